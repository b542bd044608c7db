/*
 * SMS-verified entry to goods receipt. If preferences already hold a non-empty "Phone", init goes
 * straight to ReceiveGoodsListActivity with it. Otherwise the user types the receiver's phone and
 * requests a code. getVerification sends the request in the background, while TimeCount locks the
 * button for 60 seconds. The user then enters the code: checkCode verifies it through
 * VerificationService and opens the list with the typed phone on "2", or toasts the returned
 * message.
 */
package com.mellavik.activity.receivegoods;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.service.commonService.VerificationService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 短信验证收货
 * 
 */
@EActivity(R.layout.activity_goodsreceipt)
public class ReceiveGoodsActivity extends BaseActivity {

	@ViewById
	EditText code;

	@ViewById
	Button getVerificationcode;
	
	@ViewById
	Button next;
	
	private String phone="";

	@ViewById(R.id.phone)
	EditText receivePhone;

	private TimeCount time;

	@Bean
	VerificationService service;

	@Override
	@AfterViews
	protected void init() {
		setTitle("收货");
		
		// 首先判断用户是否存在
		phone = (String) SPUtils.get(getApplicationContext(), "Phone", "");
		
		// toReceiveGoodsList also finishes this activity, so a stored phone skips the form
		// entirely.
		if(!phone.equals("")){
			toReceiveGoodsList();
		}
		
	}

	@Click(R.id.goback)
	void goBackClick() {
		goBack();
	}

	@Click(R.id.getVerificationcode)
	void getVerifyCode() {
		// The typed number replaces the field value, and toReceiveGoodsList later passes this
		// value on.
		phone=receivePhone.getText().toString();
		if(!phone.equals("")){
			getVerification(phone, RequestHttpUtil.verificationcodeUrl);
			// 1000 * 60 gives 60000 ms in total, ticking every 1000 ms, so the label counts down
			// in whole seconds.
			time = new TimeCount(1000 * 60, 1000);
			time.start();
		}else{
			T.show(getApplicationContext(), "请输入收货人电话", 2);
		}
		
	}

	@Background
	void getVerification(String phone, String url) {
		if (!(phone.equals("")) && phone != null) {
			// The request goes through a new VerificationService instance rather than the injected
			// one. Any exception is only printed, so the user sees no error.
			VerificationService apptuservice = new VerificationService();
			try {
				apptuservice.getVerification(phone, url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Click(R.id.next)
	void nextClick() {
		phone=receivePhone.getText().toString();
		if (phone.equals("")) {
			T.show(this, "请输入收货人电话", 2);
		} else {

			String verifyCode = code.getText().toString();
			if (verifyCode.equals("")) {

				T.show(this, "请输入验证码", 2);

			} else {
				checkCode(verifyCode);
			}
		}
	}

	@Background
	void checkCode(String verifyCode) {
		// Runs on a background thread; both branches call @UiThread methods, which marshal back to
		// the main thread.
		String state = service.checkVCode(verifyCode,
				RequestHttpUtil.checkVCode);
		
		if (state.equals("2")) {
			toReceiveGoodsList();
		} else {
			showError(state);
		}

	}

	@UiThread
	void showError(String msg) {
		T.show(this, msg, 2);
	}

	/**
	 * 跳转到收货列表
	 */
	@UiThread
	void toReceiveGoodsList() {
		Intent intent = new Intent();
		intent.putExtra("Phone", phone);
		intent.setClass(ReceiveGoodsActivity.this,
				GetClassUtil.get(ReceiveGoodsListActivity.class));
		startActivity(intent);
		finish();
	}

	/**
	 * Drives the button state: it stays disabled while ticking and is re-enabled with its retry
	 * text in onFinish.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getVerificationcode.setText("重新获取验证码");
			getVerificationcode.setClickable(true);
			getVerificationcode.setBackgroundColor(Color.parseColor("#4EB84A"));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getVerificationcode.setBackgroundColor(Color.parseColor("#B6B6D8"));
			getVerificationcode.setClickable(false);
			// For example, 45000 ms remaining gives 45000 / 1000 = 45, shown as "45秒后重新发送".
			getVerificationcode.setText(millisUntilFinished / 1000 + "秒后重新发送");

		}

	}
}
