/*
 * Lets the user fill in and submit a transport contract for an order passed as the
 * "orderStateInfo" extra. init hides the time row, limits the fee input, installs a listener that
 * relabels the payment text when the online box changes, then shows the order summary. The
 * receiver, sender and trucker rows each open ReceiveActivity with request code 1000; a reply with
 * result code 1001 fills the name, phone and address fields, which onSubmit later copies into a
 * Contract. submitContract sends it on a background thread, and showResult reacts on the UI
 * thread.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsOrderAcivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.entity.contract.ContractInfo;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.contract.TruckModel;
import com.dh.wlzn.mellavik.entity.order.GoodModel;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.wxpay.EditInputFilter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contract)
public class ContractActivity extends BaseActivity {

    @ViewById
    TextView orderIdText;
    @ViewById
    TextView receiveNameText;
    @ViewById
    TextView sendNameText;
    @ViewById
    TextView transNameText;
    @ViewById
    TextView placeText;
    @ViewById
    TextView goodsNameText;
    @ViewById
    TextView goodsWeightText;
    @ViewById
    TextView hiddenTimeText;
    @ViewById
    TextView shipmentTimeText;
    @ViewById
    TextView carMoneyText;
    @ViewById
    TextView goodsMoneyText;
    @ViewById
    EditText shipmentFeeInput;
    @ViewById
    CheckBox backPaperCheck;
    @ViewById
    CheckBox onlinePayCheck;
    @ViewById
    CheckBox agreeCheck;
    @ViewById
    Button submitButton;
    @ViewById
    TextView payText;

    @Bean
    TradeService tradeService;

    /**
     * Read in init and used by initShow, by the sender and trucker pickers, and by onSubmit for
     * the order id.
     */
    private OrderStateInfo orderStateInfo;
    /**
     * Receiver details start empty and are replaced only in onActivityResult; onSubmit sends name
     * and phone from here, and address is only passed back to the picker.
     */
    private String name="";
    private String phone="";
    private String address="";


    /**
     * Fills the summary in order; a null sub-model throws, the fields set so far keep their
     * values, and the incomplete-order message is shown. Unlike the confirm screen, the shipment
     * time comes from GoodModel, and no receiver or contract values are displayed.
     */
    private void initShow() {
        try {
            OrderInfo orderInfo = orderStateInfo.OrderInfo;
            TruckModel truck = orderStateInfo.TruckerModel;
            GooderModel gooder = orderStateInfo.GooderModel;
            GoodModel goodModel = orderStateInfo.GoodModel;
            ContractInfo contract=orderStateInfo.ContactInfo;
            orderIdText.setText(String.valueOf(orderInfo.Id));

            sendNameText.setText(gooder.Name);

            transNameText.setText(truck.Name);

            // The route is shown as start and end joined by a hyphen, e.g. "A" and "B" give "A-B".
            placeText.setText(orderInfo.StartPlace + "-" + orderInfo.EndPlace);
            shipmentTimeText.setText(goodModel.ShipmentTime);
            goodsNameText.setText(orderInfo.GoodsName);
            goodsWeightText.setText(orderInfo.GoodsWeight + "  " + orderInfo.UnitType);
            carMoneyText.setText("￥" + orderInfo.CarMoney);
            goodsMoneyText.setText("￥" + orderInfo.GoodMoney);
        } catch (Exception ex) {
            T.show(getApplicationContext(), "该订单交易信息不完整", 2);
        }
    }


    /**
     * Runs off the UI thread so the TradeService call does not block it, then hands the reply to
     * showResult.
     */
    @Background
    void submitContract(Contract contract) {
        String result = tradeService.createContract(contract, RequestHttpUtil.createContract);
        showResult(result);
    }


    /**
     * A reply of exactly "2" opens GoodsOrderAcivity while this screen stays on the back stack;
     * any other reply is shown as the message.
     */
    @UiThread
    void showResult(String result) {
        if (result.equals("2")) {
            Intent intent=new Intent();
            intent.setClass(this, GetClassUtil.get(GoodsOrderAcivity.class));
            startActivity(intent);
        } else {
            T.show(getApplicationContext(), result, 2);
        }
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    /**
     * Passes the current receiver values to the picker with type 0; the sender and trucker rows
     * use types 1 and 2.
     */
    @Click(R.id.tvReceiver)
    void onSelectReceiver() {
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.putExtra("name",name);
        intent.putExtra("phone",phone);
        intent.putExtra("address",address);
        intent.setClass(this, GetClassUtil.get(ReceiveActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.tvSender)
    void onSelectSender() {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        Bundle bundle = new Bundle();
        // The sender row sends the GooderModel object under "gooderModel" rather than strings; the
        // trucker row below uses the key "truckerrModel".
        bundle.putSerializable("gooderModel", orderStateInfo.GooderModel);
        intent.putExtras(bundle);
        intent.setClass(this, GetClassUtil.get(ReceiveActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.tvTrucker)
    void onSelectTrucker() {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("truckerrModel", orderStateInfo.TruckerModel);
        intent.putExtras(bundle);
        intent.setClass(this, GetClassUtil.get(ReceiveActivity.class));
        startActivityForResult(intent, 1000);
    }

    /**
     * Checks run in order: the receiver name and the fee must both be non-empty, then the
     * agreement box must be ticked, and only then is the Contract built and sent.
     */
    @Click(R.id.submit)
    void onSubmit() {
        String receiveName = receiveNameText.getText().toString();
        String shipmentFee = shipmentFeeInput.getText().toString();

        if (receiveName.equals("") || shipmentFee.equals("")) {
            T.show(getApplicationContext(), "请完善合同信息", 2);
        } else {
            if (!agreeCheck.isChecked()) {
                T.show(getApplicationContext(), getString(R.string.user_xieyi_notice), 2);
            } else {
                String price = shipmentFeeInput.getText().toString();
                if (price.equals("")) {
                    T.show(getApplicationContext(), "请填写运费", 2);
                } else {
                    OrderInfo order = orderStateInfo.OrderInfo;

                    Contract contract = new Contract();
                    contract.ShipmentFee = price;
                    contract.IsBackShipmentPaper = backPaperCheck.isChecked();
                    contract.OrderId = order.Id;
                    // Receiver name and phone come from the picker reply held in name and phone,
                    // not from receiveNameText.
                    contract.ReceiveName = name;
                    contract.ReceivePhone = phone;
                    contract.IsOnLine = onlinePayCheck.isChecked();

                    submitContract(contract);
                }


            }


        }
    }

    /**
     * Works like the confirm screen's handler but passes viewType 7; an empty fee shows the
     * transport-price notice instead of opening the page.
     */
    @Click(R.id.web_contract)
    void onNextClick() {
        Intent intent = new Intent();
        intent.putExtra("viewType", 7);
        String price=shipmentFeeInput.getText().toString();
        if(price.equals("")){
            T.show(getApplicationContext(),getString(R.string.contract_transportPrice_notice),2);
        }else {
            intent.putExtra("price",price);
            intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
            startActivity(intent);
        }
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("货物运输合同");

        hiddenTimeText.setVisibility(View.GONE);
        // The fee box gets an EditInputFilter built with 99999.99, 2 and the expected-price
        // notice; setFilters replaces any filters the layout declared.
        InputFilter[] filters={new EditInputFilter(getApplicationContext(),99999.99,2,getString(R.string.goods_expectedPrice_notice))};
        shipmentFeeInput.setFilters(filters);

        orderStateInfo = (OrderStateInfo) getIntent().getSerializableExtra("orderStateInfo");
        // initShow sets no checkbox, so payText keeps its layout text until the user toggles the
        // online box.
        onlinePayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked)
                    payText.setText("(线上支付)");
                else
                    payText.setText("(线下支付)");
            }
        });
        initShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with result code 1001 is taken; any other reply, including a cancel
        // (result code 0), leaves the fields unchanged. The returned values go into the receiver
        // fields and receiveNameText.
        if(requestCode==1000&&resultCode==1001){
            name=data.getStringExtra("name");
            phone=data.getStringExtra("phone");
            address=data.getStringExtra("address");
            receiveNameText.setText(name);
        }
    }
}
