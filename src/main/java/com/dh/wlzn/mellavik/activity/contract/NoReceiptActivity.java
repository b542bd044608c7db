/*
 * Shows the no-receipt layout under a fixed receipt-details title; the back control simply
 * finishes the activity, returning to the previous screen.
 */
package com.dh.wlzn.mellavik.activity.contract;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 回单Activity
 */
@EActivity(value = R.layout.no_receipt)
public class NoReceiptActivity extends BaseActivity {
    @AfterViews
    @Override
    protected void init() {
        setTitle("回单详情");
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        finish();
    }
}
