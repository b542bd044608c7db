/*
 * Menu screen with two choices that start the vehicle insurance flow or the home insurance screen;
 * goBack returns through BaseActivity.goBack.
 */
package com.dh.wlzn.mellavik.activity.insurance.car;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_home)
public class InsuranceMainActivity extends BaseActivity {
	@ViewById
	RelativeLayout mainRelativeLayout;
	@ViewById
	LinearLayout mainLinearLayout;

	/**
	 * Overrides BaseActivity's init and runs once the views are bound; setting the title is its
	 * only work.
	 */
	@Override
	@AfterViews
	protected void init() {
		setTitle("在线投保");
	}

	/**
	 * 点击事件 进行选择
	 * 
	 * @param view
	 */
	@Click({R.id.car_insurance, R.id.homeinsurance})
	void onInsuranceClick(View view) {
		switch (view.getId()) {
			// 车辆险
			case R.id.car_insurance:
				// The Intent targets the class GetClassUtil.get returns for the one passed in.
				startActivity(new Intent(this, GetClassUtil
						.get(CarinsuranceActivity.class)));
				break;
			case R.id.homeinsurance:
				startActivity(new Intent(this, GetClassUtil
						.get(HomeinsuranceActivity.class)));
				break;
		}
	}

	@Click(R.id.goBack)
	void onBack() {
		this.goBack();
	}
}
