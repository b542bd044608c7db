/*
 * Final step of adding a sub-account: the screen receives a verify code, phone and name through
 * intent extras, shows the phone and asks for a password. On confirm, a non-empty password is
 * hashed with EncryptUtil.md5 and packed with the extras into a ChildAccountRegist. registerChild
 * sends it on a background thread, and onRegisterResult closes the progress dialog on the UI
 * thread. A result of "2" counts as success and ends the screen with result code 1001; any other
 * result string is shown to the user as it is.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountRegist;
import com.dh.wlzn.mellavik.service.userService.RegisterService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 新账号
 */
@EActivity(R.layout.setting_newpassword)
public class Setpassword extends BaseActivity {
	@ViewById
	TextView phoneNumberView;
	@ViewById
	EditText passwordInput;
	@Bean
	RegisterService registerService;
	private String childphone;
	private String code;
	private String name;

	/**
	 * 调用子账号注册api
	 * 
	 * @param user
	 */
	@Background
	void registerChild(ChildAccountRegist user,String requestService) {
		// Blocks on the network call, so it runs on the background thread; the returned string
		// goes to onRegisterResult.
		String result = registerService.Childregister(user,requestService);
		onRegisterResult(result);
	}

	@UiThread
	void onRegisterResult(String res) {
		createDialog.dismiss();
		if (res.equals("2")) {
			T.show(getApplicationContext(), "添加成功", 2);
			Intent intent=new Intent();
			intent.putExtra("gofinish","yes");
			// Reports success to the starting screen with code 1001 and "gofinish" set to "yes".
			setResult(1001, intent);
			finish();
		} else {
			T.show(getApplicationContext(), res, 2);
		}
	}

	@Click(R.id.Determine)
	void onConfirmClick() {
		String password = passwordInput.getText().toString();
		// Only the empty string is rejected; a password of spaces passes and is hashed.
		if (password.equals("")) {
			T.show(getApplicationContext(), "请输入密码", 2);
		} else {
			ChildAccountRegist user = new ChildAccountRegist();
			// The phone number is sent as the user name.
			user.setUserName(childphone);
			user.setVerifyCode(code);
			String md5pas = EncryptUtil.md5(password);
			user.setPassword(md5pas);
			user.setTrueName(name);
			registerChild(user,RequestHttpUtil.ChildAccountregist);
			// The dialog is shown after the background task is queued, and onRegisterResult
			// dismisses it in both outcomes.
			createDialog.show();
		}
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("设置密码");
		Intent intent = this.getIntent();
		// Each extra is null if the caller omitted it and is sent as read.
		code = intent.getStringExtra("code");
		childphone = intent.getStringExtra("phone");
		name=intent.getStringExtra("username");
		phoneNumberView.setText(childphone);
	}
}
