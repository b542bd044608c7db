/*
 * Shows invoicing notes under the title "开票说明". Both back buttons leave through goBack, and init
 * replaces the message text with the R.string.invoicenew_dzmsg resource when the "state" extra is
 * 1.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.invoicenew_msginfo)
public class InvoicemsgInfoActivity extends BaseActivity {


    @ViewById
    ImageView icon;
    @ViewById
    TextView message;

    @Click({R.id.goBack, R.id.Isgoback})
    void onBack() {
        goBack();
    }


    @Override
    @AfterViews
    protected void init() {
        setTitle("开票说明");
        Intent intent = getIntent();
        int showmsg = intent.getIntExtra("state", 0);

        // Any other state, including the default 0 when the extra is missing, keeps the text the
        // layout gives message.
        if (showmsg == 1) {
            message.setText(getResources().getString(R.string.invoicenew_dzmsg));
        }
    }


}
