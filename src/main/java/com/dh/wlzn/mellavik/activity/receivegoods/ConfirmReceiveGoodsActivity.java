/*
 * Shows one order so the user can confirm receipt, and sends that confirmation to the server.
 * init() reads the phone number and a serialized ListData from the launching intent and fills the
 * text views through initShow. Submit passes the displayed order id to requestReceiveGoods, which
 * calls ReceiveGoodsService off the main thread and hands the reply to showResult on the UI
 * thread. Refuse forwards the same ListData to RefuseActivity.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.TruckModel;
import com.dh.wlzn.mellavik.service.receiveGoodsService.ReceiveGoodsService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_shouhuo)
public class ConfirmReceiveGoodsActivity extends BaseActivity {

    @ViewById(R.id.orderId)
    TextView orderIdView;

    @ViewById(R.id.place)
    TextView placeView;

    @ViewById(R.id.goodsName)
    TextView goodsNameView;

    @ViewById(R.id.carSize)
    TextView carSizeView;

    @ViewById(R.id.goodsWeight)
    TextView goodsWeightView;

    @ViewById(R.id.refuse)
    Button refuseButton;

    @ViewById(R.id.submit)
    Button submitButton;

    @Bean
    ReceiveGoodsService receiveGoodsService;

    /**
     * Order data from the intent extra "orderStateInfo". It stays null when the extra is absent,
     * which leaves the views empty and makes refuse do nothing.
     */
    ListData orderState = null;

    String phone;


    /**
     * Stays empty until initShow runs with order data, so a submit without an order sends an empty
     * id.
     */
    String orderId = "";


    private void initShow(ListData orderState) {
        if (orderState != null) {
            GoodModel goodInfo = orderState.getGoodModel();
            TruckModel truckInfo = orderState.getTruckModel();
            placeView.setText(goodInfo.getStartPlace() + "-" + goodInfo.getEndPlace());
            goodsNameView.setText(goodInfo.getGoodsName());
            // Values are joined with no separator before the unit. For example, type "A" and
            // length 13 give "A13米".
            carSizeView.setText(truckInfo.getTruckType() + truckInfo.getTruckLength() + "米");
            goodsWeightView.setText(goodInfo.getGoodsWeight() + goodInfo.getUnitType());
            orderId = String.valueOf(orderState.getOrderInfo().getId());
            orderIdView.setText(orderId);
        }
    }

    @Background
    void requestReceiveGoods(String orderId) {
        // Sends orderId together with the phone read from the intent.
        String result = receiveGoodsService.receiveGoods(orderId, phone, RequestHttpUtil.receiptGoods);
        showResult(result);
    }

    @UiThread
    void showResult(String result) {
        // The reply "2" means success: a toast, then MainActivity (resolved through GetClassUtil)
        // opens and this screen finishes. Any other reply is shown as the toast text.
        if (result.equals("2")) {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "收货完成！", 2);
            startActivity(new Intent(this, GetClassUtil.get(MainActivity.class)));
            finish();
        } else {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), result, 2);
        }
    }

    @Click(R.id.goBack)
    void onGoBackClick() {
        goBack();
    }

    @Click(R.id.refuse)
    void openRefuseActivity() {
        if (orderState != null) {
            Bundle data = new Bundle();
            data.putSerializable("orderStateInfo", orderState);
            Intent refuseIntent = new Intent();
            refuseIntent.putExtras(data);
            refuseIntent.setClass(ConfirmReceiveGoodsActivity.this, GetClassUtil.get(RefuseActivity.class));
            startActivity(refuseIntent);
        }
    }

    @Click(R.id.submit)
    void submitReceive() {
        requestReceiveGoods(orderId);
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("收货");
        Intent getPhone = getIntent();
        // getStringExtra returns null when the launcher put no "Phone" extra, and
        // requestReceiveGoods later sends that value as it is.
        phone = getPhone.getStringExtra("Phone");
        Intent intent = this.getIntent();
        orderState = (ListData) intent.getSerializableExtra("orderStateInfo");
        initShow(orderState);
    }
}
