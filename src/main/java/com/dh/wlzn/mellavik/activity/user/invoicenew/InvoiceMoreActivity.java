/*
 * Collects optional invoice details, a remark plus five tax fields, which are prefilled from an
 * InvoiceMore passed under "Invoicemore", and hands them back to the calling screen as a result.
 * init reads the "state" extra and copies any incoming values into the edit boxes. onSubmit reads
 * all six boxes and enforces the tax fields only when state is 1. It then packs a new InvoiceMore
 * under "moreinfo" with result code 1008 and finishes. The input and output extras use different
 * keys, so a caller's result handler must read "moreinfo", not "Invoicemore".
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.InvoiceMore;
import com.dh.wlzn.mellavik.common.utils.T;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 更多信息
 */
@EActivity(R.layout.invoice_moreinfo)
public class InvoiceMoreActivity extends BaseActivity {


    @ViewById
    EditText remark, taxNo, taxAddress, taxPhone, taxBankName, taxBankCard;

    @Click(R.id.goBack)
    void onBack() {
        goBack();
    }

    /**
     * Mode taken from the "state" extra in init. A value of 1 makes every tax field mandatory; any
     * other value, including 0 when the extra is absent, skips the checks.
     */
    private int state;

    @Click(R.id.submit)
    void onSubmit() {

        String remark1 = remark.getText().toString();
        String taxNo1 = taxNo.getText().toString();
        String taxAddress1 = taxAddress.getText().toString();
        String taxPhone1 = taxPhone.getText().toString();
        String taxBankName1 = taxBankName.getText().toString();
        String taxBankCard1 = taxBankCard.getText().toString();
        // Checks run in screen order and stop at the first blank field, so with taxNo filled and
        // taxAddress empty only the address prompt is shown. A field holding only spaces is not
        // equal to "" and passes. The remark is never checked.
        if (state == 1) {
            if (taxNo1.equals("")) {
                T.show(getApplicationContext(), "请输入纳税人识别号", 2);
                return;
            }
            if (taxAddress1.equals("")) {
                T.show(getApplicationContext(), "请输入注册地址", 2);
                return;
            }
            if (taxPhone1.equals("")) {
                T.show(getApplicationContext(), "请输入注册电话", 2);
                return;
            }
            if (taxBankName1.equals("")) {
                T.show(getApplicationContext(), "请输入开户行", 2);
                return;
            }
            if (taxBankCard1.equals("")) {
                T.show(getApplicationContext(), "请输入银行账号", 2);
                return;
            }
        }

        InvoiceMore invmore = new InvoiceMore();
        invmore.remark = remark1;
        invmore.TaxNo = taxNo1;
        invmore.TaxAddress = taxAddress1;
        invmore.TaxPhone = taxPhone1;
        invmore.TaxBankName = taxBankName1;
        invmore.TaxBankCard = taxBankCard1;

        Intent intent = new Intent();
        Bundle bun = new Bundle();
        bun.putSerializable("moreinfo", invmore);
        intent.putExtras(bun);
        // The caller matches on result code 1008 and the "moreinfo" extra to pick up the entered
        // values.
        setResult(1008, intent);
        finish();
    }

    @Override
    @AfterViews
    protected void init() {
        // Read before the boxes are filled. It defaults to 0, the unchecked mode, when the starter
        // passes no "state".
        state = getIntent().getIntExtra("state", 0);
        Intent intent = getIntent();
        InvoiceMore invmore = (InvoiceMore) intent.getSerializableExtra("Invoicemore");
        if (invmore != null) {
            remark.setText(invmore.remark);
            taxNo.setText(invmore.TaxNo);
            taxAddress.setText(invmore.TaxAddress);
            taxPhone.setText(invmore.TaxPhone);
            taxBankName.setText(invmore.TaxBankName);
            taxBankCard.setText(invmore.TaxBankCard);
        }
        setTitle("更多信息");
    }
}
