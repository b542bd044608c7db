/*
 * Screen that CarFragment opens when the stored auth state is 0; init sets nothing up, and the
 * guangguang button only opens MainActivity.
 */
package com.mellavik.activity.user.auth;

import android.content.Intent;
import android.widget.Button;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.MainActivity;
import com.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_audit)
public class AuthingActivity extends BaseActivity {

	@ViewById
	Button guangguang;

	@Override
	@AfterViews
	protected void init() {

	}

	@Click(R.id.guangguang)
	void goMain() {
		// This screen is not finished, so it stays on the back stack under MainActivity.
		startActivity(new Intent(this,GetClassUtil.get(MainActivity.class)));
	}

}
