/*
 * Shows freight orders from the order-state query in a list fragment, where each row lets the user
 * call the other party, cancel, confirm or sign. init reads the "type" extra, shows the loading
 * dialog and starts loadOrders, which runs off the UI thread. Its result goes to showOrders on the
 * UI thread; for type 0, setupOrderList keeps only some ApplyRole and TradeStatus pairs in
 * orderList and binds the rows through a listener on the fragment. Row buttons run cancelOrder or
 * confirmContract in the background. onContractResult then reloads the whole list when the server
 * answers "2", or shows the answer as a toast otherwise.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.contract.ConfirmContractActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.CarConfirmOrderActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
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

@EActivity(R.layout.activity_myorder)
public class CarOrderAcivity extends BaseActivity {
    /**
     * Injected before onCreate finishes; every server call in this class goes through it, and only
     * from the background methods.
     */
    @Bean
    TradeService tradeService;

    /**
     * Read from the "type" intent extra, and 0 when the extra is absent; showOrders acts only on 0
     * and 1, and any other value leaves the screen without rows.
     */
    private int type;
    ListViewFragment<OrderStateInfo> orderFragment;
    /**
     * The same list object is filled by setupOrderList and then handed to the fragment, so the
     * rows on screen are exactly its contents.
     */
    List<OrderStateInfo> orderList;
    // The picture URL each row holder was last bound to.
    private final Map<ViewHolder, String> picUrls = new WeakHashMap<>();

    /**
     * Sets the screen title and fills the fragment only when the query returned a list; a null
     * result leaves the current rows in place.
     */
    private void InitCarOrder(List<OrderStateInfo> orders) {
        setTitle("待提货");
        if (orders != null) {
            setupOrderList(orders);
        }
    }

    private void InitGoodsOrder(List<OrderStateInfo> orders) {
    }


    /**
     * Binds the goods picture of one row. Adapters reuse holders, so the URL is recorded for the
     * holder before loading starts, and a late callback can then be told apart. For example, a
     * holder bound to URL A and then reused for URL B ignores A's bitmap, because picUrls now maps
     * it to B. A null or empty URL shows the placeholder and starts no load.
     */
    private void showPic(final ViewHolder holder, OrderStateInfo orderInfo1){
        final String gurl = orderInfo1.GoodModel.GoodsUrl;
        picUrls.put(holder, gurl);
        if (gurl != null && !gurl.equals("")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // loadImage is not bound to a view, so the bitmap is set on the captured holder in the
            // callback, only while that holder is still bound to this URL. Until then, or if the
            // load fails, the image view shows the placeholder.
            holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
            ImageLoader.getInstance().loadImage(gurl, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (gurl.equals(picUrls.get(holder))) {
                        holder.setImageBitmap(R.id.IV_goods, loadedImage);
                    }
                }
            });
        }else{
            holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
        }
    }

    /**
     * Each of the three badges (insurance, authentication, VIP) is shown with its drawable only
     * when the matching flag on the shipper model is true, and hidden when it is false. Because
     * both branches are set every time, a reused row never keeps a badge from the previous order.
     */
    private void showStar(ViewHolder holder, GooderModel orderInfo) {
        Integer.parseInt(orderInfo.getClasses());
        if (!orderInfo.isIsCer()) {
            holder.setVisible(R.id.car_isinsurance, false);
        }else{
            holder.setVisible(R.id.car_isinsurance, true);
            holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
        }
        if (!orderInfo.isIsAuth()) {
            holder.setVisible(R.id.car_isauthentication, false);
        }else{
            holder.setVisible(R.id.car_isauthentication, true);
            holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
        }
        if (!orderInfo.isIsDHStar()) {
            holder.setVisible(R.id.car_isvip, false);
        }else{
            holder.setVisible(R.id.car_isvip, true);
            holder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
        }
    }

    /**
     * Runs after the layout is set. orderList must exist before loadOrders starts, because its
     * result reaches setupOrderList, which appends to it. The dialog shown here is closed by
     * showOrders when the query returns.
     */
    @Override
    @AfterViews
    protected void init() {
        orderList = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        loadOrders();
        createDialog.show();
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    /**
     * Sends the cancel request for the given order id off the UI thread and passes the server's
     * reply string to onContractResult.
     */
    @Background
    void cancelOrder(String Id) {
        onContractResult(tradeService.cancelOrder(Id, RequestHttpUtil.cancelOrderUrl));
    }

    /**
     * Runs on the UI thread with the query result, which may be null. The loading dialog is closed
     * whatever the type, and type 0 fills the list through InitCarOrder.
     */
    @UiThread
    void showOrders(List<OrderStateInfo> orders) {
        createDialog.dismiss();
        switch (type) {
            case 0:
                InitCarOrder(orders);
                break;
            case 1:
                InitGoodsOrder(orders);
                break;
        }
    }

    /**
     * Sends the contract id as a string off the UI thread; the reply takes the same path as a
     * cancel, through onContractResult.
     */
    @Background
    void confirmContract(int cId) {
        onContractResult(tradeService.confirmContract(String.valueOf(cId), RequestHttpUtil.cancelContract));
    }


    /**
     * Queries order states with a fresh default BasePage and posts the returned list to
     * showOrders. onContractResult calls it again to refresh the list after a successful action.
     */
    @Background
    void loadOrders() {
        BasePage model = new BasePage();
        showOrders(tradeService.orderState(model, RequestHttpUtil.orderState));
    }

    /**
     * A reply of exactly "2" counts as success and triggers a full reload. Any other reply text is
     * shown to the user as a toast.
     */
    @UiThread
    void onContractResult(String res) {
        if (res.equals("2")) {
            // Must be cleared first: setupOrderList only appends, so reloading without clearing
            // would show every kept order twice.
            orderList.clear();
            loadOrders();
        } else {
            T.show(getApplicationContext(), res, 2);
        }
    }

    /**
     * Filters the orders into orderList and configures the list fragment with its row layout and row
     * binding, then hands it orderList.
     */
    void setupOrderList(List<OrderStateInfo> orders){
        // keep only the role/status combinations that have a list item
        for (OrderStateInfo info : orders) {
            // Role 2 keeps carWaitContract, confirmContract and wait; role 4 keeps
            // carWaitContract, confirmContract and applyTrade. Every other role or status is
            // dropped. These are the same pairs bindingData handles, so each kept order gets a row
            // layout.
            int applyRole = info.ApplyRole;
            if(applyRole == 2){
                switch (info.TradeStatus) {
                    case OrderStateConst.carWaitContract:
                        orderList.add(info);
                        break;
                    case OrderStateConst.confirmContract:
                        orderList.add(info);
                        break;
                    case OrderStateConst.wait:
                        orderList.add(info);
                        break;
                    default:
                        break;
                }
            }else if(applyRole == 4){
                switch (info.TradeStatus) {
                    case OrderStateConst.carWaitContract:
                        orderList.add(info);
                        break;
                    case OrderStateConst.confirmContract:
                        orderList.add(info);
                        break;
                    case OrderStateConst.applyTrade:
                        orderList.add(info);
                        break;
                    default:
                        break;
                }
            }
        }

        // The fragment is looked up from the layout and cast, so activity_myorder must contain
        // order_fragment. setXml sets the row layout before the listener and the data are
        // supplied.
        orderFragment = (ListViewFragment<OrderStateInfo>)getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        orderFragment.setXml(R.layout.list_orderitem);
        // Each private helper below sets button visibility, labels, texts and click listeners for
        // one state. A recycled row keeps whatever the previous order set, so each helper has to
        // set all of these for its state.
        orderFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

            // Row for an application that waits on the goods owner. btn2 is shown and cancels the
            // order, btn3 and btn4 are hidden, and the price shown is the car-side CarMoney.
            private void waitGoodsConfiemOrder(ViewHolder holder, final OrderInfo orderInfo1, final OrderStateInfo orderInfo){
                holder.setVisible(R.id.btn2, true);
                holder.setVisible(R.id.btn3, false);
                holder.setVisible(R.id.btn4, false);
                holder.setText(R.id.payBond, "车主保证金");
                holder.setText(R.id.btn2, "取消申请");
                holder.setText(R.id.contactName, orderInfo1.ContactName);
                holder.setText(R.id.orderState, "订单编号" + orderInfo1.Id + "  等待货主确认申请");
                holder.setText(R.id.place, orderInfo1.StartPlace + "-" + orderInfo1.EndPlace);
                holder.setText(R.id.time, orderInfo1.Addtime);
                holder.setText(R.id.goodsInfo, orderInfo1.GoodsName + orderInfo1.GoodsWeight + orderInfo1.UnitType);
                holder.setText(R.id.name, (orderInfo1.IsCompany ? "企业:" : "个人:") + orderInfo1.ContactName);
                holder.setText(R.id.cerPrice, orderInfo1.CarMoney);
                holder.setText(R.id.shipmentPrice, orderInfo1.Shipmentfee);

                // On Android 6.0 and later, the call starts only when CALL_PHONE is already
                // granted, and a tap does nothing otherwise. Earlier versions rely on the
                // permission granted at install time.
                holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断系统的版本号大于6.0以后
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo1.Phone));
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo1.Phone));
                            startActivity(intent);
                        }
                    }
                });

                holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric order Id is sent as its decimal string, and the outcome
                        // arrives in onContractResult.
                        cancelOrder(String.valueOf(orderInfo1.Id));
                    }
                });

                showPic(holder, orderInfo);
                GooderModel gooderInfo = orderInfo.GooderModel;
                showStar(holder, gooderInfo);
            }

            // Only btn1 gets a listener here. btn2 stays hidden, so a btn2 listener left over from
            // a recycled row cannot be tapped.
            private void waitGoodsContract(ViewHolder holder, OrderInfo orderInfo1, OrderStateInfo orderInfo){
                holder.setVisible(R.id.btn2, false);
                holder.setVisible(R.id.btn3, false);
                holder.setVisible(R.id.btn4, false);
                holder.setText(R.id.payBond, "车主保证金");
                holder.setText(R.id.contactName, orderInfo1.ContactName);
                holder.setText(R.id.orderState, "订单编号:" + orderInfo1.Id + "  货主已确定订单，等待货主签订合同");
                holder.setText(R.id.place, orderInfo1.StartPlace + "-" + orderInfo1.EndPlace);
                holder.setText(R.id.time, orderInfo1.Addtime);
                holder.setText(R.id.goodsInfo, orderInfo1.GoodsName + orderInfo1.GoodsWeight + orderInfo1.UnitType);
                holder.setText(R.id.name, (orderInfo1.IsCompany ? "企业:" : "个人:") + orderInfo1.ContactName);
                holder.setText(R.id.cerPrice, orderInfo1.CarMoney);
                holder.setText(R.id.shipmentPrice, orderInfo1.Shipmentfee);

                holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断系统的版本号大于6.0以后
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo1.Phone));
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo1.Phone));
                            startActivity(intent);
                        }
                    }
                });

                showPic(holder, orderInfo);
                GooderModel gooderInfo = orderInfo.GooderModel;
                showStar(holder, gooderInfo);
            }

            // Row after the goods owner has signed. btn2 opens the contract screen and btn3 sends
            // confirmContract; the bond label and the price switch to the goods owner's GoodMoney.
            private void carConfirmContract(ViewHolder holder, final OrderInfo orderInfo1, final OrderStateInfo orderInfo){
                holder.setVisible(R.id.btn2, true);
                holder.setVisible(R.id.btn3, true);
                holder.setVisible(R.id.btn4, false);
                holder.setText(R.id.btn2, "签订合同");
                holder.setText(R.id.btn3, "取消签订");

                holder.setText(R.id.payBond, "货主保证金");
                holder.setText(R.id.contactName, orderInfo1.ContactName);
                holder.setText(R.id.orderState, "订单编号:" + orderInfo1.Id + "  货主已签订合同");
                holder.setText(R.id.place, orderInfo1.StartPlace + "-" + orderInfo1.EndPlace);
                holder.setText(R.id.time, orderInfo1.Addtime);
                holder.setText(R.id.goodsInfo, orderInfo1.GoodsName + orderInfo1.GoodsWeight + orderInfo1.UnitType);
                holder.setText(R.id.name, (orderInfo1.IsCompany ? "企业:" : "个人:") + orderInfo1.ContactName);
                holder.setText(R.id.cerPrice, orderInfo1.GoodMoney);
                holder.setText(R.id.shipmentPrice, orderInfo1.Shipmentfee);

                holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断系统的版本号大于6.0以后
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo1.Phone));
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo1.Phone));
                            startActivity(intent);
                        }
                    }
                });

                holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The whole OrderStateInfo goes in the bundle under the key
                        // "orderStateInfo", and the receiving screen must read that same key.
                        bundle.putSerializable("orderStateInfo", orderInfo);
                        intent.putExtras(bundle);
                        intent.setClass(CarOrderAcivity.this, GetClassUtil.get(ConfirmContractActivity.class));
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Sends the contract id from ContactInfo, not the order Id used by
                       // cancelOrder.
                       confirmContract(orderInfo.ContactInfo.ContactId);
                    }
                });

                showPic(holder, orderInfo);
                GooderModel gooderInfo = orderInfo.GooderModel;
                showStar(holder, gooderInfo);
            }

            // btn2 opens CarConfirmOrderActivity with the order under the key "orderInfo", which
            // differs from the key the contract screen uses. btn3 cancels by order id, as in the
            // application row.
            private void goodsApplayTrade(ViewHolder holder, final OrderInfo orderInfo1, final OrderStateInfo orderInfo){//货主申请交易
                holder.setVisible(R.id.btn2, true);
                holder.setVisible(R.id.btn3, true);
                holder.setVisible(R.id.btn4, false);
                holder.setText(R.id.btn2, "确定订单");
                holder.setText(R.id.btn3, "取消订单");

                holder.setText(R.id.payBond, "货主保证金");
                holder.setText(R.id.contactName, orderInfo1.ContactName);
                holder.setText(R.id.orderState, "订单编号:" + orderInfo1.Id + "  货主已确定订单");
                holder.setText(R.id.place, orderInfo1.StartPlace + "-" + orderInfo1.EndPlace);
                holder.setText(R.id.time, orderInfo1.Addtime);
                holder.setText(R.id.goodsInfo, orderInfo1.GoodsName + orderInfo1.GoodsWeight + orderInfo1.UnitType);
                holder.setText(R.id.name, (orderInfo1.IsCompany ? "企业:" : "个人:") + orderInfo1.ContactName);
                holder.setText(R.id.cerPrice, orderInfo1.GoodMoney);
                holder.setText(R.id.shipmentPrice, orderInfo1.Shipmentfee);

                holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 判断系统的版本号大于6.0以后
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo1.Phone));
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo1.Phone));
                            startActivity(intent);
                        }
                    }
                });

                holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderInfo", orderInfo);
                        intent.putExtras(bundle);
                        intent.setClass(CarOrderAcivity.this, GetClassUtil.get(CarConfirmOrderActivity.class));
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(String.valueOf(orderInfo1.Id));
                    }
                });

                showPic(holder, orderInfo);
                GooderModel gooderInfo = orderInfo.GooderModel;
                showStar(holder, gooderInfo);
            }

            // Called by the adapter for each row; picks the row layout from the same ApplyRole and
            // TradeStatus pairs that setupOrderList kept. A pair not listed here would leave the
            // row as it was last bound, but the filter keeps such orders out.
            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> adapter, ViewHolder holder, OrderStateInfo orderInfo) {
                // showOrders has closed the dialog already, so dismissing it again does nothing.
                createDialog.dismiss();
                OrderInfo orderInfo1 = orderInfo.OrderInfo;
                // Writes the row's start place to the log under the tag "m".
                Log.i("m", "url:" + orderInfo1.StartPlace);
                int applyRole = orderInfo.ApplyRole;
                if (applyRole == 2) {
                    switch (orderInfo.TradeStatus) {
                        case OrderStateConst.wait:
                            waitGoodsConfiemOrder(holder, orderInfo1, orderInfo);
                            break;
                        case OrderStateConst.confirmContract:
                            carConfirmContract(holder, orderInfo1, orderInfo);
                            break;
                        case OrderStateConst.carWaitContract:
                            waitGoodsContract(holder, orderInfo1, orderInfo);
                            break;
                        default:
                            break;
                    }
                } else if (applyRole == 4) {
                    switch (orderInfo.TradeStatus) {
                        case OrderStateConst.applyTrade:
                            //货主申请交易
                            goodsApplayTrade(holder, orderInfo1, orderInfo);
                            break;
                        case OrderStateConst.carWaitContract:
                            waitGoodsContract(holder, orderInfo1, orderInfo);
                            break;
                        case OrderStateConst.confirmContract:
                            carConfirmContract(holder, orderInfo1, orderInfo);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onItemClick(List<OrderStateInfo> list, int position, View v, long id) {

            }

        });
        // The fragment shows the kept orders as they are, with no query of its own.
        orderFragment.showListView(orderList);
    }

}
