/*
 * Shows a filtered list of orders. `init` starts `loadOrders` on a background thread. Its result
 * comes back on the UI thread to `setupOrderList`, which keeps only rows whose `ApplyRole` and
 * `TradeStatus` pair is in a fixed set and hands them to a `ListViewFragment`. The fragment's
 * listener binds each row through a per-state method. That method fills the text fields, sets
 * which buttons show, and wires them to a phone call, another activity or a cancel request. Cancel
 * and contract requests also run in the background and end in `onOperationResult`. On the reply
 * "2" it empties `orderList` and reloads, so `orderList` is the state these paths share.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.contract.ContractActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateConst;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 待提货订单列表
 */
@EActivity(R.layout.activity_myorder)
public class GoodsOrderAcivity extends BaseActivity {

    /**
     * Rows kept for display. It is created in `init`, appended to by `setupOrderList` and cleared
     * before a reload; without that clear, a reload would add every kept row a second time.
     */
    List<OrderStateInfo> orderList;

    /**
     * Injected by AndroidAnnotations; every network call in this class goes through it.
     */
    @Bean
    TradeService tradeService;
    /**
     * Null until the first load returns and `setupOrderList` looks the fragment up.
     */
    ListViewFragment<OrderStateInfo> orderFragment;
    //返回按钮
    @Click(R.id.btn_left_top)
    void onBackClick() {
        goBack();
    }

    /**
     * Runs off the UI thread because `orderState` is a blocking request. The result is handed to
     * `onOrdersLoaded`, which AndroidAnnotations posts back to the UI thread.
     */
    @Background
    void loadOrders() {
        // A fresh `BasePage` is sent each time, so every load and reload asks for the same default
        // page.
        BasePage filter = new BasePage();
        java.util.List<OrderStateInfo> tradeStatus =
                tradeService.orderState(filter, RequestHttpUtil.orderState);
        onOrdersLoaded(tradeStatus);
    }

    @UiThread
    void onOrdersLoaded(java.util.List<OrderStateInfo> list) {
        // Closes the dialog shown in `init` whether or not the request returned data. A null list
        // leaves the screen as it was.
        createDialog.dismiss();
        if (list != null) {
            setupOrderList(list);
        }
    }

    /**
     * Same pattern as `cancelOrder`: a blocking request in the background, with the reply text
     * passed to the UI thread.
     */
    @Background
    void submitContract(Contract contract) {
        String result = tradeService.createContract(contract, RequestHttpUtil.createContract);
        onOperationResult(result);
    }

    /**
     * The id goes out as a string; callers convert the numeric `orderInfo.Id` with
     * `String.valueOf`.
     */
    @Background
    void cancelOrder(String orderId) {
        String result = tradeService.cancelOrder(orderId, RequestHttpUtil.cancelOrderUrl);
        onOperationResult(result);
    }

    @UiThread
    void onOperationResult(String result){
        // Only the exact reply "2" clears and reloads. Any other reply, an empty one included, is
        // passed as is to `T.show` with the application context.
        if (result.equals("2")) {
            // Must run before `loadOrders`, because `setupOrderList` appends to `orderList` rather
            // than replacing it.
            orderList.clear();
            loadOrders();
        } else {
            T.show(getApplicationContext(), result, 2);
        }
    }

    /**
     * 筛选待提货的订单并绑定到列表
     */
    void setupOrderList(java.util.List<OrderStateInfo> list) {
        // Keeps a row only for these pairs: role 2 with `applyTrade`, `applyContract` or
        // `waitContract`, and role 4 with `wait`, `applyContract` or `waitContract`. Any other
        // role or status is dropped. For example, role 2 with `wait` is skipped.
        for (OrderStateInfo orderStateInfo : list) {
            int role = orderStateInfo.ApplyRole;
            if (role == 2) {
                switch (orderStateInfo.TradeStatus) {
                    case OrderStateConst.applyTrade:
                        orderList.add(orderStateInfo);
                        break;
                    case OrderStateConst.applyContract:
                        orderList.add(orderStateInfo);
                        break;
                    case OrderStateConst.waitContract:
                        orderList.add(orderStateInfo);
                        break;
                }
            } else if (role == 4) {
                // Role 4 differs from role 2 only in keeping `wait` instead of `applyTrade`.
                switch (orderStateInfo.TradeStatus) {
                    case OrderStateConst.wait:
                        orderList.add(orderStateInfo);
                        break;
                    case OrderStateConst.applyContract:
                        orderList.add(orderStateInfo);
                        break;
                    case OrderStateConst.waitContract:
                        orderList.add(orderStateInfo);
                        break;
                }
            }
        }
        // The fragment is looked up and wired only after the first load returns, so the listener
        // is set and the kept rows handed over once the list has data.
        orderFragment = (ListViewFragment<OrderStateInfo>)
                getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        // Each reload runs this block again, so the row layout and the listener are set anew on
        // the same fragment every time.
        orderFragment.setXml(R.layout.list_orderitem);
        // The switches in `bindingData` match the filter above pair for pair, so every kept row
        // has a binder. A new status has to be added to both places, or its rows are kept but left
        // unfilled.
        orderFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {
            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> commonAdapter, final ViewHolder holder, final OrderStateInfo stateInfo) {
                // Dismissed on every row bind as well as in `onOrdersLoaded`.
                createDialog.dismiss();
                final OrderInfo orderInfo = stateInfo.OrderInfo;
                int applyRole = stateInfo.ApplyRole;
                // For role 2 the same `applyContract` status uses `goodsCreateContract`, while
                // role 4 uses `createContract`. The two differ in the state text and in the
                // `goodsInfo` line.
                if (applyRole == 2) {
                    switch (stateInfo.TradeStatus) {
                        case OrderStateConst.applyTrade:
                            carApply(holder, orderInfo, stateInfo);
                            break;
                        case OrderStateConst.applyContract:
                            goodsCreateContract(holder, orderInfo, stateInfo);
                            break;
                        case OrderStateConst.waitContract:
                            waitCarConfirmContract(holder, orderInfo, stateInfo);
                            break;
                    }
                }
                // A separate `if`, not `else`: a row matches at most one role, so at most one
                // binder runs.
                if (applyRole == 4) {
                    switch (stateInfo.TradeStatus) {
                        case OrderStateConst.wait:
                            waitCarConfirmOrder(holder, orderInfo, stateInfo);
                            break;
                        case OrderStateConst.applyContract:
                            createContract(holder, orderInfo, stateInfo);
                            break;
                        case OrderStateConst.waitContract:
                            waitCarConfirmContract(holder, orderInfo, stateInfo);
                            break;
                    }
                }
            }

            @Override
            public void onItemClick(List<OrderStateInfo> list, int position, View view, long id) {

            }

            /**
             * 拨打联系人电话，Android 6.0 及以上需已授予拨号权限
             */
            private void callContact(String phone) {
                // From API 23, CALL_PHONE is checked at runtime. If it is not granted, the tap
                // does nothing and no permission prompt is shown. Below 23 the permission is granted at
                // install, so the call starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (GoodsOrderAcivity.this.checkSelfPermission("android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                        GoodsOrderAcivity.this.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                    GoodsOrderAcivity.this.startActivity(intent);
                }
            }

            /**
             * 车主申请交易：可同意或取消申请
             */
            private void carApply(final ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo stateInfo) {
                // Each binder sets the visibility of btn2 to btn4 itself, because a recycled
                // holder still carries the previous row's state. btn1 is never hidden and always
                // places a call.
                holder.setVisible(R.id.btn2, true);
                holder.setVisible(R.id.btn3, true);
                holder.setVisible(R.id.btn4, false);
                holder.setText(R.id.btn2, "同意申请");
                holder.setText(R.id.btn3, "取消申请");
                holder.setText(R.id.contactName, orderInfo.ContactName);
                // Chooses the state text from the deposit field. For example, `CarMoney` "0" gives
                // only the apply text, while "500" adds the deposit-paid wording.
                if (orderInfo.CarMoney.equals("0")) {
                    holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  车主申请交易");
                } else {
                    holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  车主申请交易并已缴纳保证金");
                }
                holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
                holder.setText(R.id.time, orderInfo.Addtime);
                // Role-2 rows describe the truck as number, type and length plus "米". Role-4 rows
                // instead show goods name, weight and unit.
                holder.setText(R.id.goodsInfo, orderInfo.CarNumber + orderInfo.TruckType + orderInfo.TruckLength + "米");
                holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
                holder.setText(R.id.cerPrice, orderInfo.CarMoney);
                holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
                holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callContact(orderInfo.Phone);
                    }
                });
                // Opens `GoodsConfirmOrderActivity` with the whole `OrderInfo` under the key
                // "orderInfo". This screen is not refreshed when that activity returns.
                holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderInfo", orderInfo);
                        intent.putExtras(bundle);
                        intent.setClass(GoodsOrderAcivity.this, GetClassUtil.get(GoodsConfirmOrderActivity.class));
                        GoodsOrderAcivity.this.startActivity(intent);
                    }
                });
                // Goes through the background cancel and `onOperationResult`, so success reloads
                // the whole list.
                holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsOrderAcivity.this.cancelOrder(String.valueOf(orderInfo.Id));
                    }
                });
                // Every binder ends with the image and the badges, so a recycled holder never
                // keeps the previous row's picture or flags.
                showPic(holder, stateInfo.GoodModel.GoodsUrl);
                GooderModel model = stateInfo.GooderModel;
                showStar(holder, model);
            }

            /**
             * 货主 签订合同
             */
            private void goodsCreateContract(final ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo stateInfo) {
                // Only btn2 is offered here. It opens `ContractActivity` with the whole
                // `OrderStateInfo` under the key "orderStateInfo".
                holder.setVisible(R.id.btn2, true);
                holder.setVisible(R.id.btn3, false);
                holder.setVisible(R.id.btn4, false);
                holder.setText(R.id.btn2, "签订合同");
                holder.setText(R.id.contactName, orderInfo.ContactName);
                holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  订单已确认请签订合同");
                holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
                holder.setText(R.id.time, orderInfo.Addtime);
                holder.setText(R.id.goodsInfo, orderInfo.CarNumber + orderInfo.TruckType + orderInfo.TruckLength + "米");
                holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
                holder.setText(R.id.cerPrice, orderInfo.CarMoney);
                holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
                holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callContact(orderInfo.Phone);
                    }
                });
                holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderStateInfo", stateInfo);
                        intent.putExtras(bundle);
                        intent.setClass(GoodsOrderAcivity.this, GetClassUtil.get(ContractActivity.class));
                        GoodsOrderAcivity.this.startActivity(intent);
                    }
                });
                showPic(holder, stateInfo.GoodModel.GoodsUrl);
                GooderModel model = stateInfo.GooderModel;
                showStar(holder, model);
            }

            /**
             * 待车主确认订单：可取消订单
             */
            private void waitCarConfirmOrder(final ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo stateInfo) {
                // btn2 is relabelled as a cancel action here, and btn3 is hidden.
                holder.setVisible(R.id.btn2, true);
                holder.setVisible(R.id.btn3, false);
                holder.setVisible(R.id.btn4, false);
                holder.setText(R.id.btn2, "取消订单");
                holder.setText(R.id.contactName, orderInfo.ContactName);
                holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  待车主确认订单");
                holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
                holder.setText(R.id.time, orderInfo.Addtime);
                // From here on the binders show goods name, weight and unit instead of truck
                // details.
                holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
                holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
                holder.setText(R.id.cerPrice, orderInfo.CarMoney);
                holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
                holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callContact(orderInfo.Phone);
                    }
                });
                // Same cancel path as btn3 in `carApply`, but on btn2.
                holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsOrderAcivity.this.cancelOrder(String.valueOf(orderInfo.Id));
                    }
                });
                showPic(holder, stateInfo.GoodModel.GoodsUrl);
                GooderModel model = stateInfo.GooderModel;
                showStar(holder, model);
            }

            /**
             * 车主已确认订单：签订合同
             */
            private void createContract(final ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo stateInfo) {
                // Same buttons and target as `goodsCreateContract`. Only the state text and the
                // `goodsInfo` content differ.
                holder.setVisible(R.id.btn2, true);
                holder.setVisible(R.id.btn3, false);
                holder.setVisible(R.id.btn4, false);
                holder.setText(R.id.btn2, "签订合同");
                holder.setText(R.id.contactName, orderInfo.ContactName);
                holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  车主已确认订单");
                holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
                holder.setText(R.id.time, orderInfo.Addtime);
                holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
                holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
                holder.setText(R.id.cerPrice, orderInfo.CarMoney);
                holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
                holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callContact(orderInfo.Phone);
                    }
                });
                holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderStateInfo", stateInfo);
                        intent.putExtras(bundle);
                        intent.setClass(GoodsOrderAcivity.this, GetClassUtil.get(ContractActivity.class));
                        GoodsOrderAcivity.this.startActivity(intent);
                    }
                });
                showPic(holder, stateInfo.GoodModel.GoodsUrl);
                GooderModel model = stateInfo.GooderModel;
                showStar(holder, model);
            }

            /**
             * 等待车主确认合同
             */
            private void waitCarConfirmContract(final ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo stateInfo) {
                // All three optional buttons are hidden. The btn2 listener below is still set,
                // which replaces any cancel or contract action a recycled holder carried.
                holder.setVisible(R.id.btn2, false);
                holder.setVisible(R.id.btn3, false);
                holder.setVisible(R.id.btn4, false);
                holder.setText(R.id.contactName, orderInfo.ContactName);
                holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  等待车主确认合同");
                holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
                holder.setText(R.id.time, orderInfo.Addtime);
                holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
                holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
                holder.setText(R.id.cerPrice, orderInfo.CarMoney);
                holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
                holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callContact(orderInfo.Phone);
                    }
                });
                holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        T.show(GoodsOrderAcivity.this.getApplicationContext(), "取消合同需求未定，待完善", 2);
                    }
                });
                showPic(holder, stateInfo.GoodModel.GoodsUrl);
                GooderModel model = stateInfo.GooderModel;
                showStar(holder, model);
            }
            // The URL each holder was last bound to; a finished load is applied only if it still matches.
            private final Map<ViewHolder, String> pendingUrls = new WeakHashMap<ViewHolder, String>();

            /**
             * 显示图片
             */
            private void showPic(final ViewHolder holder, final String url) {
                // Recorded before the empty check. A row with no image therefore also makes any
                // earlier load for this holder stale: a holder bound to URL A and then to an empty
                // URL holds "", so A's completion no longer matches and is dropped. The
                // `WeakHashMap` drops entries for holders that are no longer referenced.
                pendingUrls.put(holder, url);
                // Null or empty URL shows the bundled placeholder and starts no load.
                if (url == null || url.equals("")) {
                    holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
                    return;
                }
                // RGB_565 stores two bytes per pixel instead of four for ARGB_8888. The bitmap is
                // kept in the memory cache for repeated binds.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // `url` is non-null here because of the early return. A holder rebound to
                        // URL B in the meantime holds B, so the finished image for A is not shown
                        // in it.
                        if (url.equals(pendingUrls.get(holder))) {
                            holder.setImageBitmap(R.id.IV_goods, loadedImage);
                        }
                    }
                });
            }

            /**
             * 展示认证、保险和会员标识
             */
            private void showStar(final ViewHolder holder, GooderModel model) {
                // The value is discarded. The call still throws `NumberFormatException` if
                // `getClasses()` is not a decimal integer, and that stops the rest of this row's
                // binding.
                Integer.parseInt(model.getClasses());
                // Each of the three flags both hides and shows its view, and sets the icon only
                // when shown, so recycled holders lose stale badges.
                if (!model.isIsCer()) {
                    holder.setVisible(R.id.car_isinsurance, false);
                } else {
                    holder.setVisible(R.id.car_isinsurance, true);
                    holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
                }
                if (!model.isIsAuth()) {
                    holder.setVisible(R.id.car_isauthentication, false);
                } else {
                    holder.setVisible(R.id.car_isauthentication, true);
                    holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
                }
                if (!model.isIsDHStar()) {
                    holder.setVisible(R.id.car_isvip, false);
                } else {
                    holder.setVisible(R.id.car_isvip, true);
                    holder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
                }
            }
        });

        // The fragment shows the kept orders as they are, with no query of its own.
        orderFragment.showListView(orderList);

    }

    @Override
    @AfterViews
    protected void init() {
        // `onOrdersLoaded` is posted to the UI thread from the background thread and cannot run
        // before `init` returns. So the dialog shown after `loadOrders` is still dismissed
        // afterwards.
        setTitle("待提货");
        // Must exist before `loadOrders` can return, since `setupOrderList` appends to it.
        orderList = new ArrayList<OrderStateInfo>();
        loadOrders();
        createDialog.show();
    }

    /**
     * Loads `imageUrl` into `imageView` with the same options as `showPic`. Null or empty URL
     * returns and leaves the view unchanged.
     */
    public void showImage(String imageUrl, final ImageView imageView) {

        if (imageUrl == null || imageUrl.equals(""))
            return;

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().loadImage(imageUrl, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Unlike `showPic`, there is no check for a reused view. Whichever load finishes
                // last is set on `imageView`.
                imageView.setImageBitmap(loadedImage);
            }
        });

    }
}
