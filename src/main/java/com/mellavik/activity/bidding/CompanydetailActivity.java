/*
 * Company detail screen: init sets its title once the layout is bound, and the title bar back
 * button calls goBack.
 */
package com.mellavik.activity.bidding;

import android.content.Intent;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.entity.goods.bidding.Companys;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_bidding_qiyexq)
public class CompanydetailActivity extends BaseActivity{
	@Override
	@AfterViews
	protected void init() {
		setTitle("企业详情");
		Intent intent=getIntent();
		Companys company = (Companys) intent.getSerializableExtra("company");
	}
	
	/**
	 * Back button in the shared title bar.
	 */
	@Click(R.id.title_back_button)
	void returned(){
		goBack();
	}
}
