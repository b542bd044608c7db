/*
 * Confirmation screen titled "提交成功" whose back and submit buttons both leave through goBack.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.content.Intent;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.invoice_submitsuccess)
public class InvoiceSuccessActivity extends BaseActivity{

    @Click({R.id.goBack,R.id.submit})
    void onBack(){
        goBack();
    }
    @Override
    @AfterViews
    protected void init() {
        setTitle("提交成功");
        Intent intent = getIntent();
        // Defaults to 0 when the starter sends no "showmsg".
        int showmsg = intent.getIntExtra("showmsg", 0);


    }
}
