/*
 * Shows a mostly read-only transport contract built from an OrderStateInfo passed in the launching
 * Intent, and lets the user phone any party or open the contract text page. init runs after the
 * views are bound: it reads the extra, disables the editable controls, then fills the fields from
 * the order, trucker, goods-owner, contract and receiver models. The click handlers dial the
 * number shown in a phone view or start WebViewActivity with the fee. requestConfirm sends a
 * contract id to TradeService off the UI thread and hands the reply to showResult on the UI
 * thread, which either moves on to CarWatiPayActivity or shows the reply text.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarWatiPayActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.ContractInfo;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.contract.ReceiverModel;
import com.dh.wlzn.mellavik.entity.contract.TruckModel;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contract_confirm)
public class ConfirmContractActivity extends BaseActivity{

    @ViewById
    TextView orderIdText;
    @ViewById
    TextView receiveNameText;
    @ViewById
    TextView receivePhoneText;
    @ViewById
    TextView receiveAddressText;
    @ViewById
    TextView sendNameText;
    @ViewById
    TextView sendPhoneText;
    @ViewById
    TextView sendAddressText;
    @ViewById
    TextView transNameText;
    @ViewById
    TextView transPhoneText;
    @ViewById
    TextView transAddressText;
    @ViewById
    TextView placeText;
    @ViewById
    TextView goodsNameText;
    @ViewById
    TextView goodsWeightText;
    @ViewById
    TextView goodsTypeText;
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
    CheckBox agreeCheck;
    @ViewById
    CheckBox onlinePayCheck;
    @ViewById
    TextView payText;
    @ViewById
    Button submitButton;

    @Bean
    TradeService tradeService;

    /**
     * Deserialized from the "orderStateInfo" extra in init; initShow reads its five sub-models and
     * relies on its own catch rather than null checks.
     */
    private OrderStateInfo orderStateInfo;
    /**
     * Copied from ContactInfo.ContactId only when initShow gets through every earlier step;
     * otherwise it keeps the int default 0.
     */
    private int contractId;

    /**
     * Locks the fee input and both contract checkboxes so the loaded values can't be edited here;
     * a disabled CheckBox still accepts the setChecked calls that initShow makes afterwards.
     */
    private void SetEnabled(){
        receiveNameText.setEnabled(false);
        shipmentFeeInput.setEnabled(false);
        backPaperCheck.setEnabled(false);
        onlinePayCheck.setEnabled(false);

    }

    /**
     * Copies model fields into the views in order; the first null sub-model throws, the views set
     * so far keep their values, the rest including contractId are skipped, and only the
     * incomplete-order message is shown.
     */
    private void initShow(){
        try{
            OrderInfo order=orderStateInfo.OrderInfo;
            TruckModel truck=orderStateInfo.TruckerModel;
            GooderModel gooder=orderStateInfo.GooderModel;
            ContractInfo contract=orderStateInfo.ContactInfo;
            ReceiverModel receiver=orderStateInfo.ReceiverModel;

            orderIdText.setText(String.valueOf(order.Id));
            receiveNameText.setText(receiver.Name);
            receivePhoneText.setText(receiver.Phone);
            receiveAddressText.setText(receiver.Address);

            sendNameText.setText(gooder.Name);
            sendPhoneText.setText(gooder.Phone);
            sendAddressText.setText(gooder.Address);

            transNameText.setText(truck.Name);
            transPhoneText.setText(truck.Phone);
            transAddressText.setText(truck.Address);

            placeText.setText(order.StartPlace+"-"+order.EndPlace);
            shipmentTimeText.setText(order.ShipmentTime);
            goodsNameText.setText(order.GoodsName);
            // Weight and unit are joined with two spaces, e.g. 20 and "t" give "20  t"; the
            // goods-type row shows truck length and truck type, e.g. "9.6 Flatbed".
            goodsWeightText.setText(order.GoodsWeight+"  "+order.UnitType);
            goodsTypeText.setText(order.TruckLength+" "+order.TruckType);

            // Amounts are prefixed with the full-width yen sign, so 300 displays as "￥300".
            carMoneyText.setText("￥"+order.CarMoney);
            goodsMoneyText.setText("￥"+order.GoodMoney);
            shipmentFeeInput.setText(order.Shipmentfee);

            backPaperCheck.setChecked(contract.IsBackShipmentPaper);
            onlinePayCheck.setChecked(contract.IsOnLine);

            // The payment label follows IsOnLine, matching the onlinePayCheck state set just
            // above.
            if(contract.IsOnLine){
                payText.setText("线上支付");
            }else{
                payText.setText("线下支付");
            }
            contractId=contract.ContactId;
        }catch (Exception ex){
            T.show(getApplicationContext(), "该订单交易信息不完整", 2);
        }
    }

    /**
     * Bound to the receiver, sender and trucker phone views; each click reads the text of the view
     * that was tapped.
     */
    @Click({R.id.tvReceivePhone, R.id.tvSendPhone, R.id.tvTransPhone})
    void callPhone(View view) {
        String phone = "";
        switch (view.getId()) {
            case R.id.tvReceivePhone:
                phone = receivePhoneText.getText().toString();
                break;
            case R.id.tvSendPhone:
                phone = sendPhoneText.getText().toString();
                break;
            case R.id.tvTransPhone:
                phone = transPhoneText.getText().toString();
                break;
        }
        // An empty phone view does nothing; otherwise the number is dialled at once with
        // ACTION_CALL, e.g. "12345" becomes the URI "tel:12345".
        if (!phone.equals("")) {
            // From Android 6.0 CALL_PHONE is a runtime permission; without the grant the tap does
            // nothing, because no permission request is made here. Before 6.0 the install-time
            // grant applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查是否有权限
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }
    }

    /**
     * Runs on the UI thread because requestConfirm calls it from a background thread. A reply of
     * exactly "2" opens CarWatiPayActivity and finishes this screen so Back won't return to it;
     * any other reply is shown as the message.
     */
    @UiThread
    void showResult(String result) {
        if (result.equals("2")) {
            Intent intent = new Intent();
            intent.setClass(this, GetClassUtil.get(CarWatiPayActivity.class));
            startActivity(intent);
            ConfirmContractActivity.this.finish();
        } else {
            T.show(getApplicationContext(), result, 2);
        }
    }

    /**
     * Runs on a background executor so the TradeService call does not block the UI thread; the id
     * is sent as its decimal string, e.g. 57 becomes "57".
     */
    @Background
    void requestConfirm(int id) {
        String result = tradeService.confirmContract(String.valueOf(id), RequestHttpUtil.confirmContract);
        showResult(result);
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Click(R.id.submit)
    void onAgreeClick() {
        T.show(getApplicationContext(), "复选框状态：" + agreeCheck.isChecked(), 2);
        if (!agreeCheck.isChecked()) {
            T.show(getApplicationContext(), getString(R.string.user_xieyi_notice), 2);
        }
    }


    /**
     * Opens the contract text page; an empty fee box stops it with a prompt, otherwise viewType 8
     * and the fee string travel as extras.
     */
    @Click(R.id.web_contract)
    void onNextClick() {
        Intent intent = new Intent();
        intent.putExtra("viewType", 8);
        String price=shipmentFeeInput.getText().toString();
        if(price.equals("")){
           T.show(getApplicationContext(),"请输入运费",2);
        }else {
            intent.putExtra("price",price);
            intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
            startActivity(intent);
        }
    }

    /**
     * Called by the generated subclass once the views are bound; the extra must be read before
     * initShow, which dereferences orderStateInfo.
     */
    @AfterViews
    @Override
    protected void init() {
        setTitle("货物运输合同");

        orderStateInfo = (OrderStateInfo) getIntent().getSerializableExtra("orderStateInfo");

        // Controls are disabled first, then the values are filled in.
        SetEnabled();
        initShow();
    }
}
