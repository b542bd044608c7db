/*
 * Offers two entries for invoice details. The message entry opens AddinvoicemsgActivity with the
 * isadd extra passed through from the incoming intent. The address entry loads saved addresses on
 * a worker thread, and openAddressPage then runs on the main thread with the result: a non-null
 * list opens the address list, and null opens the add-address page.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.invoice.address.AddinvoiceaddressActivity;
import com.dh.wlzn.mellavik.activity.user.invoice.address.AddresslistActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.entity.user.invoice.address.Addressinfo;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_invoicemsgmain)
public class InvoicemsgmanagerActivity extends BaseActivity {


    @Bean
    Invoiceservice invoiceService;

    @ViewById(R.id.invoice_msg)
    LinearLayout invoiceMsgButton;

    @ViewById(R.id.invoice_address)
    LinearLayout invoiceAddressButton;

    /**
     * Read in init from the starting intent and forwarded unchanged; it is null if the caller set
     * no isadd extra.
     */
    private String Isadd;

    @Click({R.id.invoice_address, R.id.invoice_msg})
    void onEntryClicked(View v) {

        switch (v.getId()) {


            case R.id.invoice_msg:
                Intent intent = new Intent();
                intent.putExtra("isadd",Isadd);
                intent.setClass(getApplicationContext(), GetClassUtil.get(AddinvoicemsgActivity.class));
                startActivity(intent);

                break;
            case R.id.invoice_address:
                // No page opens at once; the choice waits until fetchAddresses finishes.
                fetchAddresses();
                break;
        }
    }

    @UiThread
    void openAddressPage(List<Addressinfo> addresses) {
        //已添加
        if (addresses != null) {
            // An empty but non-null list also leads here; only null leads to the add page.
            startActivity(new Intent(getApplicationContext(), GetClassUtil.get(AddresslistActivity.class)));
        }
        //没有添加任何地址
        else {
            startActivity(new Intent(getApplicationContext(), GetClassUtil.get(AddinvoiceaddressActivity.class)));
        }
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    /**
     * Loads the addresses off the main thread and posts the list to openAddressPage.
     */
    @Background
    void fetchAddresses() {
        List<Addressinfo> list =invoiceService.getWholeinvoiceads(RequestHttpUtil.AddressList);
        openAddressPage(list);
    }


    /**
     * Only reads isadd; nothing is fetched until an entry is tapped.
     */
    @AfterViews
    @Override
    protected void init() {
        setTitle("发票信息管理");
        Intent intent=getIntent();
        Isadd = intent.getStringExtra("isadd");

    }
}
