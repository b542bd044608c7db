/*
 * Builds the list rows for trades that wait on freight payment, an insurance purchase or a deposit
 * return, and runs the actions behind their buttons. The get…TradeList methods keep only the
 * entries whose TradeStatus belongs to one of these waits. The …Show methods choose a row builder
 * from ApplyRole and TradeStatus; each builder fills the ViewHolder, wires the buttons, then loads
 * the goods picture and the badges. Payment and deposit return are network calls that
 * AndroidAnnotations runs off the UI thread; their result comes back on the UI thread as a toast,
 * and a result of "2" also calls listener.update(). picUrls is shared between showPic and its
 * image callbacks so a reused holder never gets a picture meant for an earlier row.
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
import android.view.Window;
import android.view.WindowManager;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceActivity;
import com.dh.wlzn.mellavik.activity.insurance.TempGoodsEntity;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.ContractInfo;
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

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * 交易等待退还保证金、支付运费
 */

@EBean
public class TradeWaitPayBusiness {

    /**
     * Injected by AndroidAnnotations; used for permission checks, starting activities, building
     * the pay dialog and showing toasts.
     */
    @RootContext
    Context context;

    /**
     * Optional owner callback, fired only after a successful payment or deposit return so the list
     * can reload; when null the result is only toasted.
     */
    public OnUpdateUIListener listener;
    @Bean
    TradeService tradeService;

    /**
     * Maps each holder to the picture URL it was bound to last. Weak keys let holders that are no
     * longer used be collected, and showPic's callback checks this map before it draws.
     */
    private final Map<ViewHolder, String> picUrls = new WeakHashMap<>();

    /**
     * Implemented by the owner of this bean to refresh its data after a trade action succeeds.
     */
    public interface OnUpdateUIListener {
        void update();
    }

    /*********************************
     * 个人
     ********************************/
    /*******************
     * 个人车找货
     ****************/
    public void carFindGoodsShow(OrderStateInfo orderInfo, final ViewHolder holder) {
        final OrderInfo order = orderInfo.OrderInfo;
        // Only roles 2 and 4 draw anything, and both branches map the same three statuses to the
        // same builders; any other role or status leaves the holder exactly as it was.
        int role = orderInfo.ApplyRole;
        if (role == 2) {
            switch (orderInfo.TradeStatus) {
                case OrderStateConst.carWaitPayTransPrice:
                    waitGoodsPay(orderInfo, holder);
                    break;
                case OrderStateConst.buyInsurance:
                    carBuyInsurance(orderInfo, holder);
                    break;
                case OrderStateConst.backCerPrice:
                    carBackPrice(orderInfo, holder);
                    break;
            }
        }
        else if (role == 4) {
            switch (orderInfo.TradeStatus) {
                case OrderStateConst.carWaitPayTransPrice:
                    waitGoodsPay(orderInfo, holder);
                    break;
                case OrderStateConst.buyInsurance:
                    carBuyInsurance(orderInfo, holder);
                    break;
                case OrderStateConst.backCerPrice:
                    carBackPrice(orderInfo, holder);
                    break;
            }
        }

    }

    /**
     * Both branches call carState, so every entry is filtered the same way whatever its role; a
     * new list is returned, the input is not changed, and empty input gives an empty list.
     */
    public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> tradeList) {
        List<OrderStateInfo> result = new ArrayList<>();
        for (OrderStateInfo orderInfo : tradeList) {
            if (orderInfo.ApplyRole == 2) {
                carState(result, orderInfo);
            }
            else {
                carState(result, orderInfo);
            }
        }
        return result;
    }

    /**
     * Appends the entry only for the three car-side waits (shipper to pay, insurance, deposit
     * return); every other status is dropped.
     */
    private void carState(List<OrderStateInfo> tradeList, OrderStateInfo orderInfo) {
        switch (orderInfo.TradeStatus) {
            //等待货主支付
            case OrderStateConst.carWaitPayTransPrice:
                tradeList.add(orderInfo);
                break;
            //物流交易-等待退还保证金
            case OrderStateConst.backCerPrice:
                tradeList.add(orderInfo);
                break;
            //物流交易-等待购买保险
            case OrderStateConst.buyInsurance:
                tradeList.add(orderInfo);
                break;
        }
    }

    /**
     * Same three statuses as carState; the enterprise filter uses it as its first pass.
     */
    private void carFindGoodsList(List<OrderStateInfo> tradeList, OrderStateInfo orderInfo) {
        switch (orderInfo.TradeStatus) {
            //等待货主支付
            case OrderStateConst.carWaitPayTransPrice:
                tradeList.add(orderInfo);
                break;
            //等待购买保险
            case OrderStateConst.buyInsurance:
                tradeList.add(orderInfo);
                break;
            //等待退还保证金
            case OrderStateConst.backCerPrice:
                tradeList.add(orderInfo);
                break;
        }
    }

    /**
     * Goods-side filter: buyTransPrice takes the place of the car side's carWaitPayTransPrice,
     * while buyInsurance and backCerPrice are shared with the car side.
     */
    private void goodsState(List<OrderStateInfo> tradeList, OrderStateInfo orderInfo) {
        switch (orderInfo.TradeStatus) {
            //物流交易-等待购买保险
            case OrderStateConst.buyInsurance:
                tradeList.add(orderInfo);
                break;
            //物流交易-等待支付运费
            case OrderStateConst.buyTransPrice:
                tradeList.add(orderInfo);
                break;
            //物流交易-等待退还保证金
            case OrderStateConst.backCerPrice:
                tradeList.add(orderInfo);
                break;
        }


    }

    /**
     * Same status set as goodsState; the enterprise filter runs it second, only for entries the
     * car-side pass did not add.
     */
    private void goodsFindCarList(List<OrderStateInfo> tradeList, OrderStateInfo orderInfo) {
        switch (orderInfo.TradeStatus) {
            //等待购买保险
            case OrderStateConst.buyInsurance:
                tradeList.add(orderInfo);
                break;
            //等待支付运费
            case OrderStateConst.buyTransPrice:
                tradeList.add(orderInfo);
                break;
            //等待退还保证金
            case OrderStateConst.backCerPrice:
                tradeList.add(orderInfo);
                break;
        }
    }

    /**
     * 货主等待支付
     *
     * @param orderStateInfo
     * @param holder
     */

    private void waitGoodsPay(OrderStateInfo orderStateInfo, final ViewHolder holder) {

        final OrderInfo order = orderStateInfo.OrderInfo;
        // btn2–btn4 are hidden because the car owner can only wait here; btn1 keeps the call
        // action bound below.
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, order.ContactName);
        // Joins the order id and the status text, e.g. id 123 gives "订单编号:123  等待货主支付运费".
        holder.setText(R.id.orderState, "订单编号:" + order.Id + "  " + "等待货主支付运费");
        holder.setText(R.id.place, order.StartPlace + "-" + order.EndPlace);
        holder.setText(R.id.time, order.Addtime);
        // The three fields are joined with no separator, e.g. "钢材", "20", "吨" give "钢材20吨".
        holder.setText(R.id.goodsInfo, order.GoodsName + order.GoodsWeight + order.UnitType);
        // The prefix comes from IsCompany: 企业 for a company, 个人 otherwise.
        holder.setText(R.id.name, (order.IsCompany ? "企业:" : "个人:") + order.ContactName);
        holder.setText(R.id.cerPrice, order.CarMoney);
        holder.setText(R.id.shipmentPrice, order.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From API 23 on, CALL_PHONE is a runtime permission, so the call is placed only
                // when it is already granted; if not, the tap does nothing and no request is made.
                // Older versions grant it at install, so the call goes straight out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // ACTION_CALL dials at once, without showing the dialer first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(intent);
                }

            }
        });
        //展示图片
        showPic(holder, orderStateInfo);
        //展示星级
        showStar(holder, orderStateInfo.GooderModel);
    }

    /**
     * 车主等待退还保证金
     *
     * @param orderStateInfo
     * @param holder
     */
    private void carBackPrice(OrderStateInfo orderStateInfo, final ViewHolder holder) {

        // Draws the row where the car owner's deposit waits to be returned, with btn2 as the
        // return action.
        final OrderInfo order = orderStateInfo.OrderInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        // btn2 is made visible and relabeled on every bind because holders are reused and an
        // earlier row, such as one from waitGoodsPay, may have hidden it.
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "退还保证金");
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, order.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + order.Id + "  " + "退还保证金");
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
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(intent);
                }

            }
        });
        // The tap starts backCerMoney on a background thread; the outcome arrives later through
        // showBackResult.
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //退还保证金
                backCerMoney(order.Id);
            }
        });
        showPic(holder, orderStateInfo);
        //展示星级
        showStar(holder, orderStateInfo.GooderModel);
    }

    /**
     * 车主等待购买保险
     *
     * @param orderStateInfo
     * @param holder
     */
    private void carBuyInsurance(OrderStateInfo orderStateInfo, final ViewHolder holder) {

        // Draws the row where the car owner must buy insurance; btn2 opens the insurance screen.
        final OrderInfo order = orderStateInfo.OrderInfo;
        // Kept for toBuyInsurance, which reads its ContactId, so it must not be null when btn2 is
        // tapped.
        final ContractInfo contact = orderStateInfo.ContactInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "购买保险");
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, order.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + order.Id + "  " + "购买保险");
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
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(intent);
                }

            }
        });
        // Opens the insurance screen prefilled from this order and contract.
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toBuyInsurance(order, contact);
            }
        });
        showPic(holder, orderStateInfo);
        //展示星级
        showStar(holder, orderStateInfo.GooderModel);
    }

    /**
     * 进入保险界面
     *
     * @param contact
     */
    private void toBuyInsurance(OrderInfo order, ContractInfo contact) {
        // A null order skips navigation; contact is read without a check, so it must be non-null.
        if (order != null) {
            // Copies route ids, goods, quantity, unit, plate and contract id into a Serializable
            // that travels as the "tempGoods" extra.
            TempGoodsEntity temporderInfoEntity = new TempGoodsEntity();
            temporderInfoEntity.startPlace = order.StartPlace;
            temporderInfoEntity.startPlaceId = order.StartPlaceId;
            temporderInfoEntity.endPlace = order.EndPlace;
            temporderInfoEntity.endPlaceId = order.EndPlaceId;
            temporderInfoEntity.goodsName = order.GoodsName;
            temporderInfoEntity.goodsCount = order.GoodsWeight;
            temporderInfoEntity.goodsUnit = order.UnitType;
            temporderInfoEntity.carNumber = order.CarNumber;
            temporderInfoEntity.contractId = contact.ContactId;
            Intent i = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("tempGoods", temporderInfoEntity);
            i.putExtras(mBundle);

            // The target class is resolved through GetClassUtil.get from InsuranceActivity.class
            // instead of being used directly.
            i.setClass(context, GetClassUtil.get(InsuranceActivity.class));
            context.startActivity(i);
        }

    }


    /*******************
     * 货找车
     ****************/
    public void goodsFindCarShow(OrderStateInfo orderInfo, final ViewHolder holder) {
        final OrderInfo order = orderInfo.OrderInfo;
        int role = orderInfo.ApplyRole;
        // Mirrors carFindGoodsShow for the goods-side statuses; the second test is a plain if, but
        // a single role value can match only one branch.
        if (role == 2) {
            switch (orderInfo.TradeStatus) {
                case OrderStateConst.buyInsurance:
                    GoodsBuyInsurance(orderInfo, holder);
                    break;
                case OrderStateConst.buyTransPrice:
                    pay(orderInfo, holder);
                    break;
                case OrderStateConst.backCerPrice:
                    goodsBackPrice(orderInfo, holder);
                    break;
            }
        }

        if (role == 4) {
            switch (orderInfo.TradeStatus) {
                case OrderStateConst.buyInsurance:
                    GoodsBuyInsurance(orderInfo, holder);
                    break;
                case OrderStateConst.buyTransPrice:
                    pay(orderInfo, holder);
                    break;
                case OrderStateConst.backCerPrice:
                    goodsBackPrice(orderInfo, holder);
                    break;
            }
        }

    }

    /**
     * As with the car list, both branches call goodsState, so the role does not change the
     * outcome.
     */
    public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> tradeList) {
        List<OrderStateInfo> result = new ArrayList<>();
        for (OrderStateInfo orderInfo : tradeList) {
            if (orderInfo.ApplyRole == 2) {
                goodsState(result, orderInfo);
            }
            else {
                goodsState(result, orderInfo);
            }
        }
        return result;
    }

    /**
     * 支付运费
     *
     * @param orderStateInfo
     * @param holder
     */
    private void pay(OrderStateInfo orderStateInfo, ViewHolder holder) {

        // Draws the row where the shipper must pay the freight; btn2 opens a password prompt
        // showing Shipmentfee.
        final OrderInfo order = orderStateInfo.OrderInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "支付运费");
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, order.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + order.Id + "  " + "请支付运费");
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
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text entered in the dialog is hashed with EncryptUtil.md5 before
                // payShipmentFee sends it, and that call runs in the background.
                Paypassworddialog dialog = new Paypassworddialog(context, new Paypassworddialog.OnCustomDialogListener() {
                    @Override
                    public void back(String str) {
                        payShipmentFee(order.Id, EncryptUtil.md5(str));
                    }
                }, order.Shipmentfee);


                // A no-title window must be requested before the dialog sets up its content, so
                // this comes before show().
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window win = dialog.getWindow();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

                // Makes the dialog as wide as the screen but only as tall as its content; the
                // changed attributes are applied before show().
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                win.setAttributes(params);
                dialog.show();
            }
        });
        showPic(holder, orderStateInfo);
        //展示星级
        showStar(holder, orderStateInfo.GooderModel);
    }

    /**
     * 货主等待退还保证金
     *
     * @param orderStateInfo
     * @param holder
     */
    private void goodsBackPrice(OrderStateInfo orderStateInfo, final ViewHolder holder) {

        // Same layout and button actions as carBackPrice, used for goods-side rows waiting for a
        // deposit return.
        final OrderInfo order = orderStateInfo.OrderInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "退还保证金");
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, order.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + order.Id + "  " + "退还保证金");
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
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //退还保证金
                backCerMoney(order.Id);
            }
        });
        showPic(holder, orderStateInfo);
        //展示星级
        showStar(holder, orderStateInfo.GooderModel);
    }


    /**
     * 货主等待购买保险
     *
     * @param orderStateInfo
     * @param holder
     */
    private void GoodsBuyInsurance(OrderStateInfo orderStateInfo, final ViewHolder holder) {

        // Goods-side twin of carBuyInsurance; the same contract non-null rule holds for btn2.
        final OrderInfo order = orderStateInfo.OrderInfo;
        final ContractInfo contact = orderStateInfo.ContactInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "购买保险");
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, order.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + order.Id + "  " + "购买保险");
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
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.Phone));
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toBuyInsurance(order, contact);
            }
        });
        //展示图片
        showPic(holder, orderStateInfo);
        //展示星级
        showStar(holder, orderStateInfo.GooderModel);
    }


    /*******************
     * 企业
     ****************/
    public void goodsEnterpriseShow(OrderStateInfo orderInfo, final ViewHolder holder) {
        // For roles 2 and 4 both builders run in turn. A status found in only one set
        // (carWaitPayTransPrice or buyTransPrice) is drawn by one builder. For buyInsurance or
        // backCerPrice both run, so the goods-side builder's texts and listeners, set last, are
        // the ones left on the views.
        final OrderInfo order = orderInfo.OrderInfo;
        int role = orderInfo.ApplyRole;
        if (role == 2) {
            carFindGoodsShow(orderInfo, holder);
            goodsFindCarShow(orderInfo, holder);
        }
        if (role == 4) {
            carFindGoodsShow(orderInfo, holder);
            goodsFindCarShow(orderInfo, holder);
        }
    }

    /**
     * Roles 2 and 4 run the car-side pass first, then the goods-side pass only if the entry was
     * not just added. For example, buyInsurance is added by carFindGoodsList, contains is true,
     * and it is not added twice; buyTransPrice is skipped by the car pass and added by the goods
     * pass. Other roles are dropped.
     */
    public List<OrderStateInfo> getGoodsEnterpriseTradeList(List<OrderStateInfo> tradeList) {
        List<OrderStateInfo> result = new ArrayList<>();
        for (OrderStateInfo orderInfo : tradeList) {
            if (orderInfo.ApplyRole == 2) {
                carFindGoodsList(result, orderInfo);
                // contains scans the whole result list with equals, so each check costs time in
                // proportion to the entries kept so far.
                if (!result.contains(orderInfo)) goodsFindCarList(result, orderInfo);
            }
            if (orderInfo.ApplyRole == 4) {
                carFindGoodsList(result, orderInfo);
                if (!result.contains(orderInfo)) goodsFindCarList(result, orderInfo);
            }
        }
        return result;

    }

/************************************************
 *
 * 以下为网络请求
 *
 *************************************************/


    /**
     * 支付运费
     */
    @Background
    void payShipmentFee(int orderId, String password) {
        // Runs on an AndroidAnnotations background thread because the service call blocks; the
        // returned string is passed on unchanged.
        String result = tradeService.payShipmentFee(orderId, password, RequestHttpUtil.payShipmentFee);
        // Moves to the UI thread, where the toast and the listener run.
        showPayResult(result);
    }

    @UiThread
    void showPayResult(String payResult) {
        // "2" counts as success; any other string is shown to the user as the message. The result
        // must not be null, since equals is called on it.
        if (payResult.equals("2")) {
            T.show(context, "支付运费成功，请购买保险", 2);
            // The list is refreshed only on success, so a failed payment leaves the row in place.
            if (listener != null) {
                listener.update();
            }
        } else {
            T.show(context, payResult, 2);
        }
    }

    /**
     * 退还保证金
     */
    @Background
    void backCerMoney(int orderId) {
        // Blocking deposit-return request on a background thread; its string result goes to
        // showBackResult.
        String result = tradeService.backCerMoney(orderId, RequestHttpUtil.backCerMoney);
        showBackResult(result);
    }

    @UiThread
    void showBackResult(String backResult) {
        // Same convention as showPayResult: "2" is success and anything else is shown as the error
        // text; a null result would throw here.
        if (backResult.equals("2")) {
            T.show(context, "退还保证金成功", 2);
            if (listener != null) {
                listener.update();
            }
        } else {
            T.show(context, backResult, 2);
        }
    }


    /*****************************************
     * 展示星级
     ***************************************/
    private void showStar(ViewHolder holder, GooderModel gooder) {
        // gooder must be non-null, and getClasses must give an integer string, because parseInt
        // throws NumberFormatException on anything else.
        String classes = gooder.getClasses();
        int starCount = Integer.parseInt(classes);
        // Each badge is shown with its icon when its flag is set and hidden otherwise. Both cases
        // are set explicitly so a reused holder never keeps a badge from an earlier row.
        if (!gooder.isIsCer()) {
            holder.setVisible(R.id.car_isinsurance, false);
        } else {
            holder.setVisible(R.id.car_isinsurance, true);
            holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
        }
        if (!gooder.isIsAuth()) {
            holder.setVisible(R.id.car_isauthentication, false);
        } else {
            holder.setVisible(R.id.car_isauthentication, true);
            holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
        }
        if (!gooder.isIsDHStar()) {
            holder.setVisible(R.id.car_isvip, false);
        } else {
            holder.setVisible(R.id.car_isvip, true);
            holder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
        }
    }


    /**
     * 展示图片
     *
     * @param holder
     * @param orderStateInfo
     */
    private void showPic(final ViewHolder holder, OrderStateInfo orderStateInfo) {
        // GoodModel must be non-null; its GoodsUrl may be null or empty.
        final String url = orderStateInfo.GoodModel.GoodsUrl;
        // The holder's expected URL is recorded before loading, so a later bind to the same holder
        // replaces it and old callbacks see the change.
        picUrls.put(holder, url);
        // A null or empty URL shows only the placeholder and starts no download.
        if (url != null && !url.equals("")) {
            // The placeholder goes up first so a reused holder does not show the previous row's
            // picture while this one loads.
            holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
            // Results are cached in memory, and RGB_565 uses 2 bytes per pixel instead of 4, so a
            // 100×100 image takes 20,000 bytes rather than 40,000.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // loadImage is bound to no view; the bitmap only reaches the holder through this
            // listener.
            ImageLoader.getInstance().loadImage(url, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The bitmap is drawn only if the holder still expects this URL. If
                            // the holder was bound to A, then rebound to B before A finished, A's
                            // callback finds B in the map and is ignored.
                            if (url.equals(picUrls.get(holder))) {
                                holder.setImageBitmap(R.id.IV_goods, loadedImage);
                            }
                        }
                    });
        } else {
            holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
        }
    }

}
