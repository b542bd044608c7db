/*
 * Shows the express company and tracking number of a receipt taken from the "contactinfo" Intent
 * extra. init sets the title and fills both text views, and leaves them unchanged when the extra
 * is missing.
 */
package com.dh.wlzn.mellavik.activity.receipt;

import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.entity.neworder.ContactInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 回单详情
 * 
 */
@EActivity(R.layout.receipt_details)
public class RecepitDetailActivity extends BaseActivity {
	@ViewById
	TextView companyName, trackingNumber;
	
	@Override
	@AfterViews
	protected void init() {
		setTitle("回单详情");
		showContactInfo();
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	void showContactInfo() {
		// Read here only after the views are bound, since init calls this method.
		ContactInfo contactInfo = (ContactInfo) getIntent().getSerializableExtra("contactinfo");
		if (contactInfo != null) {
			companyName.setText(contactInfo.getExpressCompanyName());
			trackingNumber.setText(contactInfo.getTrackingNumber());
		}
	}
}
