/*
 * Changes the payment password after SMS verification. getCode reads the stored phone, asks
 * VerificationService for a code on a background thread, and starts a 60-second countdown on the
 * button. changePayword checks the two entries and the code, hashes both passwords with MD5, and
 * sends them through PaywordService in the background. showResult then finishes on success or
 * shows the server's message.
 */
package com.mellavik.activity.user.wallet;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.wallet.PaywordEntity;
import com.mellavik.service.commonService.VerificationService;
import com.mellavik.service.userService.PaywordService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_changepaymentpsw)
public class PaypasswordActivity extends BaseActivity {

	@ViewById
	EditText payword;
	@ViewById
	EditText paywordConfirm;
	@ViewById
	EditText verify;
	@ViewById
	Button getVcode;
	@ViewById
	Button submit;
	@Bean
	PaywordService service;

	@Click(R.id.goBack)
	void goClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("修改支付密码");
	}

	@Click(R.id.submit)
	void changePayword() {
		String p1 = payword.getText().toString();
		String p2 = paywordConfirm.getText().toString();
		String code = verify.getText().toString();
		// Only equality and a non-empty code are checked here; any other password rules are left
		// to the server.
		if (!p1.equals(p2)) {
			T.show(getApplicationContext(), "密码输入不一致", 2);
		} else {
			if (code.equals("")) {
				T.show(getApplicationContext(), "请输入验证码", 2);
			} else {
				PaywordEntity pay = new PaywordEntity();
				// Device type 4 is sent with every request.
				pay.setDevtype(4);
				pay.setPayPassword(EncryptUtil.md5(p1));
				pay.setPayPasswordAgain(EncryptUtil.md5(p2));
				pay.setVerifyCode(code);
				modifyPayword(pay, RequestHttpUtil.modiyPayword);
			}

		}
	}

	@Background
	void modifyPayword(PaywordEntity pay, String url) {
		String state = service.changePayword(pay, url);
		showResult(state);
	}

	@UiThread
	void showResult(String state) {
		// The service returns "2" on success; any other string is shown to the user as the error
		// text.
		if (state.equals("2")) {
			T.show(getApplicationContext(), "修改成功", 1);
			finish();
		} else {
			T.show(getApplicationContext(), state, 2);
		}
	}

	@Click(R.id.getVcode)
	void getCode() {
		String phone = (String) SPUtils.get(getApplicationContext(), "Phone",
				"");
		// An empty stored phone is taken to mean no user is logged in.
		if (phone.equals("")) {
			T.show(getApplicationContext(), "您还未登录", 2);
		} else {
			getVerification(phone, RequestHttpUtil.verificationcodeUrl);
			// 60000 ms in total with 1000 ms ticks gives about 60 updates on the button.
			time = new TimeCount(60000, 1000);
			time.start();
		}

	}

	@Background
	void getVerification(String Phone, String url) {
		if (Phone.equals("") || Phone.equals(null)) {
			T.show(getApplicationContext(), "用户电话：" + Phone, 2);
		} else {
			VerificationService verificationService = new VerificationService();
			// Request failures are only printed; the countdown has already started.
			try {
				verificationService
						.getVerification(Phone, url);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @ClassName: TimeCount
	 * @Description: 获取验证码CountDownTimer 倒计时
	 */

	private TimeCount time;

	/**
	 * Locks the code button while counting down and restores its text, colour and clickability
	 * when done.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			getVcode.setText("重新获取验证码");
			getVcode.setClickable(true);
			getVcode.setBackgroundColor(Color.parseColor("#4EB84A"));
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			getVcode.setBackgroundColor(Color.parseColor("#B6B6D8"));
			getVcode.setClickable(false);
			// For example, 42,500 ms left shows "42秒后重新发送", since integer division drops the
			// remainder.
			getVcode.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}
}
