/*
 * Drives password recovery or change by phone verification code. init fetches a random code in the
 * background and stores it in codeInfo. Sending a code posts codeInfo with the phone number,
 * records success in codeVerified and starts a 60-second resend countdown on the button. Confirm
 * only checks the code with the server after codeVerified is true. A "2" result then opens
 * SetNewPasswordActvity with the phone and code.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.CheckCode;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService;
import com.dh.wlzn.mellavik.service.userService.FindPasswordService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 
 * @ClassName: FindPasswordActivity
 * @Description: 找回密码页面//修改密码页面
 */
@EActivity(R.layout.activity_findpassword)
public class FindPasswordActivity extends BaseActivity {
	@ViewById Button determineButton, sendCodeButton;
	@ViewById EditText phoneInput, codeInput;
	@Bean FindPasswordService findPasswordService;
	@Bean VerificationService verificationService;
	/**
	 * Becomes true only when the send-code request returns "2"; submit refuses to proceed while it
	 * is false.
	 */
	boolean codeVerified = false;
	/**
	 * Created in init before the random-code fetch starts, so applyRandomCode never sees it null.
	 */
	private VerifyCode codeInfo;
	CheckCode checkCode = new CheckCode();

	/** 验证码倒计时 **/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the button becomes clickable again and shows a retry label.
			sendCodeButton.setText("重新获取验证码");
			sendCodeButton.setClickable(true);
			sendCodeButton.setBackgroundResource(R.drawable.button_green_default);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			sendCodeButton.setBackgroundResource(R.drawable.button_agray_default);
			sendCodeButton.setClickable(false);
			// Integer division floors the remaining time, so 59000 ms left shows "59秒后重新发送".
			sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}

	/**
	 * Kept so onDestroy can cancel the countdown.
	 */
	private TimeCount time;

	/** 获取随机码,异步方法 **/
	@Background
	void fetchRandomCode() {
		RandNumABc rand = verificationService.getRandNumABc(RequestHttpUtil.RandNumABc);
		applyRandomCode(rand);
	}

	/** 保存随机码 **/
	@UiThread
	void applyRandomCode(RandNumABc rand) {
		// A null response leaves the previous random number and code in codeInfo untouched.
		if (rand != null) {
			codeInfo.setRandomNumber(rand.getRandomNumber());
			codeInfo.setCode(rand.getCode());
		}
	}

	/** 获取验证码 异步方法 **/
	@Background
	void requestVerifyCode(VerifyCode verify) {
		String result = verificationService.getVerification(verify, RequestHttpUtil.VerifyCodeNewUrl);
		handleVerifyResult(result);
	}

	/** 处理获取验证码的结果 **/
	@UiThread
	void handleVerifyResult(String result) {
		// "2" is the server's success marker; any other string is shown to the user as the error
		// text.
		if (result.equals("2")) {
			codeVerified = true;
		} else {
			codeVerified = false;
			T.show(getApplicationContext(), result, 2);
		}
	}

	/** 验证码验证 异步方法 **/
	@Background
	void verifyPhoneCode(String phone, String verify) {
		// An empty phone number returns without any request.
		if (phone.equals("") || phone.equals(null))
			return;

		VerificationService verService = new VerificationService();
		try {
			String result = verService.getVerification(phone, verify);
			if (result.equals("2"))
				codeVerified = true;
			else
				codeVerified = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 验证用户身份,异步方法 **/
	@Background
	void requestCheckCode(CheckCode checkCode, String methodName) {
		String result = findPasswordService.CheckCode(checkCode, methodName);
		handleCheckResult(result);
	}

	/** 验证用户身份 **/
	@UiThread
	void handleCheckResult(String result) {
		String verify = codeInput.getText().toString();
		String phone = phoneInput.getText().toString();
		// Phone and code are re-read from the inputs when the reply arrives, so edits made while
		// the check was pending are what get passed on.
		if (result.equals("2")) {
			Intent intent = new Intent();
			intent.putExtra("Phone", phone);
			intent.putExtra("Verify", verify);
			intent.setClass(this, GetClassUtil.get(SetNewPasswordActvity.class));
			startActivity(intent);
		} else {
			T.show(getApplicationContext(), result, 2);
		}
	}

	/** 点击发送验证码 **/
	@Click(R.id.getVerificationcode)
	void sendCode() {
		String phone = phoneInput.getText().toString();
		// The phone format is checked before any request, so an invalid number neither sends a
		// request nor starts the countdown.
		if (CheckEditText.isMobile(phone)) {
			codeInfo.setPhone(phone);

			requestVerifyCode(codeInfo);

			// The timer runs for 60000 ms and ticks every 1000 ms, giving 60 one-second updates of
			// the button label.
			time = new TimeCount(60000, 1000);
			time.start();
		} else {
			T.show(getApplicationContext(), getString(R.string.user_phoneNum_notice), 2);
		}
	}

	/** 点击确定按钮 **/
	@Click(R.id.findpsw_determine)
	void submit() {
		String verify = codeInput.getText().toString();
		String phone = phoneInput.getText().toString();
		if (!CheckEditText.isEmpty(phone) && CheckEditText.isMobile(phone)) {
			if (CheckEditText.isEmpty(verify)) {
				T.show(getApplicationContext(), getString(R.string.user_login_verification_notice), 2);
			} else if (codeVerified || verify.equals("")) {
				CheckCode cc = new CheckCode();
				cc.phone = phone;
				cc.code = verify;

				requestCheckCode(cc, RequestHttpUtil.checkVCode);
			} else {
				T.show(getApplicationContext(), getString(R.string.user_login_verification_notice), 2);
			}

		} else {
			T.show(getApplicationContext(), getString(R.string.user_phoneNum_notice), 2);
		}
	}

	/*************************************** Component Process ***************************************/
	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
		// The keyboard is closed through the phone field's window token after navigating back.
		KeyBoardUtils.closeKeybord(this.phoneInput, this);
	}

	@AfterViews
	@Override
	protected void init() {
		boolean isModify = getIntent().getBooleanExtra("isModify", false);
		codeInfo = new VerifyCode();
		fetchRandomCode();

		if (isModify)
			setTitle("修改密码");
		else
			setTitle("找回密码");
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from touching the button after the activity is destroyed.
		if (time != null)
			time.cancel();
		super.onDestroy();
	}
}
