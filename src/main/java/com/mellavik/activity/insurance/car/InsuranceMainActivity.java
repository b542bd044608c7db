/*
 * Shows the online insurance home screen and opens either the vehicle insurance wizard or the home
 * insurance activity, depending on which entry is tapped.
 */
package com.mellavik.activity.insurance.car;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.insurance.home.HomeinsuranceActivity;
import com.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 
 * <br>
 * 类描述:
 * <br>
 * 功能详细描述:保险首页
 *
 */

@EActivity(R.layout.carinsurance_home)
public class InsuranceMainActivity extends BaseActivity {

	@ViewById
	RelativeLayout car_insurance;
	@ViewById
	LinearLayout homeinsurance;

	/**
	 * Runs after the views are injected and only sets the screen title.
	 */
	@Override
	@AfterViews
	protected void init() {
		setTitle("在线投保");
	}

	
	@Click(R.id.title_backup)
	void Backup() {
		// Back navigation is left to BaseActivity.goBack.
		goBack();
	}

	/**
	 * Both entries share this handler; the target class is passed through GetClassUtil.get before
	 * the activity starts, and any other id does nothing.
	 */
	@Click({ R.id.car_insurance, R.id.homeinsurance })
	void GoNext(View v) {
		switch (v.getId()) {
		case R.id.car_insurance:
			startActivity(new Intent(this, GetClassUtil.get(CarinsuranceActivity.class)));
			break;

		case R.id.homeinsurance:
			startActivity(new Intent(this, GetClassUtil.get(HomeinsuranceActivity.class)));
			break;

		default:
			break;
		}
	}

}
