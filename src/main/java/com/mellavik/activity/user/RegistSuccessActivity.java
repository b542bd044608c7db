/*
 * Shown after registration; it offers vehicle authentication or a visit to the main screen, and
 * both paths finish this screen.
 */
package com.mellavik.activity.user;

import android.content.Intent;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.MainActivity;
import com.mellavik.activity.user.auth.AuthCarActivity;
import com.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.register_success)
public class RegistSuccessActivity extends BaseActivity {
	
	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}
	

	@Override
	@AfterViews
	protected void init() {
		this.setTitle("用户注册");
		
	}
	
	//进入认证
	
	 @Click(R.id.goAuthentication)
	 void goAuthentication(){
		 
		 Intent intent = new Intent();
			// The "register" extra tells the authentication screen it was opened right after
			// registration.
			intent.putExtra("register", true);
			intent.setClass(this, GetClassUtil.get(AuthCarActivity.class));
			startActivity(intent);
			finish();
	 }
	 
	//进入首页逛逛
	     @Click(R.id.goguangguang)
	     void goguangguang(){
		 Intent intent = new Intent();
			intent.setClass(this, GetClassUtil.get(MainActivity.class));
			startActivity(intent);
			finish();
	 }
}
