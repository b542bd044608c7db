/*
 * Shows the confirmation screen after a truck insurance policy is submitted. It hides the button,
 * time and price rows and fills in the applicant name, plate number and time. These come from a
 * TruckSecure extra plus a separate "time" string, or, when no TruckSecure extra is present, from
 * a ResponseTruckSecure extra. Tapping the choose link opens the record list screen.
 */
package com.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.mellavik.entity.insurance.newInsurance.TruckSecure;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Same layout as PaySuccessActivity; each screen hides a different set of rows to fit its case.
 */
@EActivity(R.layout.carinsurance_baodanmessage)
public class BaodanActivity extends BaseActivity {

	@ViewById
	LinearLayout ll_btn, ll_time, ll_price, ll_submit;
	@ViewById
	TextView tv_message, tv_name, tv_carnum, tv_time;

	@Click(R.id.ab_back)
	void back() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("保单信息");
		initViews();
	}

	private void initViews() {
		tv_message.setText("您的保单已提交成功！等待保险人员联系您！");
		ll_btn.setVisibility(View.GONE);
		ll_time.setVisibility(View.GONE);
		ll_price.setVisibility(View.GONE);

		// EnterpriseFragment sends this extra together with a "time" string after a successful
		// submission, so both are read together here.
		TruckSecure truckSecure = (TruckSecure) this.getIntent().getSerializableExtra("TruckSecure");
		if (truckSecure != null) {
			String time = this.getIntent().getStringExtra("time");
			tv_name.setText(truckSecure.applicantName);
			tv_carnum.setText(truckSecure.carNum);
			tv_time.setText(time);
		} else {
			// The response object carries its own ApplicationTime, so no separate "time" extra is
			// read on this path.
			ResponseTruckSecure responseTruckSecure = (ResponseTruckSecure) this.getIntent().getSerializableExtra(
					"ResponseTruckSecure");
			tv_name.setText(responseTruckSecure.ApplicantName);
			tv_carnum.setText(responseTruckSecure.CarNum);
			tv_time.setText(responseTruckSecure.ApplicationTime);
		}
	}

	@Click(R.id.tv_choose)
	void toRecord() {
		// The target class is resolved through GetClassUtil.get, the same way the other screens in
		// this package start activities.
		startActivity(new Intent(this, GetClassUtil.get(TruckSecureRecordActivity.class )));
	}
}
