/*
 * Shows the order list for pending pickup: init sets the title and starts loadOrderState, which
 * fetches order states on a background thread and passes them to showOrders on the UI thread.
 * initOrderList keeps only the entries that pass a role and status filter, then sets up the list
 * fragment, whose bindingData callback fills each row according to its status. Row buttons call
 * the other party, open the order confirmation screen, or cancel the order. The server calls run
 * in the background and report through handleResult, which clears and reloads the list when the
 * reply means success. orderList is state shared by every load and by the fragment.
 */
package com.dh.wlzn.mellavik.activity.order.goodsFindCar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateConst;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 货找车待提货界面
 */
@EActivity(R.layout.activity_myorder)
public class CarOrderAcivity extends BaseActivity {

    /**
     * Rows handed to the fragment. initOrderList appends to it and never clears it, so
     * handleResult clears it before each reload to avoid listing an order twice.
     */
    List<OrderStateInfo> orderList;

    /**
     * Injected service used for the order-state fetch and for the cancel and contract requests.
     */
    @Bean
    TradeService tradeService;
    /**
     * Looked up again on every initOrderList call rather than at start-up, so it stays null until
     * the first non-null fetch result arrives.
     */
    ListViewFragment<OrderStateInfo> orderListFragment;

    @Override
    @AfterViews
    protected void init() {
        // orderList must exist before loadOrderState starts, because the result is appended to it
        // on the UI thread.
        setTitle("待提货");
        orderList=new ArrayList<>();
        loadOrderState();
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Background
    void loadOrderState() {
        // A fresh default-constructed BasePage is sent on every load, so each request asks for the
        // same page settings.
        BasePage basePage=new BasePage();
        List<OrderStateInfo> result=tradeService.orderState(basePage,RequestHttpUtil.orderState);
        // The result may be null; showOrders is the step that filters that case.
        showOrders(result);
    }

    @UiThread
    void showOrders(List<OrderStateInfo> orderStateInfos) {
        // A null result is ignored, which leaves the current list and the fragment untouched.
        if (orderStateInfos!=null) {
            initOrderList(orderStateInfos);
        }
    }

    void initOrderList(List<OrderStateInfo> orderStateInfos) {
        // only orders applied by role 4 with trade status 2, 32 or 1024 are listed
        for (OrderStateInfo oderState : orderStateInfos) {
            if (oderState.ApplyRole== 4){
                switch (oderState.TradeStatus){
                    case OrderStateConst.carWaitContract:
                        orderList.add(oderState);
                        break;
                    case OrderStateConst.confirmContract:
                        orderList.add(oderState);
                        break;
                    case OrderStateConst.applyTrade:
                        orderList.add(oderState);
                        break;
                    // Every other status is dropped here. bindingData below handles only these
                    // same three statuses.
                    default:
                }
            }
        }
        // The cast is unchecked, so the fragment with this id in the layout must be a
        // ListViewFragment of OrderStateInfo.
        orderListFragment=(ListViewFragment<OrderStateInfo>)getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        // Row layout for the list. It must contain every view id that the status helpers below
        // set: btn1 to btn4, contactName, orderState, place, time, goodsInfo, name, cerPrice and
        // shipmentPrice.
        orderListFragment.setXml(R.layout.list_orderitem);
        orderListFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {
            @Override
            public void onItemClick(List<OrderStateInfo> list, int position, View view, long id) {

            }

            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> commonAdapter, ViewHolder viewHolder, OrderStateInfo data) {
                // Dismisses the base activity's createDialog on each bound row. If the filtered
                // list is empty, no row is bound and this line is never reached.
                createDialog.dismiss();
                final OrderInfo orderInfo=data.OrderInfo;
                // A row with any other role or status gets no text and no listeners from this
                // callback.
                if (data.ApplyRole==4){
                    switch (data.TradeStatus){
                        case OrderStateConst.carWaitContract:
                            waitGoodsContract(viewHolder,orderInfo);
                            break;
                        case OrderStateConst.applyTrade:
                            goodsApplayTrade(viewHolder,orderInfo);
                            break;
                        case OrderStateConst.confirmContract:
                            carConfirmContract(viewHolder,orderInfo);
                            break;
                        default:
                    }
                }
            }

            // Fills a row for the confirmContract status. btn2 and btn3 are shown and btn4 is
            // hidden. Here the sign and cancel buttons only show a toast.
            private void carConfirmContract(ViewHolder viewHolder, final OrderInfo orderInfo) {
                viewHolder.setVisible(R.id.btn4,false);
                viewHolder.setVisible(R.id.btn2,true);
                viewHolder.setVisible(R.id.btn3,true);
                viewHolder.setText(R.id.btn1,"联系对方");
                viewHolder.setText(R.id.btn2,"签订合同");
                viewHolder.setText(R.id.btn3,"取消签订");

                viewHolder.setText(R.id.contactName, orderInfo.ContactName);
                viewHolder.setText(R.id.orderState, "货主已签订合同");
                viewHolder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
                viewHolder.setText(R.id.time, orderInfo.Addtime);
                // The parts are joined with no separator. For example, a GoodsName of Coal, a
                // weight of 30 and a UnitType of t display as Coal30t.
                viewHolder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
                // The prefix follows IsCompany. For example, a true value with the contact name Li
                // displays as 企业:Li.
                viewHolder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
                viewHolder.setText(R.id.cerPrice, orderInfo.GoodMoney);
                viewHolder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
                viewHolder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On API 23 and above, the call starts only if CALL_PHONE is already
                        // granted. No permission request is made here, so a tap without the grant
                        // does nothing. Below API 23 the intent is started directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                            if (hasCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                                startActivity(callIntent);
                            }
                        } else {
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                            startActivity(callIntent);
                        }
                    }
                });
                viewHolder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        T.show(getApplicationContext(),"合同等待完善",2);
                    }
                });
                viewHolder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        T.show(getApplicationContext(),"合同等待完善",2);
                    }
                });

            }

            // Fills a row for the applyTrade status. btn2 opens the confirmation screen for this
            // order and btn3 sends a cancel request for it.
            private void goodsApplayTrade(ViewHolder viewHolder, final OrderInfo orderInfo) {
                viewHolder.setVisible(R.id.btn4,false);
                viewHolder.setVisible(R.id.btn2,true);
                viewHolder.setVisible(R.id.btn3,true);
                viewHolder.setText(R.id.btn1,"联系对方");
                viewHolder.setText(R.id.btn2,"确定订单");
                viewHolder.setText(R.id.btn3,"取消订单");

                viewHolder.setText(R.id.contactName, orderInfo.ContactName);
                viewHolder.setText(R.id.orderState, "货主已确定订单");
                viewHolder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
                viewHolder.setText(R.id.time, orderInfo.Addtime);
                viewHolder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
                viewHolder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
                viewHolder.setText(R.id.cerPrice, orderInfo.GoodMoney);
                viewHolder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
                viewHolder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                            if (hasCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                                startActivity(callIntent);
                            }
                        } else {
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                            startActivity(callIntent);
                        }
                    }
                });
                viewHolder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        Bundle bundle=new Bundle();
                        // putSerializable requires OrderInfo to be Serializable. The whole order
                        // is passed under the key orderInfo.
                        bundle.putSerializable("orderInfo",orderInfo);
                        intent.putExtras(bundle);
                        intent.setClass(CarOrderAcivity.this,GetClassUtil.get(CarConfirmOrderActivity.class));
                        startActivity(intent);
                    }
                });


                viewHolder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric Id is sent as its decimal string. The reply comes back
                        // through handleResult, which reloads the list on success.
                        cancelOrder(String.valueOf(orderInfo.Id));
                    }
                });
            }

            // Fills a row for the carWaitContract status. btn2, btn3 and btn4 are hidden, so btn1
            // is the only button and the only listener set here. Each helper sets all three of
            // those visibilities itself.
            private void waitGoodsContract(ViewHolder viewHolder, final OrderInfo orderInfo) {
                viewHolder.setVisible(R.id.btn2,false);
                viewHolder.setVisible(R.id.btn3,false);
                viewHolder.setVisible(R.id.btn4,false);
                viewHolder.setText(R.id.btn1,"联系对方");
                viewHolder.setText(R.id.contactName, orderInfo.ContactName);
                viewHolder.setText(R.id.orderState, "等待货主填写合同");
                viewHolder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
                viewHolder.setText(R.id.time, orderInfo.Addtime);
                viewHolder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
                viewHolder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
                viewHolder.setText(R.id.cerPrice, orderInfo.GoodMoney);
                viewHolder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
                viewHolder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int hasCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                            if (hasCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                                startActivity(callIntent);
                            }
                        } else {
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                            startActivity(callIntent);
                        }
                    }
                });
            }
        });
        // Called after the row layout and the listener are set, because bindingData fills the
        // rows.
        orderListFragment.showListView(orderList);
    }

    @Background
    void cancelOrder(String orderId){
        String result=tradeService.cancelOrder(orderId, RequestHttpUtil.cancelOrderUrl);
        handleResult(result);
    }

    @Background
    void confirmContract(String orderId){
        String result=tradeService.confirmContract(orderId, RequestHttpUtil.confirmContract);
        handleResult(result);
    }

    @Background
    void cancelContract(String orderId){
        // Uses the same service method as confirmContract and differs only in the URL passed.
        String result=tradeService.confirmContract(orderId, RequestHttpUtil.cancelContract);
        handleResult(result);
    }

    @UiThread
    void handleResult(String result){
        if (result.equals("2")){
            orderList.clear();
            loadOrderState();
        }else{
            T.show(getApplicationContext(),result,2);
        }
    }
}
