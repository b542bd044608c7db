/*
 * Shows and edits the user's invoice details: title name, tax number, bank account, bank, address
 * and telephone. The "isadd" intent extra picks the starting mode. "yes" opens an editable form;
 * "no" locks the form, loads the stored invoice in the background, then fills the fields and a
 * review-status label on the UI thread. When the bank-number field holds text and its focus
 * changes, the card issuer is looked up and written into the bank field. Submitting validates the
 * fields and sends either an add or an update request, depending on IsUpdate. A response of "2"
 * reopens the screen in read-only mode.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.entity.user.bankcard.BankcardInfo;
import com.dh.wlzn.mellavik.entity.user.bankcard.Banknewservice;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceinfo;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoicelist;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_invoicemsgdetail)
public class AddinvoicemsgActivity extends BaseActivity {

    @ViewById
    Button submitButton;
    @ViewById
    TextView editButton, cancelButton;
    @Bean
    Banknewservice bankcardService;
    @Bean
    Invoiceservice invoiceService;
    /**
     * Set to true when Edit is pressed. While true, submit sends an update carrying the id of the
     * invoice that loadInvoice stored.
     */
    private boolean IsUpdate;
    /**
     * Written by loadInvoice on a background thread. Read on the main thread by onSubmitClick for
     * the update id.
     */
    private Invoicelist invoice;

    @ViewById
    LinearLayout formLayout;
    @ViewById
    EditText nameInput, notesInput, cnpjInput, bankNumInput, bankInput, addressInput, telephoneInput;
    @ViewById
    TextView statusText;

    @Click({R.id.edit, R.id.cancel})
    void onModeButtonClick(View sender) {
        // Edit and Cancel swap visibility so only one of them shows. Cancel passes 2, which locks
        // the form without reloading it, so any unsaved typing stays in the fields.
        switch (sender.getId()) {
            case R.id.edit:
                editButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                enterEditMode();
                IsUpdate = true;
                break;
            case R.id.cancel:
                editButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                setReadOnlyMode(2);
                break;
        }
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("发票信息管理");
        String isadd = getIntent().getStringExtra("isadd");
        // Any value other than "yes" or "no" leaves the layout as inflated.
        if (isadd.equals("yes")) {
            enterEditMode();
        }
        if (isadd.equals("no")) {
            setReadOnlyMode(0);
        }
    }

    @UiThread
    void showBankcardInfo(ResponseResult<BankcardInfo> result) {
        // A null result is treated as an invalid card number: the field is cleared and a prompt is
        // shown. Only state 1 fills the bank field; other states leave it unchanged.
        if (result == null) {
            bankNumInput.setText("");
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "请正确填写银行卡号", 2);
        } else {
            if (result.getState() == 1) {
                bankInput.setText(result.getData().getWbi_cardIssuer());
            }
        }
    }

    @Click(R.id.toBack)
    void onBackClick() {
        goBack();
    }

    @FocusChange(R.id.bankNum)
    void onBankNumFocusChange() {
        // Fires both when the field gains focus and when it loses it; the lookup runs only when
        // the field holds text.
        if (!bankNumInput.getText().toString().equals("")) {
            checkBankcard();
        }
    }

    @Background
    void checkBankcard() {
        // All spaces are removed, so "6222 0000" is queried as "62220000". The number is appended
        // to the lookup URL.
        String bankNum = bankNumInput.getText().toString().trim().replace(" ", "");
        ResponseResult<BankcardInfo> result = bankcardService.Checkcard(RequestHttpUtil.checkBankcard + bankNum);
        showBankcardInfo(result);
    }

    @Click(R.id.submit)
    void onSubmitClick() {

        String name = nameInput.getText().toString();
        String notes = notesInput.getText().toString();
        String cnpj = cnpjInput.getText().toString();
        String bankNum = bankNumInput.getText().toString();
        String bank = bankInput.getText().toString();
        String address = addressInput.getText().toString();
        String telephone = telephoneInput.getText().toString();
        // Fields are checked in order, and only the first empty one is reported. Notes and bank
        // are not required, and notes is read but never sent.
        if (name.equals("")) {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "请输入发票抬头", 2);
        } else if (cnpj.equals("")) {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "请输入税号", 2);
        } else if (bankNum.equals("")) {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "请输入银行账号", 2);
        } else if (address.equals("")) {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "请输入地址", 2);
        } else if (telephone.equals("")) {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "请输入电话", 2);
        } else {
            Invoiceinfo invoiceRequest = new Invoiceinfo();
            invoiceRequest.Name = name;
            invoiceRequest.CNPJ = cnpj;
            invoiceRequest.Bank = bank;
            invoiceRequest.Telephone = telephone;
            // Spaces are stripped here as in checkBankcard, so the stored number matches the one
            // that was looked up.
            invoiceRequest.BankNum = bankNum.replace(" ", "");
            invoiceRequest.Address = address;

            if (!IsUpdate) {
                saveInvoice(invoiceRequest);
            } else {
                invoiceRequest.Id = invoice.wii_id;
                updateInvoice(invoiceRequest);
            }
        }
    }

    @Background
    void saveInvoice(Invoiceinfo invoiceRequest) {
        String result = invoiceService.Addinvoice(invoiceRequest, RequestHttpUtil.AddInvoice);
        handleSubmitResult(result);
    }

    @UiThread
    void handleSubmitResult(String result) {
        // Only the response "2" counts as success. This screen closes and a new one opens with
        // isadd "no", so the saved invoice is reloaded in read-only mode.
        if (result.equals("2")) {
            finish();
            Intent intent = new Intent();
            intent.putExtra("isadd", "no");
            intent.setClass(getApplicationContext(), GetClassUtil.get(AddinvoicemsgActivity.class));
            startActivity(intent);
        } else {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "提交失败，请检查你的信息是否填写正确", 2);
        }
    }

    /**
     * Locks the five main inputs and hides submit; the bank and notes fields are not changed here.
     * Flag 2 skips the reload, while init passes 0, which fetches the invoice from the server.
     */
    void setReadOnlyMode(int flag) {
        formLayout.setVisibility(View.VISIBLE);
        nameInput.setFocusable(false);
        cnpjInput.setFocusable(false);
        bankNumInput.setFocusable(false);
        addressInput.setFocusable(false);
        telephoneInput.setFocusable(false);
        submitButton.setVisibility(View.GONE);
        if (flag != 2) {
            loadInvoice();
        }

    }

    @Background
    void updateInvoice(Invoiceinfo invoiceRequest) {
        String update = invoiceService.Addinvoice(invoiceRequest, RequestHttpUtil.UpdateInvoice);
        handleSubmitResult(update);
    }

    void enterEditMode() {
        // formLayout is hidden while editing and shown again in read-only mode.
        formLayout.setVisibility(View.GONE);
        nameInput.setFocusable(true);
        // setFocusable(true) alone does not let a touch focus the field, so touch-mode focus is
        // enabled for each input as well.
        nameInput.setFocusableInTouchMode(true);
        cnpjInput.setFocusable(true);
        cnpjInput.setFocusableInTouchMode(true);
        bankNumInput.setFocusable(true);
        bankNumInput.setFocusableInTouchMode(true);
        addressInput.setFocusable(true);
        addressInput.setFocusableInTouchMode(true);
        telephoneInput.setFocusable(true);
        telephoneInput.setFocusableInTouchMode(true);
        submitButton.setVisibility(View.VISIBLE);
    }

    @Background
    void loadInvoice() {
        // The result is kept in the field so a later update can reuse its id, then handed to the
        // UI thread for display.
        invoice = invoiceService.getInvoiceList(RequestHttpUtil.invoicelist);
        showInvoice(invoice);
    }

    @UiThread
    void showInvoice(Invoicelist invoice) {
        if (invoice != null) {
            nameInput.setText(invoice.wii_name);
            cnpjInput.setText(invoice.wii_CNPJ);
            bankNumInput.setText(invoice.wii_bankNum);
            bankInput.setText(invoice.wii_bank);
            addressInput.setText(invoice.wii_address);
            telephoneInput.setText(invoice.wii_telephone);

            // wii_valid 1 marks the invoice as under review, 0 as rejected and 2 as approved. Only
            // 0 and 2 show the Edit button, so an invoice under review cannot be edited here. Any
            // other value leaves the label unchanged.
            switch (invoice.wii_valid) {
                case 1:
                    Drawable drawable1 = getResources().getDrawable(R.drawable.invoice_time);
                    // setCompoundDrawables draws nothing until bounds are set, so each drawable is
                    // given its minimum width and height.
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    statusText.setCompoundDrawables(drawable1, null, null, null);
                    statusText.setText(" 审核中");
                    int textColor = getResources().getColor(R.color.c71);
                    statusText.setTextColor(textColor);
                    break;
                case 0:
                    Drawable drawable2 = getResources().getDrawable(R.drawable.invoice_warning);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    statusText.setCompoundDrawables(drawable2, null, null, null);
                    statusText.setText(" 审核未通过");
                    int textColor2 = getResources().getColor(R.color.red);
                    statusText.setTextColor(textColor2);
                    editButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    Drawable drawable = getResources().getDrawable(R.drawable.invoice_finish);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    statusText.setCompoundDrawables(drawable, null, null, null);
                    statusText.setText(" 审核通过");
                    int textColor1 = getResources().getColor(R.color.button_orange);
                    statusText.setTextColor(textColor1);
                    editButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
