/*
 * Starts password recovery. verifyClick checks the phone number, requests a verification code in
 * the background, and starts a 60-second TimeCount that locks the code button. onSubmitClick
 * passes the phone and code as "Phone" and "Verify" extras to the class GetClassUtil returns for
 * SetNewPasswordActvity.
 */
package com.mellavik.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.service.commonService.VerificationService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//密码找回
@EActivity(R.layout.activity_findpassword)
public class FindPasswordActivity extends BaseActivity {

	// 手机号
	@ViewById
	EditText find_telephone;
	// 验证码
	@ViewById
	EditText find_code;
	// 提交
	@ViewById
	Button determine;
	// 获取验证码
	@ViewById
	Button getVerificationcode;

	/**
	 * A new timer is created on each accepted code request; the button stays locked while it runs.
	 */
	private TimeCount time;

	@AfterViews
	@Override
	protected void init() {
		setTitle("找回密码");
	}

	@Click(R.id.getVerificationcode)
	void verifyClick() {
		//手机号码
		String telephone = find_telephone.getText().toString();
		// Only an 11-character entry is accepted; the characters themselves are not checked, so
		// any 11 characters pass.
		if (telephone.equals("") || telephone.length() != 11) {
			T.show(getApplicationContext(), "账号有误", 1);
		} else {

			getVerificationCode(telephone,
					RequestHttpUtil.verificationcodeUrl);
			// 60000 ms total with 1000 ms ticks: the button counts down the remaining whole
			// seconds from about 60, then unlocks in onFinish.
			time = new TimeCount(60000, 1000);
			time.start();
		}
	}

	/**
	 * 
	 * 获取验证码
	 */
	@Background
	void getVerificationCode(String phone, String url) {
		if (!phone.equals("") && !phone.equals(null)) {
			VerificationService verificationService = new VerificationService();
			// Request errors are printed and dropped; the countdown started in verifyClick runs
			// whether or not the request succeeds.
			try {
				verificationService.getVerification(phone, url);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Click(R.id.determine)
	void onSubmitClick() {
		String verifyStr = find_code.getText().toString();
		String telephone = find_telephone.getText().toString();

		//如果验证码与手机号为空
		if (verifyStr.equals("") || telephone.equals("")) {
			T.show(getApplicationContext(), "输入不能为空", 3);
		} else {
			Intent intent = new Intent();
			intent.putExtra("Phone", telephone);
			intent.putExtra("Verify", verifyStr);
			intent.setClass(FindPasswordActivity.this,GetClassUtil.get(SetNewPasswordActvity.class));
			startActivity(intent);
		}
	}

	@Click(R.id.img_back)
	void goBackClick() {
		goBack();
	}

	/**
	 * 
	 * 点击获取验证码后, “获取验证码”变成倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label, clickability and green background once the full minute has
			// passed.
			getVerificationcode.setText("重新获取验证码");
			getVerificationcode.setClickable(true);
			getVerificationcode.setBackgroundColor(Color.parseColor("#4EB84A"));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Every tick re-applies the grey, unclickable state, so the button stays locked for
			// the whole countdown.
			getVerificationcode.setBackgroundColor(Color.parseColor("#B6B6D8"));
			getVerificationcode.setClickable(false);
			getVerificationcode.setText(millisUntilFinished / 1000 + "秒后重新发送");

		}

	}

}
