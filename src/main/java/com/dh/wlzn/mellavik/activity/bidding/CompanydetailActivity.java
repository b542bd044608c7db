/*
 * Company detail screen: once the layout is bound, init sets the title and reads the Companys
 * object passed under the company extra, and the back button leaves through goBack.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.content.Intent;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.entity.goods.bidding.Companys;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 企业详情Activity
 */
@EActivity(R.layout.activity_bidding_qiyexq)
public class CompanydetailActivity extends BaseActivity {

  @Click(R.id.goBack)
  void onBackClicked() {
    goBack();
  }

  @AfterViews
  @Override
  protected void init() {
    setTitle("企业详情");
    Intent intent = getIntent();
    Companys company = (Companys) intent.getSerializableExtra("company");
  }
}
