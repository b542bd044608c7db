/*
 * Final step of password recovery. It takes the phone and verification code from the starting
 * intent and checks that the two new passwords match. It then sends both passwords MD5-hashed to
 * findPasswordUrl in the background and opens the login screen on a "2" reply; any other reply is
 * shown as the message.
 */
package com.mellavik.activity.user;

import android.content.Intent;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.user.FindPassword;
import com.mellavik.service.userService.FindPasswordService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 输入密码
 */
@EActivity(R.layout.activity_inputpassword)
public class SetNewPasswordActvity extends BaseActivity {	
	
	@Bean
	FindPasswordService service;
	@ViewById EditText new_password;
	@ViewById EditText new_password2;
	
	Intent intent;
	String phone;
	/**
	 * Both come from the extras read in init and are sent unchanged.
	 */
	String verifyCode;
	
	@Click(R.id.goBack)
	void goBackClick(){
		super.goBack();
	}
	
	@Override
	@AfterViews
	protected void init() {
		intent  = getIntent();
		// Extras "Verify" and "Phone" must be supplied by the starting screen; a missing extra
		// gives null.
		verifyCode = intent.getStringExtra("Verify");
		phone = intent.getStringExtra("Phone");
		setTitle("输入新密码");
	}
	
	@Click(R.id.goSubmitPassword)
	void submit(){
		if (checkForm()) {
			FindPassword pwd = new FindPassword();
			pwd.setUserName(phone);
			pwd.setVerifyCode(verifyCode);
			String password = new_password.getText().toString();
			String c_password = new_password2.getText().toString();
			// Both hashes are sent; checkForm has already ensured the plain texts match, so the
			// two hashes are equal.
			pwd.setNewpassword(EncryptUtil.md5(password));
			pwd.setConfirmNewpassword(EncryptUtil.md5(c_password));
			setNewPwd(pwd, RequestHttpUtil.findPasswordUrl);
		}
	}
	
	@Background
	void setNewPwd(FindPassword pwd, String url){
		// Runs off the UI thread; the reply goes to setResult on the UI thread.
		String result = service.SetNewPasswrod(pwd, url);
		setResult(result);
	}
	
	@UiThread
	void setResult(String result){
		if(result.equals("2")){
			T.show(getApplicationContext(), "修改密码成功！", 3);
			Intent intent = new Intent();
			intent.setClass(SetNewPasswordActvity.this, GetClassUtil.get(LoginActivity.class));
			// This screen is not finished after opening login.
			startActivity(intent);
		}else{
			T.show(getApplicationContext(), result, 3);
		}
	}

	/**
	 * Returns true only when the first password is non-empty and equals the confirmation, e.g.
	 * "abc" and "abd" fail with the mismatch message.
	 */
	private boolean checkForm() {
		boolean b=false;
		String pwd=new_password.getText().toString();
		String confirmPwd=new_password2.getText().toString();
		if (pwd.equals("")||pwd.equals("")) {
			T.show(getApplicationContext(), "密码不能为空", 3);
		} else if (!pwd.equals(confirmPwd)) {
			T.show(getApplicationContext(), "两次输入密码不一致", 3);
		} else {
			b=true;
		}
		return b;
	}
}
