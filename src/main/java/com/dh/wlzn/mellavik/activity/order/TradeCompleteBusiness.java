/*
 * Binds finished-trade order records to reusable list-row view holders, and filters trade lists
 * down to finished entries. The public show methods pick one of five state binders from ApplyRole
 * (2 or 4) and TradeStatus. Each binder fills the shared row fields, wires a call button, then
 * runs showPic and showStar. The boundUrls map is shared by all rows and keeps the last image URL
 * requested for each holder, so an image that loads late lands only on a row still expecting it.
 * handleResult reports an outcome on the UI thread and refreshes through listener when the result
 * is "2".
 */
package com.dh.wlzn.mellavik.activity.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.finished.WeiquanActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateConst;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * Instances come from the TradeCompleteBusiness_ subclass, which fills context and tradeService
 * before any method here runs.
 */
@EBean
public class TradeCompleteBusiness {

    /**
     * Used to check the call permission, start activities and show messages;
     * TradeCompleteBusiness_ sets it at creation and again on rebind.
     */
    @RootContext
    Context context;
    @Bean
    TradeService tradeService;
    /**
     * Set by the caller; if it stays null, a "2" result in handleResult refreshes nothing.
     */
    public OnUpdateUIListener listener;

    // Latest goods image URL bound to each holder.
    private final Map<ViewHolder, String> boundUrls = new WeakHashMap<>();

    //车找货 货找车 交易完成
    private void completeState(OrderStateInfo info, final ViewHolder holder) {
        // The click listener below captures this object, so order.Phone is read when the button is
        // tapped, not when the row is bound.
        final OrderInfo order = info.OrderInfo;
        // Holders are reused across rows, so each binder sets btn2 to btn4 explicitly; otherwise a
        // row last bound by applyComplaintState would keep its visible btn2.
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.payBond, "对方保证金");
        holder.setText(R.id.contactName, order.ContactName);
        // Example: Id 1024 gives the order-number label, then 1024, then two spaces, then the
        // server's status text.
        holder.setText(R.id.orderState, "订单编号:"+order.Id+"  "+info.TradeStatusString);
        holder.setText(R.id.place, order.StartPlace + "-" + order.EndPlace);
        holder.setText(R.id.time, order.Addtime);
        // Parts are joined with no separator: name "Coal", weight "30" and unit "t" show as
        // Coal30t.
        holder.setText(R.id.goodsInfo, order.GoodsName + order.GoodsWeight + order.UnitType);
        // The prefix before the contact name is chosen by IsCompany.
        holder.setText(R.id.name, (order.IsCompany ? "企业:" : "个人:") + order.ContactName);

        holder.setText(R.id.cerPrice, order.CarMoney);
        holder.setText(R.id.shipmentPrice, order.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23, CALL_PHONE is a runtime permission. If it has not been granted, the
                // tap does nothing, because no permission request is made here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查是否有权限
                    int permissionCheck = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        // ACTION_CALL starts the call directly, without the dialer's confirmation
                        // step; the phone text is appended to "tel:" unencoded.
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(it);
                    }

                } else {
                    // Below API 23 the permission is granted at install time, so the call starts
                    // with no check.
                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(it);
                }

            }
        });

        // Image and badges are bound last; showPic needs info.GoodModel to be non-null and
        // showStar needs info.GooderModel to be non-null.
        showPic(holder, info);
        showStar(holder, info.GooderModel);
    }

    @UiThread
    void handleResult(final String result) {
        // result must be non-null. "2" counts as success, and any other string is shown to the
        // user as the message itself.
        if (result.equals("2")) {
            //更新界面
            if (listener != null) {
                listener.update();
            }
        } else {
            T.show(context, result, 2);
        }
    }

    //车找货 货找车 被拒绝
    private void refuseGoods(OrderStateInfo info, ViewHolder holder) {
        // Binds the same fields and call button as completeState; the visible difference is the
        // TradeStatusString in the order-state line.
        OrderInfo order = info.OrderInfo;
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.payBond, "对方保证金");
        holder.setText(R.id.contactName, order.ContactName);
        holder.setText(R.id.orderState, "订单编号:"+order.Id+"  "+info.TradeStatusString);
        holder.setText(R.id.place, order.StartPlace + "-" + order.EndPlace);
        holder.setText(R.id.time, order.Addtime);
        holder.setText(R.id.goodsInfo, order.GoodsName + order.GoodsWeight + order.UnitType);
        holder.setText(R.id.name, (order.IsCompany ? "企业:" : "个人:") + order.ContactName);

        holder.setText(R.id.cerPrice, order.CarMoney);
        holder.setText(R.id.shipmentPrice, order.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查是否有权限
                    int permissionCheck = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(it);
                    }

                } else {
                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(it);
                }
            }
        });

        showPic(holder, info);
        showStar(holder, info.GooderModel);
    }

    //车找货 货找车 申请异常
    private void applyComplaintState(OrderStateInfo info, ViewHolder holder) {
        OrderInfo order = info.OrderInfo;
        // Only this binder shows btn2, relabelled and given the rights-claim action; btn3 and btn4
        // stay hidden.
        holder.setVisible(R.id.btn2, true);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.btn2, "申请维权");
        holder.setText(R.id.payBond, "对方保证金");
        holder.setText(R.id.contactName, order.ContactName);
        holder.setText(R.id.orderState, "订单编号:"+order.Id+"  "+info.TradeStatusString);
        holder.setText(R.id.place, order.StartPlace + "-" + order.EndPlace);
        holder.setText(R.id.time, order.Addtime);
        holder.setText(R.id.goodsInfo, order.GoodsName + order.GoodsWeight + order.UnitType);
        holder.setText(R.id.name, (order.IsCompany ? "企业:" : "个人:") + order.ContactName);

        holder.setText(R.id.cerPrice, order.CarMoney);
        holder.setText(R.id.shipmentPrice, order.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查是否有权限
                    int permissionCheck = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(it);
                    }

                } else {
                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(it);
                }
            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen that GetClassUtil.get returns for WeiquanActivity, passing the
                // whole OrderStateInfo under the key "goods", which the receiving screen must read
                // back.
                Intent intent = new Intent(context, GetClassUtil.get(WeiquanActivity.class));
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", info);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        showPic(holder, info);
        showStar(holder, info.GooderModel);
    }

    //车找货 货找车 异常中
    private void complaintStateing(OrderStateInfo info, ViewHolder holder) {
        // Same layout as completeState, with all extra buttons hidden while the complaint is in
        // progress.
        OrderInfo order = info.OrderInfo;
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.payBond, "对方保证金");
        holder.setText(R.id.contactName, order.ContactName);
        holder.setText(R.id.orderState, "订单编号:"+order.Id+"  "+info.TradeStatusString);
        holder.setText(R.id.place, order.StartPlace + "-" + order.EndPlace);
        holder.setText(R.id.time, order.Addtime);
        holder.setText(R.id.goodsInfo, order.GoodsName + order.GoodsWeight + order.UnitType);
        holder.setText(R.id.name, (order.IsCompany ? "企业:" : "个人:") + order.ContactName);

        holder.setText(R.id.cerPrice, order.CarMoney);
        holder.setText(R.id.shipmentPrice, order.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查是否有权限
                    int permissionCheck = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(it);
                    }

                } else {
                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(it);
                }
            }
        });

        showPic(holder, info);
        showStar(holder, info.GooderModel);
    }

    //车找货 货找车，异常完毕了
    private void completeComplaintState(OrderStateInfo info, ViewHolder holder) {
        // Same layout as completeState, shown once the complaint has been closed.
        OrderInfo order = info.OrderInfo;
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.payBond, "对方保证金");
        holder.setText(R.id.contactName, order.ContactName);
        holder.setText(R.id.orderState, "订单编号:"+order.Id+"  "+info.TradeStatusString);
        holder.setText(R.id.place, order.StartPlace + "-" + order.EndPlace);
        holder.setText(R.id.time, order.Addtime);
        holder.setText(R.id.goodsInfo, order.GoodsName + order.GoodsWeight + order.UnitType);
        holder.setText(R.id.name, (order.IsCompany ? "企业:" : "个人:") + order.ContactName);

        holder.setText(R.id.cerPrice, order.CarMoney);
        holder.setText(R.id.shipmentPrice, order.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //检查是否有权限
                    int permissionCheck = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(it);
                    }

                } else {
                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(it);
                }
            }
        });

        showPic(holder, info);
        showStar(holder, info.GooderModel);
    }

    /**
     * Called from handleResult on the UI thread after a "2" result, so an implementation can
     * refresh views directly.
     */
    public interface OnUpdateUIListener {
        void update();
    }


    /**
     * For ApplyRole 2 or 4 it runs both dispatchers in turn, and both apply the same status
     * mapping to the same holder. Any other role leaves the holder untouched.
     */
    public void goodsEnterpriseShow(OrderStateInfo info, ViewHolder holder) {
        OrderInfo order = info.OrderInfo;

        int type = info.ApplyRole;
        if (type == 2) {
            carFindGoodsShow(info, holder);
            goodsFindCarShow(info, holder);
        } else if (type == 4) {
            carFindGoodsShow(info, holder);
            goodsFindCarShow(info, holder);
        }
    }

    /**
     * Maps TradeStatus to a binder for ApplyRole 2 or 4. Example: role 4 with applyComplaint goes
     * to applyComplaintState, while role 3 binds nothing.
     */
    public void carFindGoodsShow(OrderStateInfo info, ViewHolder holder) {
        OrderInfo order = info.OrderInfo;
        int type = info.ApplyRole;
        if (type == 2) {
            // A status outside these five cases binds nothing, so the reused holder keeps whatever
            // an earlier row left in it.
            switch (info.TradeStatus) {
                case OrderStateConst.applyFinish:
                    completeState(info, holder);
                    break;
                case OrderStateConst.applyComplaint:
                    applyComplaintState(info, holder);
                    break;
                case OrderStateConst.complainting:
                    complaintStateing(info, holder);
                    break;
                case OrderStateConst.completeComplaint:
                    completeComplaintState(info, holder);
                    break;
                case OrderStateConst.refuseGoods:
                    refuseGoods(info, holder);
                    break;
            }
        }
        if (type == 4) {
            switch (info.TradeStatus) {
                case OrderStateConst.applyFinish:
                    completeState(info, holder);
                    break;
                case OrderStateConst.applyComplaint:
                    applyComplaintState(info, holder);
                    break;
                case OrderStateConst.complainting:
                    complaintStateing(info, holder);
                    break;
                case OrderStateConst.completeComplaint:
                    completeComplaintState(info, holder);
                    break;
                case OrderStateConst.refuseGoods:
                    refuseGoods(info, holder);
                    break;
            }
        }
    }

    /**
     * Uses the same role check and status-to-binder mapping as carFindGoodsShow.
     */
    public void goodsFindCarShow(OrderStateInfo info, ViewHolder holder) {
        OrderInfo order = info.OrderInfo;

        int type = info.ApplyRole;
        if (type == 2) {
            switch (info.TradeStatus) {
                case OrderStateConst.applyFinish:
                    completeState(info, holder);
                    break;
                case OrderStateConst.applyComplaint:
                    applyComplaintState(info, holder);
                    break;
                case OrderStateConst.complainting:
                    complaintStateing(info, holder);
                    break;
                case OrderStateConst.completeComplaint:
                    completeComplaintState(info, holder);
                    break;
                case OrderStateConst.refuseGoods:
                    refuseGoods(info, holder);
                    break;
            }
        }
        if (type == 4) {
            switch (info.TradeStatus) {
                case OrderStateConst.applyFinish:
                    completeState(info, holder);
                    break;
                case OrderStateConst.applyComplaint:
                    applyComplaintState(info, holder);
                    break;
                case OrderStateConst.complainting:
                    complaintStateing(info, holder);
                    break;
                case OrderStateConst.completeComplaint:
                    completeComplaintState(info, holder);
                    break;
                case OrderStateConst.refuseGoods:
                    refuseGoods(info, holder);
                    break;
            }
        }
    }


    /**
     * Returns a new list and leaves models unchanged. Example: [role 2 applyFinish, role 4
     * refuseGoods, role 3 applyFinish] keeps only the first entry, because roles other than 2 and
     * 4 are skipped. An empty input gives an empty list, and a null input throws.
     */
    public List<OrderStateInfo> getGoodsEnterpriseTradeList(List<OrderStateInfo> models) {
        List<OrderStateInfo> data = new ArrayList<OrderStateInfo>();
        for (OrderStateInfo model : models) {
            int type = model.ApplyRole;
            if (type == 2) {
                carFindGoodsList(data, model);
            } else if (type == 4) {
                goodsFindCarList(data, model);
            }
        }
        return data;
    }

    /**
     * Both branches call goodsState, so ApplyRole has no effect: every applyFinish entry of any
     * role is kept, in input order.
     */
    public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> models) {
        List<OrderStateInfo> data = new ArrayList<>();
        for (OrderStateInfo model : models) {
            int type = model.ApplyRole;
            if (type == 2) {
                goodsState(data, model);
            } else {
                goodsState(data, model);
            }
        }
        return data;
    }

    /**
     * As with getGoodsTradeList, both branches call carState, so only TradeStatus decides:
     * applyFinish entries of any role are kept.
     */
    public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> models) {
        List<OrderStateInfo> data = new ArrayList<>();
        for (OrderStateInfo model : models) {
            int type = model.ApplyRole;
            if (type == 2) {
                carState(data, model);
            } else {
                carState(data, model);
            }
        }
        return data;
    }

    //已结束数据
    private void carState(List<OrderStateInfo> data, OrderStateInfo model) {
        // Only applyFinish is appended. Other statuses are dropped, and a model that appears twice
        // in the input is added twice.
        switch (model.TradeStatus) {
            case OrderStateConst.applyFinish:
                data.add(model);
                break;
        }
    }

    //已结束数据
    private void goodsState(List<OrderStateInfo> data, OrderStateInfo model) {
        // Applies the same applyFinish-only rule as carState.
        switch (model.TradeStatus) {
            case OrderStateConst.applyFinish:
                data.add(model);
                break;
        }
    }

    //已结束数据
    private void carFindGoodsList(List<OrderStateInfo> data, OrderStateInfo model) {
        // Appends only applyFinish entries, for the role-2 branch of getGoodsEnterpriseTradeList.
        switch (model.TradeStatus) {
            case OrderStateConst.applyFinish:
                data.add(model);
                break;
        }
    }

    //已结束数据
    private void goodsFindCarList(List<OrderStateInfo> data, OrderStateInfo model) {
        // Appends only applyFinish entries, for the role-4 branch of getGoodsEnterpriseTradeList.
        switch (model.TradeStatus) {
            case OrderStateConst.applyFinish:
                data.add(model);
                break;
        }
    }

    /**
     * Loads the goods picture asynchronously into IV_goods, or sets the placeholder drawable when
     * the URL is null or empty. The image is applied only if this holder still expects the same
     * URL when loading ends.
     */
    private void showPic(ViewHolder holder, OrderStateInfo model) {
        final ViewHolder fholder = holder;
        String imageUrl = model.GoodModel.GoodsUrl;
        if (imageUrl != null && !imageUrl.equals("")) {
            // Recorded before the load starts, so a later rebinding of this holder replaces the
            // entry and outdates this request.
            boundUrls.put(holder, imageUrl);
            // RGB_565 uses two bytes per pixel and drops alpha; cacheInMemory lets ImageLoader
            // serve the same URL from memory when the row is bound again.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().loadImage(imageUrl, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // Example: the holder is bound to URL A, then rebound to URL B before A
                    // finishes. A's callback finds B in the map and skips, so the picture for B is
                    // not overwritten by A.
                    if (imageUrl.equals(boundUrls.get(fholder))) {
                        fholder.setImageBitmap(R.id.IV_goods, loadedImage);
                    }
                }
            });
        } else {
            // Removing the entry makes any earlier pending load compare against null and skip, so
            // the placeholder is not replaced later.
            boundUrls.remove(holder);
            holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
        }
    }

    /**
     * Shows or hides the three badge views from the model's flags, giving each visible badge its
     * icon as background.
     */
    private void showStar(ViewHolder holder, GooderModel model) {
        // getClasses must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException and the rest of the row is not bound.
        int starClass = Integer.parseInt(model.getClasses());
        // Both branches set visibility, so a recycled holder never keeps a badge shown for an
        // earlier row.
        if (!model.isIsCer()) {
            holder.setVisible(R.id.car_isinsurance, false);
        } else {
            holder.setVisible(R.id.car_isinsurance, true);
            holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);

        }

        if (!model.isIsAuth()) holder.setVisible(R.id.car_isauthentication, false);
        else {
            holder.setVisible(R.id.car_isauthentication, true);
            holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
        }

        if (!model.isIsDHStar()) holder.setVisible(R.id.car_isvip, false);
        else {
            holder.setVisible(R.id.car_isvip, true);
            holder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);

        }

    }

}
