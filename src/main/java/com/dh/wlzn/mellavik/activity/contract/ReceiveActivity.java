/*
 * One form screen serves three parties, picked by the int extra "type": 0 lets the user edit the
 * receiver, while 1 and 2 show read-only sender and carrier details taken from serializable model
 * extras. init() fills the three inputs from txtName, txtPhone and txtAddress once the views are
 * bound. onSubmitClicked checks the inputs in order and hands them back to the caller with result
 * code 1001.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.contract.TruckModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 收货方、发货方、承运方信息Activity
 */
@EActivity(value = R.layout.activity_contract_goodsreceipt)
public class ReceiveActivity extends BaseActivity {
    @ViewById(R.id.receive)
    TextView receiveLabel;
    @ViewById(R.id.qued)
    TextView confirmButton;
    @ViewById(R.id.name)
    EditText nameEdit;
    @ViewById(R.id.phone)
    EditText phoneEdit;
    @ViewById(R.id.address)
    EditText addressEdit;

    /**
     * Stay null unless a switch branch sets them; an unknown type, or a receiver call with any
     * empty extra, leaves the inputs blank.
     */
    private String txtName;
    private String txtPhone;
    private String txtAddress;

    /**
     * Case labels for the switch in init(), so they must stay compile-time constants matching the
     * values callers put in the type extra.
     */
    private final int RECEIVE = 0;
    private final int SEND = 1;
    private final int TRANS = 2;
    private GooderModel gooderModel;
    private TruckModel truckModel;

    // 设置输入框可编辑性
    void setInputsEnabled(boolean isEnabled) {
        nameEdit.setEnabled(isEnabled);
        phoneEdit.setEnabled(isEnabled);
        addressEdit.setEnabled(isEnabled);
    }

    @AfterViews
    @Override
    protected void init() {
        String title = "";
        Intent intent = getIntent();
        // A missing type extra defaults to 0, which selects the receiver branch.
        int type = intent.getIntExtra("type", 0);

        switch (type) {
            case RECEIVE:
                title = "收货方";
                confirmButton.setText("确定");
                confirmButton.setVisibility(View.VISIBLE);
                String name = intent.getStringExtra("name");
                String phone = intent.getStringExtra("phone");
                String address = intent.getStringExtra("address");
                // 第一次获取默认值
                if (!(name.equals("") || phone.equals("") || address.equals(""))) {
                    // Prefill needs all three extras non-empty; for name "A", phone "" and address
                    // "B" none of the inputs is filled, not just the phone.
                    txtName = name;
                    txtPhone = phone;
                    txtAddress = address;
                }
                setInputsEnabled(true);
                break;
            case SEND:
                // Sender and carrier views are read-only; confirmButton visibility is not changed
                // in these branches, so the layout's setting applies.
                setInputsEnabled(false);
                gooderModel = (GooderModel) intent.getSerializableExtra("gooderModel");
                txtName = gooderModel.Name;
                txtPhone = gooderModel.Phone;
                txtAddress = gooderModel.Address;
                title = "发货方";
                break;
            case TRANS:
                setInputsEnabled(false);
                // The carrier model is read under the key "truckerrModel", so callers must use
                // that exact key.
                truckModel = (TruckModel) intent.getSerializableExtra("truckerrModel");
                txtName = truckModel.Name;
                txtPhone = truckModel.Phone;
                txtAddress = truckModel.Address;
                title = "承运方";
                break;
            default:
                break;
        }

        // init inputs
        nameEdit.setText(txtName);
        phoneEdit.setText(txtPhone);
        addressEdit.setText(txtAddress);

        // An unmatched type leaves the title as the empty string set at the start.
        setTitle(title);
    }


    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Click(R.id.qued)
    void onSubmitClicked() {
        // Created up front but only returned on the success path.
        Intent intent = new Intent();

        // 获取输入的信息
        String ns = nameEdit.getText().toString();
        // Checks run name, phone, address and stop at the first failure with one toast, leaving
        // the screen open; a non-empty phone that fails CheckEditText.isMobile gets the phone
        // notice too.
        String ps = phoneEdit.getText().toString();
        String as = addressEdit.getText().toString();
        /*检查输入值*/
        if (CheckEditText.isEmpty(ns))
            T.show(getApplicationContext(), getString(R.string.contract_consigneeName_notice), 2);
        else if (CheckEditText.isEmpty(ps) || !CheckEditText.isMobile(ps))
            T.show(getApplicationContext(), getString(R.string.user_phoneNum_notice), 2);
        else if (CheckEditText.isEmpty(as))
            T.show(getApplicationContext(), getString(R.string.contract_consigneeAddress_notice), 2);
        else {
            // 传回输入的信息
            intent.putExtra("name", ns);
            intent.putExtra("phone", ps);
            intent.putExtra("address", as);
            // The caller reads code 1001 plus the name, phone and address extras; leaving through
            // goBack sets no result here.
            setResult(1001, intent);
            finish();
        }
    }
}
