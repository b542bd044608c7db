/*
 * Electronic invoice tab with two click targets and no other logic. The Explain view opens the
 * invoice message screen with state 1, and invoice_more opens InvoiceMoreActivity; both target
 * classes are resolved through GetClassUtil.get.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.invoicenew.InvoiceMoreActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.InvoicemsgInfoActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

//电子发票
@EFragment(R.layout.invoice_electronicfragment)
public class ElectronicFragment extends Fragment {

    /**
     * Bound to R.id.invoice_more by the subclass and cleared again in onDestroyView.
     */
    @ViewById
    LinearLayout invoiceMore;

    @Click(R.id.Explain)
    void openInvoiceMsgInfo() {
        Intent intent = new Intent();
        // Unlike PaperFragment's Explain handler, this launch sends state 1.
        intent.putExtra("state", 1);
        intent.setClass(getActivity(), GetClassUtil.get(InvoicemsgInfoActivity.class));
        startActivity(intent);
    }

    /**
     * Empty, yet still called at the end of every view binding.
     */
    @AfterViews
    void initViews(){
    }

    /**
     * Started without a request code or extras, so InvoiceMoreActivity gets no state and no
     * earlier Invoicemore values from this tab.
     */
    @Click(R.id.invoice_more)
    void openMoreInfo() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GetClassUtil.get(InvoiceMoreActivity.class));
        startActivity(intent);
    }
}
