/*
 * First screen's card details are completed here by requesting a verification code for the card's
 * bound phone and submitting the card with the typed code. verifyClick starts the request in the
 * background along with a 60-second TimeCount that locks the button. Gonext stores the code on the
 * BankCard and binds it through BindbankcardService on a background thread. showData then shows
 * the server's message, closes this screen and opens BankcardActivity.
 */
package com.mellavik.activity.user.wallet.bankcard;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.user.wallet.BankcardActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.wallet.BankCard;
import com.mellavik.service.commonService.VerificationService;
import com.mellavik.service.userService.BindbankcardService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 写入验证码
 * 
 *
 */
@EActivity(R.layout.activity_verificationcode)
public class VerificationCodeActivity extends BaseActivity{
	@ViewById
	EditText  input_code;
	@ViewById
	Button   getVerificationcode;
	@Bean
	BindbankcardService  service;
	private BankCard bank;
	@Override
	@AfterViews
	protected void init() {
		setTitle("填写验证码");
		// The BankCard built by WritecardActivity under the "bankmsg" extra; both click handlers
		// read from it.
		bank = (BankCard) this.getIntent().getSerializableExtra("bankmsg");
	}
	
	@Click(R.id.goback)
	void Backup(){
		goBack();
	}
	
	/**
	 * 获取验证码
	 */
	@Click(R.id.getVerificationcode)
	void verifyClick(){
		String phone  = bank.getBankBindPhone();
		getVerificationCode(phone,RequestHttpUtil.verificationcodeUrl);
		// A new 60-second timer starts on every send, and it disables the button on its ticks
		// until onFinish re-enables it.
		time = new TimeCount(60000, 1000);
        time.start();
	}
	
	@Background
	void getVerificationCode(String phone, String url){
		// An empty phone skips the request. Any exception is only printed, so the countdown still
		// runs with no message to the user.
		if(!phone.equals("")&&!phone.equals(null)){
			VerificationService verificationService = new VerificationService();
			try {
				verificationService.getVerification(phone,url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 下一步
	 */
	@Click(R.id.Gonext)
	void Gonext(){
		String printverif = input_code.getText().toString();
		// The typed code is stored on the same BankCard without any length or format check.
		bank.setPrintverif(printverif);
		Bindbankcard(bank);
	}
	
	@Background
	void Bindbankcard(BankCard bank){
		String msg  = service.getBindResult(bank, RequestHttpUtil.BindBankCard);
		showData(msg);
	}
	
	@UiThread
	void showData(String msg){
		// The server message is shown whether binding succeeded or failed, and the flow always
		// returns to the card list.
		T.show(getApplicationContext(), msg, 2);
		finish();
		startActivity(new Intent(getApplicationContext(), GetClassUtil.get(BankcardActivity.class)));
	}
	
	/* 倒計時(重新发送验证码) */
	TimeCount time;
	/**
	 * Drives the resend button: verifyClick creates it with 60000 ms in total and one tick per
	 * 1000 ms.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getVerificationcode.setBackgroundResource(R.drawable.button_agray_default);
			getVerificationcode.setClickable(false);
			// Integer division truncates, so 59500 ms left shows as 59.
			getVerificationcode.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			getVerificationcode.setText("重新获取验证码");
			getVerificationcode.setClickable(true);
			getVerificationcode.setBackgroundResource(R.drawable.button_green_default);
		}
	}
}
