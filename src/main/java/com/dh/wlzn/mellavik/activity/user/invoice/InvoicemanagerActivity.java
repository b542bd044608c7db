/*
 * Hub screen with two entries. The invoice list opens only after a background check marks the
 * account as passed, and the invoice message manager always opens and receives the isadd extra
 * that this screen was started with. init reads isadd and starts fetchInvoice, which loads the
 * status on a worker thread and hands it to handleInvoiceStatus on the main thread, where IsPass
 * is set.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoicelist;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_invoicemanager)
public class InvoicemanagerActivity extends BaseActivity {
    @Bean
    Invoiceservice invoiceService;

    @ViewById(R.id.invoicelist)
    LinearLayout invoiceListEntry;

    @ViewById(R.id.invoicemsg_manager)
    LinearLayout invoiceMsgEntry;

    private String Isadd;
    /**
     * Stays false until handleInvoiceStatus sees wii_valid 2, so taps on the list entry do nothing
     * while the status is loading or has not passed.
     */
    private boolean IsPass;
    @Click({R.id.invoicelist, R.id.invoicemsg_manager})
    void onEntryClicked(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.invoicelist:
                if (IsPass){
                    intent.setClass(getApplicationContext(),GetClassUtil.get(InvoicelistActivity.class));
                    startActivity(intent);
                }
                break;

            case R.id.invoicemsg_manager:
                // Passes isadd on as received, including null when the starting intent had none.
                intent.putExtra("isadd",Isadd);
                intent.setClass(getApplicationContext(),GetClassUtil.get(InvoicemsgmanagerActivity.class));
                startActivity(intent);
                break;
        }
    }

    private Invoicelist invoice;
    /**
     * Maps wii_valid to IsPass: 2 passes, and 0 or 1 does not. Any other value, or a null result,
     * leaves IsPass unchanged.
     */
    @UiThread
    void handleInvoiceStatus(Invoicelist invoicelist){
        if(invoicelist!=null){
            switch (invoicelist.wii_valid){
                case 0:
                    IsPass=false;
                    break;
                case 1:
                    IsPass=false;
                    break;
                case 2:
                    IsPass=true;
            }
        }
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Background
    void fetchInvoice() {
        // The result is also kept in invoice before it is posted to the main thread.
        invoice=invoiceService.getInvoiceList(RequestHttpUtil.invoicelist);
        handleInvoiceStatus(invoice);

    }



    @AfterViews
    @Override
    protected void init() {
        setTitle("发票管家");
        Intent intent=getIntent();
        Isadd=intent.getStringExtra("isadd");
        fetchInvoice();
    }
}
