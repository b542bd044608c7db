/*
 * Shows a read-only summary of one order before the receiver confirms receipt, then hands the same
 * order on to the real confirmation screen. The caller supplies the order as a serialized ListData
 * extra named "orderStateInfo" and a phone string under "Phone". init reads both and fills the
 * text views from the goods, truck, order and contact parts. Tapping the detail row opens the
 * goods detail screen for that order's goods and shipper. Tapping submit forwards the order and
 * phone to ConfirmReceiveGoodsActivity and closes this screen.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.goods.GoodsDetailActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.neworder.ContactInfo;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.GooderModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.OrderInfo;
import com.dh.wlzn.mellavik.entity.neworder.TruckModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_confirmreceipt)
public class TempConfirmReceiveGoodsActivity extends BaseActivity {

    @ViewById(R.id.goodsImg) ImageView goodsImage; // 货物图标

    @ViewById(R.id.place) TextView placeText; // 货物路线
    @ViewById(R.id.goodsName) TextView goodsNameText; // 货物名称
    @ViewById(R.id.carSize) TextView carSizeText; // 车辆型号长度
    @ViewById(R.id.goodsWeight) TextView goodsWeightText; // 货物件数
    @ViewById(R.id.unitType) TextView unitTypeText; // 货物单位
    @ViewById(R.id.orderId) TextView orderIdText; // 运单编号
    @ViewById(R.id.shipmentFee) TextView shipmentFeeText; // 货运费
    @ViewById(R.id.carMoney) TextView carMoneyText; // 车金额
    @ViewById(R.id.goodsMoney) TextView goodMoneyText; // 货款金额
    @ViewById(R.id.Totalprice) TextView totalFreightText; // 总运费
    @ViewById(R.id.downline_price) TextView oilCardPriceText; // 油卡价格
    @ViewById(R.id.sj_price) TextView actualPaymentText; // 实际付款
    @ViewById(R.id.comprehensive_price) TextView comprehensiveChargeText; // 综合服务费

    @ViewById(R.id.submit) Button submitButton; // 确认收货

    /**
     * Order passed in by the caller; the detail and submit handlers read it again later, so it
     * must stay the object loaded in init.
     */
    ListData orderStateInfo;

    /**
     * Starts empty and is filled only once showGoodsInfo has an order; onSubmitClicked treats the
     * empty value as "no order" and refuses to forward.
     */
    String orderIdValue = ""; // 运单编号
    String phone; // 电话

    /**
     * Runs once the views are bound; the extras must be read before showGoodsInfo, because it uses
     * the order read here.
     */
    @AfterViews
    @Override
    protected void init() {

        setTitle("确认收货");
        phone = getIntent().getStringExtra("Phone");
        orderStateInfo = (ListData) getIntent().getSerializableExtra("orderStateInfo");

        showGoodsInfo(orderStateInfo);
    }

    private void showGoodsInfo(ListData orderStateInfo) {
        // A missing extra leaves every field blank and orderIdValue empty, which also makes submit
        // do nothing.
        if (orderStateInfo != null) {
            GoodModel good = orderStateInfo.getGoodModel();
            TruckModel truck = orderStateInfo.getTruckModel();

            placeText.setText(good.getStartPlace() + "-" + good.getEndPlace());
            goodsNameText.setText(good.getGoodsName());
            // Truck type and length are joined with no separator and a metre suffix, e.g. type
            // "厢式" and length 9.6 give "厢式9.6米".
            carSizeText.setText(truck.getTruckType() + truck.getTruckLength() + "米");
            goodsWeightText.setText(String.valueOf(good.getQuantity()));
            // Quantity is shown without a unit: the unit view is hidden rather than filled.
            unitTypeText.setVisibility(View.GONE);

            OrderInfo order = orderStateInfo.getOrderInfo();
            ContactInfo contactInfo = orderStateInfo.getContactInfo();
            // The numeric order id becomes the string kept both for display and for the submit
            // check.
            this.orderIdValue = String.valueOf(order.getId());

            orderIdText.setText(orderIdValue);
            shipmentFeeText.setText(String.valueOf(contactInfo.getShipmentfee()));
            carMoneyText.setText(String.valueOf(order.getCarMoney()));
            goodMoneyText.setText(String.valueOf(order.getGoodMoney()));

            // Oil card price, total freight, service charge and actual payment are shown exactly
            // as ContactInfo holds them, with no arithmetic done here.
            oilCardPriceText.setText(String.valueOf(contactInfo.OilcardPrice));
            Double allprice = contactInfo.getShipmentfee() + contactInfo.LineUnitPrice;
            totalFreightText.setText(contactInfo.TotalFreight + "");
            comprehensiveChargeText.setText(contactInfo.ComprehensiveServiceCharge + "");
            actualPaymentText.setText(contactInfo.ActualPayment + "");

        }
    }

    @Click(R.id.goBack)
    void onGoBackClicked() {
        goBack();
    }

    @Click(R.id.to_detail)
    void onDetailClicked() {
        // The detail screen receives the goods id as "id", the shipper's user id as "userid", and
        // "disButton" set to 1.
        GoodModel goodsInfo =  orderStateInfo.getGoodModel();
        GooderModel gooderInfo = orderStateInfo.getGooderModel();
        int goodId = goodsInfo.getId();
        int gooderId = gooderInfo.getUserId();
        Intent i = new Intent();
        i.putExtra("id",goodId);
        i.putExtra("userid", gooderId);
        i.putExtra("disButton",1);
        i.setClass(getApplicationContext(), GetClassUtil.get(GoodsDetailActivity.class));
        startActivity(i);
    }

    @Click(R.id.submit)
    void onSubmitClicked() {
        // Forwards only when showGoodsInfo set an order id; otherwise the tap does nothing.
        if (!orderIdValue.equals("")) {
            Bundle b = new Bundle();
            // The order is repackaged under the same key, and the phone under "Phone", matching
            // the extras this screen itself expects.
            b.putSerializable("orderStateInfo", orderStateInfo);

            Intent intent = new Intent();
            intent.putExtras(b);
            intent.putExtra("Phone", phone); // 传递电话
            intent.setClass(this, GetClassUtil.get(ConfirmReceiveGoodsActivity.class));
            startActivity(intent);
            // finish removes this summary screen, so going back from the confirmation screen does
            // not return here.
            finish();
        }

    }

}
