/*
 * Registration screen: it checks the phone, SMS code, password, optional inviter and agreement
 * box, then registers on a background thread and logs the new user in. init() fetches a random
 * number and code into codeInfo. The send-code button adds the phone, asks the server to verify
 * and starts a 60-second countdown. Only a reply of "2" sets codeVerified, which the register
 * button requires. A "2" reply to registration queues a login, opens the success screen and
 * finishes; the login reply then saves the user's data to preferences and sets the push alias.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.RegisterUser;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.service.userService.RegisterService;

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
 * 用户注册界面
 * 
 */
@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	@Bean
	RegisterService registerService;
	@Bean
	VerificationService verificationService;

	@ViewById(R.id.goBack)
	TextView goBackText;
	@ViewById(R.id.title)
	TextView titleText;

	@ViewById(R.id.r_username)
	EditText usernameEdit;
	@ViewById(R.id.r_Verificationcode)
	EditText verifyCodeEdit;
	@ViewById(R.id.r_password)
	EditText passwordEdit;
	@ViewById(R.id.r_tuijian)
	EditText inviterEdit;

	@ViewById(R.id.Verificationcode)
	Button sendCodeButton;
	@ViewById(R.id.goregister)
	Button registerButton;
	@ViewById(R.id.xieyi)
	TextView agreementText;
	@ViewById(R.id.select)
	CheckBox agreeCheckBox;

	/**
	 * Built by the register click and read again by onRegisterResult and onLoginResult; the
	 * password it holds is already MD5-hashed.
	 */
	RegisterUser registerUser;

	private TimeCount time; // 更新验证码计时器
	boolean codeVerified = false; // 表示验证码是否通过验证
	private VerifyCode codeInfo; // 验证码对象

	/**
	 * Alias callback that ignores the outcome, so a failed JPush alias registration goes unnoticed
	 * here.
	 */
	private TagAliasCallback callback = new TagAliasCallback() {
		public void gotResult(int responseCode, String alias, Set<String> tags) {
		}
	};

	/**
	 * Runs off the UI thread; the raw server reply goes to onRegisterResult, which posts back to
	 * the UI thread.
	 */
	@Background
	void doRegister(RegisterUser ru, String url) {
		String result = registerService.register(ru, url);
		onRegisterResult(result);
	}

	/**
	 * A fresh LoginService is used per call; if login throws, the trace is printed and
	 * onLoginResult is never called.
	 */
	@Background
	void doLogin(User user) {
		LoginService loginService = new LoginService();
		String msgID;
		try {
			msgID = loginService.login(user, RequestHttpUtil.loginUrl);

			onLoginResult(msgID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the shared codeInfo that the send-code click later reuses; a null reply leaves its
	 * random number and code unset.
	 */
	@UiThread
	void onRandNumberFetched(RandNumABc code) {
		if (code != null) {
			codeInfo.setRandomNumber(code.getRandomNumber());
			codeInfo.setCode(code.getCode());
		}
	}

	@Click(R.id.xieyi)
	void openAgreement() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), GetClassUtil.get(ProtocolService.class));
		startActivity(intent);
	}

	/**
	 * Receives either the success marker "2" or an error message; any other text is shown directly
	 * as a toast, and exceptions are swallowed.
	 */
	@UiThread
	void onRegisterResult(String mstID) {
		try {
			if (mstID.equals("2")) { // 注册成功
				User user = new User();
				user.setPhone(registerUser.getUserName());
				user.setPassword(registerUser.getPassword());
				// The login is queued before the success screen opens and this activity finishes,
				// so its reply arrives later through onLoginResult.
				doLogin(user);
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, GetClassUtil.get(RegistSuccessActivity.class));
				startActivity(intent);
				finish();
			} else {
				T.show(getApplicationContext(), mstID, 3);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Parses the login JSON into a ResponseResult whose data is a BaseLoginResponse; state 1 means
	 * success, and anything else or a parse failure shows the message as a toast.
	 */
	@UiThread
	void onLoginResult(String msgID) {
		// createDialog comes from BaseActivity; it is dismissed before the reply is examined,
		// whatever the outcome.
		createDialog.dismiss();
		String msg = null;
		try {
			FromJsonUtils json = new FromJsonUtils(BaseLoginResponse.class, msgID);
			ResponseResult result = json.fromJson();
			msg = result.getMsg();

			// 1代表登录成功
			if (result.getState() == 1) {

				BaseLoginResponse data = (BaseLoginResponse) result.getData();
				saveProduct(data);// 保存登录成功后的用户信息
				SPUtils.put(getApplicationContext(), "Phone", registerUser.getUserName());
				// The password stored here is the MD5 hash set during registration, not what the
				// user typed.
				SPUtils.put(getApplicationContext(), "Password", registerUser.getPassword());
				SPUtils.put(getApplicationContext(), "TrueName", data.getTrueName());
				SPUtils.put(getApplicationContext(), "AuthState", data.getAuthState());
				SPUtils.put(getApplicationContext(), "role", data.getUserRole());
				phone = usernameEdit.getText().toString();
				if (null != data.getUserThumb()) {
					SPUtils.put(getApplicationContext(), "UserThumb", data.getUserThumb());
				}
				// The JPush alias is the phone number the user typed.
				JPushInterface.setAlias(this, usernameEdit.getText().toString(), callback);

			} else {
				T.showShort(this, msg);
			}
		} catch (Exception e) {
			T.showShort(this, msg);
		}

	}

	/**
	 * Sends the phone plus the fetched random number and code for checking; the reply decides
	 * codeVerified, which the register button requires.
	 */
	@Background
	void checkVerificationCode(VerifyCode code, String url) {
		if (usernameEdit.equals("") || usernameEdit.equals(null)) {
			return;
		}
		try {
			VerificationService verificationService = new VerificationService();

			String msgID = verificationService.getVerification(code,
					url);
			// 2代表验证成功
			if (msgID.equals("2")) {
				codeVerified = true;
			} else {
				codeVerified = false;
				// For a reply such as an error message, onRegisterResult shows it as a toast
				// because it is not "2".
				onRegisterResult(msgID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs once the views are bound; it creates codeInfo before fetchRandNumber so the UI-thread
	 * callback has an object to fill.
	 */
	@Override
	@AfterViews
	public void init() {
		titleText.setText("用户注册");
		
		// 验证码信息对象
		codeInfo = new VerifyCode();
		
		fetchRandNumber();

		// These three buttons share one listener class that branches on the view id; the agreement
		// text and login link use @Click methods instead.
		goBackText.setOnClickListener(new OnClick()); // 返回
		sendCodeButton.setOnClickListener(new OnClick()); // 发送验证码
		registerButton.setOnClickListener(new OnClick());// 注册

	}

	@Click(R.id.gologin)
	void openLoginPage()
	{
		Intent intent = new Intent();
		intent.setClass(RegisterActivity.this, GetClassUtil.get(LoginActivity.class));//返回登录界面
		startActivity(intent);
	}
	
	@Background
	void fetchRandNumber() {
		onRandNumberFetched(verificationService.getRandNumABc(RequestHttpUtil.RandNumABc));
	}

	private class OnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// All four inputs are read on every click, even for the back button, and only the
			// register branch uses them all.
			String username = usernameEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			String verifyCode = verifyCodeEdit.getText().toString();
			String followPalm = inviterEdit.getText().toString();

			switch (v.getId()) {

			case R.id.goregister:
				if (username.equals("") || !CheckEditText.isMobile(username)) {
					T.show(getApplicationContext(), getString(R.string.user_phoneNum_notice), 1);
					return;
				}

				// The user must first tap send-code and get a "2" reply from
				// checkVerificationCode; until then registration is refused.
				if (!codeVerified) {
					T.show(getApplicationContext(), getString(R.string.user_login_verification_notice), 2);
					return;
				}

				if (verifyCode.equals("")) {
					T.show(getApplicationContext(), getString(R.string.user_login_verification_notice), 2);
					return;
				}

				// Example: "12345" (length 5) is rejected, while "123456" passes.
				if (password.equals("") || password.length() < 6) {
					T.show(getApplicationContext(), getString(R.string.user_Pwdformat_notice), 1);
					return;
				}
				// 推荐人可以为空，否则须为手机号码
				if (!followPalm.equals("") && !CheckEditText.isMobile(followPalm)) {
					T.show(getApplicationContext(), getString(R.string.user_tuijianphoneNum_notice), 2);
					return;
				}
				// Example: registering 13800000000 with inviter 13800000000 is refused; an empty
				// inviter skips both inviter checks.
				if (!followPalm.equals("") && username.equals(followPalm)) { // 注册号码与推荐号码相同
					T.show(getApplicationContext(), getString(R.string.user_tuijianphoneNum_notice), 2);
					return;
				}

				if (!agreeCheckBox.isChecked()) {
					T.show(getApplicationContext(), getString(R.string.user_xieyi_notice), 2);
					return;
				}
				registerUser = new RegisterUser();
				registerUser.setUserName(usernameEdit.getText().toString());
				String pwd = passwordEdit.getText().toString();
				// Only the MD5 hash of the password is sent; devtype is a fixed 4.
				registerUser.setPassword(EncryptUtil.md5(pwd));
				registerUser.setVerifyCode(verifyCodeEdit.getText().toString());
				registerUser.setInviter(inviterEdit.getText().toString());
				registerUser.setDevtype(4);

				String url = RequestHttpUtil.registerUrl;

				doRegister(registerUser, url);
				break;
			case R.id.Verificationcode:
				// 发短信
				if (!CheckEditText.isMobile(username) || CheckEditText.isEmpty(username)) {
					T.show(getApplicationContext(), getString(R.string.user_phoneNum_notice), 2);
					return;
				}
				codeInfo.setPhone(username);

				checkVerificationCode(codeInfo, RequestHttpUtil.VerifyCodeNewUrl);
				// 60000 ms in 1000 ms steps: the button is disabled and counts down until onFinish
				// re-enables it. A new timer is created on each valid tap.
				time = new TimeCount(60000, 1000);
				time.start();
				break;
			case R.id.goBack:
				// The keyboard is closed before finish so it does not stay over the previous
				// screen.
				KeyBoardUtils.closeKeybord(usernameEdit, RegisterActivity.this);
				finish();
				System.gc();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Drives the send-code button: during the count it is disabled and recoloured, and at the end
	 * it gets the retry text and is enabled again.
	 */
	class TimeCount extends CountDownTimer { // 倒计时说明
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			sendCodeButton.setText("重新获取验证码");
			sendCodeButton.setClickable(true);
			sendCodeButton.setBackgroundColor(Color.parseColor("#4EB84A"));
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			sendCodeButton.setBackgroundColor(Color.parseColor("#B6B6D8"));
			sendCodeButton.setClickable(false);
			// Integer division truncates, e.g. 45800 ms left shows 45 seconds.
			sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops later ticks from touching the button of a destroyed activity.
		if (time != null)
			time.cancel();
		super.onDestroy();
	}

	@Override
	public void saveProduct(BaseLoginResponse message) {
		SharedPreferences sp = getSharedPreferences("base64", MODE_PRIVATE);
		String base64;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(message);
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			base64 = new String(Base64.encodeBase64(byteArray));
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("auth", base64);
			edit.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "存储成功");
	}
}
