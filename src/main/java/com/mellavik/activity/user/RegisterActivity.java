/*
 * Registers an account from phone, password, SMS code and an optional referrer phone, then logs in
 * with the same credentials. Clicks go through the inner OnClick class. The code button requests a
 * code in the background and starts a 60-second TimeCount that locks the button. The register
 * button validates input, builds a RegisterUser with an MD5 password and calls register. A "2"
 * reply in showResult starts login and opens the success screen, and doLoginResult caches the
 * login data and sets the JPush alias. Both read the user field, which is set only by the register
 * click.
 */
package com.mellavik.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.entity.user.RegisterUser;
import com.mellavik.entity.user.User;
import com.mellavik.service.commonService.VerificationService;
import com.mellavik.service.userService.LoginService;
import com.mellavik.service.userService.RegisterService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * 注册界面
 */
@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	
	/**
	 * Injected by AndroidAnnotations.
	 */
	@Bean
	RegisterService service;
	
	@ViewById(R.id.r_username) EditText phone;
	@ViewById(R.id.r_password) EditText password;
	@ViewById(R.id.r_Verificationcode) EditText verification;
	@ViewById(R.id.Verificationcode) Button goVerification;
	@ViewById(R.id.goregister) Button goRegister;
	@ViewById(R.id.r_tuijian) EditText recommendPhone;
	@ViewById TextView goBack;
	@ViewById TextView title; 
	
	/**
	 * Set by the register click; showResult and doLoginResult read it afterwards.
	 */
	RegisterUser user;
	/**
	 * Replaced with a new countdown on every code request.
	 */
	private TimeCount time;
	
	@Override
	@AfterViews
	public void init() {
		title.setText("注册");
		// One listener class serves all three views and dispatches on the view id.
		goBack.setOnClickListener(new OnClick());
		goVerification.setOnClickListener(new OnClick());
		goRegister.setOnClickListener(new OnClick());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * Runs off the UI thread; the service reply is handed to showResult, which runs on the UI
	 * thread.
	 */
	@Background
	void register(RegisterUser user ,String url){
		showResult(service.register(user, url));
	}
	
	@Background
	void getVerification(String phone, String url){
		// An empty phone skips the request, although the click handler already rejects that case.
		if (phone.equals("")||phone.equals(null)) {
			return;
		}
		VerificationService verificationService = new VerificationService();
		// A failed request is only printed; the countdown started by the caller keeps running
		// regardless.
		try {
			verificationService.getRegVerification(phone,url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@UiThread
	void showResult(String msg){
		try {
			// A reply of "2" is treated as success; any other string is shown as the message.
			if (msg.equals("2")) {
				User users = new User();
				// The password here is already the MD5 hash set at registration, so login sends
				// the hash.
				users.setPhone(user.getUserName());
				users.setPassword(user.getPassword());
				login(users);
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, GetClassUtil.get(RegistSuccessActivity.class));
				startActivity(intent);
				// The screen closes right after login is queued, and the background login call
				// still runs.
				RegisterActivity.this.finish();
			}else {
				T.show(getApplicationContext(), msg, 3);
			}
		} catch (Exception e) {
		}
	}
	
	@Background
	void login(User user) {
		LoginService loginService = new LoginService();
		try {
			String result = loginService.login(user, RequestHttpUtil.loginUrl);
			doLoginResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	void doLoginResult(String msg) {
		// The dialog from BaseActivity is dismissed first, whatever the outcome.
		createDialog.dismiss();
		// Stays null until parsing reaches getMsg, so an early parse failure passes null to the
		// catch branch.
		String message = null;
		try {
			FromJsonUtils<BaseLoginResponse> fromJsonUtils = new FromJsonUtils<BaseLoginResponse>(BaseLoginResponse.class, msg);
			ResponseResult<BaseLoginResponse> common = fromJsonUtils.fromJson();
			message = common.getMsg();

			// State 2 is the success branch; any other state shows the server message.
			if (common.getState() == 2) {
				BaseLoginResponse result = common.getData();
				// Serializes the whole response into preferences before the individual fields are
				// written.
				saveProduct(result);
				SPUtils.put(getApplicationContext(), "Phone", user.getUserName());
				// Stores the MD5 hash held in user, not the typed password.
				SPUtils.put(getApplicationContext(), "Password", user.getPassword());
				SPUtils.put(getApplicationContext(), "TrueName", result.getTrueName());
				SPUtils.put(getApplicationContext(), "AuthState", result.getAuthState());
				SPUtils.put(getApplicationContext(), "role", result.getUserRole());
				// The phone text is copied into the base class field as the push alias value.
				super.phone = phone.getText().toString();          //极光推送绑定别名phone
				String userThumb = result.getUserThumb();
				// The thumbnail is written only when present, so an older stored value survives
				// otherwise.
				if(userThumb != null){
					SPUtils.put(getApplicationContext(), "UserThumb", result.getUserThumb());
				}
				JPushInterface.setAlias(RegisterActivity.this, phone.getText().toString(), callback);
			} else {
				T.showShort(RegisterActivity.this,message);
			}
		} catch (Exception e) {
			T.showShort(RegisterActivity.this, message);
		}
	}
	
	/**
	 * The alias result is ignored.
	 */
	private TagAliasCallback callback = new TagAliasCallback() {
		@Override
		public void gotResult(int resCode, String alias, Set<String> tags) {
		}
	};
	
	@Click(R.id.goLogin)
	void goLogin(){
		Intent intent = new Intent();
		intent.setClass(RegisterActivity.this, GetClassUtil.get(LoginActivity.class));
		startActivity(intent);
	}
	
	private class OnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both fields are read on every click, even for the back button.
			String phoneText=phone.getText().toString();
			String passwordText=password.getText().toString();
			switch(v.getId()){
			case R.id.goBack:
				RegisterActivity.this.finish();
				System.gc();
				break;
			case R.id.Verificationcode:
				if (phoneText.equals("")) {
					T.show(getApplicationContext(), "请输入电话号码", 1);
				}else {
					getVerification(phoneText, RequestHttpUtil.verificationcodeUrl);
					// 60000 ms with 1000 ms steps; onTick divides with integers, so 59999 ms
					// remaining shows as 59.
					time = new TimeCount(60000, 1000);
					time.start();
				}
				break;
			case R.id.goregister:
				// Referrer equality is checked first, so an empty phone with an empty referrer
				// gets the referrer message, because "" equals "".
				if (phoneText.equals(recommendPhone.getText().toString())) {
					T.show(getApplicationContext(), "推荐人不能填自己", 2);
				}else if(phoneText.equals("")){
					T.show(getApplicationContext(), "请输入电话号码", 1);
				}else if(passwordText.equals("")){
					T.show(getApplicationContext(), "请输入密码", 1);
				}else{
					user = new RegisterUser();
					user.setUserName(phone.getText().toString());
					String pwd = password.getText().toString();
					// Only the MD5 hash of the password is sent.
					user.setPassword(EncryptUtil.md5(pwd));
					user.setVerifyCode(verification.getText().toString());
					user.setInviter(recommendPhone.getText().toString());
					user.setDevtype(4);
					String url=RequestHttpUtil.registerUrl;
					register(user, url);
				}
				break;
			}
			
		}

	}
	
	/**
	 * Serializes the login response, Base64-encodes it and stores it under "auth" in the "base64"
	 * preference file; an IOException is printed and nothing is written.
	 */
	@Override
	public void saveProduct(BaseLoginResponse baselogin) {
		final String AUTH_BASE64 ="base64";
		final String AUTH_AUTH="auth";
		SharedPreferences sharedPreferences = RegisterActivity.this.getSharedPreferences(AUTH_BASE64,MODE_PRIVATE);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(baselogin);
			String productBase64 = new String(Base64.encodeBase64(byteArrayOutputStream.toByteArray()));
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(AUTH_AUTH, productBase64);
			// commit writes synchronously on the calling thread.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Logged even when serialization failed.
		Log.i("ok","存储成功");
	}
	
	
	/**
	 * Locks the code button while counting down and unlocks it with a retry label at the end.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			goVerification.setText("重新获取验证码");
			goVerification.setClickable(true);
			goVerification.setBackgroundColor(Color.parseColor("#4EB84A"));
		}

		@Override
		public void onTick(long millisUntilFinished){// 计时过程显示
			// Every tick greys and disables the button and shows the seconds left.
			goVerification.setBackgroundColor(Color.parseColor("#B6B6D8"));
			goVerification.setClickable(false);
			goVerification.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}

}
