/*
 * Offers two exits from this screen, to AuthCarActivity with a register flag or to MainActivity,
 * and each one finishes this activity so it does not stay on the back stack; init only sets the
 * title.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.content.Intent;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.register_success)
public class RegistSuccessActivity extends BaseActivity {
	@AfterViews
	@Override
	protected void init() {
		setTitle("用户注册");
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@Click(R.id.goauthentication)
	void openAuthCar() {
		Intent intent = new Intent();
		// Sets register to true on the intent before starting AuthCarActivity, whose class is
		// resolved through GetClassUtil.get.
		intent.putExtra("register", true);
		intent.setClass(RegistSuccessActivity.this, GetClassUtil.get(AuthCarActivity.class));
		startActivity(intent);
		finish();
	}

	@Click(R.id.goguangguang)
	void openMain() {
		Intent intent = new Intent();
		intent.setClass(RegistSuccessActivity.this, GetClassUtil.get(MainActivity.class));
		startActivity(intent);
		finish();
	}
}
