/*
 * Lets the user set a new password after a verification step. init reads the verification code and
 * phone from the intent extras "Verify" and "Phone". A submit click validates the two fields,
 * hashes both with EncryptUtil.md5 and sends them, with the phone and code, through
 * FindPasswordService. submitNewPassword does the call off the UI thread and hands the server
 * reply to onPasswordResult on the UI thread. There the reply "2" opens the login screen; any
 * other reply goes to T.show as it is.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.content.Intent;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.FindPassword;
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
 * @description 修改密码界面
 */


@EActivity(R.layout.activity_inputpassword)
public class SetNewPasswordActvity extends BaseActivity {
	String verifyCode;
	String phone;
	@ViewById
	EditText newPasswordEdit;
	@ViewById
	EditText confirmPasswordEdit;

	@Bean
	FindPasswordService findPasswordService;
	Intent intent;

	/**
	 * Returns false after showing a notice. For example, "abc12" fails the length check (5 < 6),
	 * and "abc123" against "abc124" fails the equality check.
	 */
	private boolean checkForm() {
		String newPassword = newPasswordEdit.getText().toString();
		String confirmPassword = confirmPasswordEdit.getText().toString();

		// 校验密码格式及两次密码输入是否一致
		if (CheckEditText.isEmpty(newPassword) || newPassword.length() < 6) {
			T.show(getApplicationContext(),
					getString(R.string.user_Pwdformat_notice), 3);
			return false;
		} else if (!newPassword.equals(confirmPassword)) {
			T.show(getApplicationContext(),
					getString(R.string.user_confirmPwd_notice), 3);
			return false;
		} else
			return true;
	}

	@Background
	void submitNewPassword(FindPassword findPassword, String url) {
		// Blocking service call; the SetNewPasswordActvity_ override runs this body on a
		// background thread.
		String result = findPasswordService.SetNewPasswrod(findPassword, url);
		onPasswordResult(result);
	}

	@UiThread
	void onPasswordResult(String result) {
		// Only the exact reply "2" counts as success; any other reply is shown unchanged.
		if (result.equals("2")) {
			T.show(getApplicationContext(), "修改密码成功", 3);
			Intent intent = new Intent();
			intent.setClass(SetNewPasswordActvity.this, GetClassUtil.get(LoginActivity.class));
			startActivity(intent);
			// Finishing here means going back from the login screen does not return to this form.
			finish();
		} else {
			T.show(getApplicationContext(), result, 3);
		}
	}

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}

	@Click(R.id.submit)
	void onSubmitClicked(){
		if (checkForm()) {
			FindPassword findPassword = new FindPassword();
			findPassword.setUserName(phone);
			findPassword.setVerifyCode(verifyCode);
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText()
					.toString();

			// checkForm has already made both fields equal, so the two hashes sent are the same.
			findPassword.setNewpassword(EncryptUtil.md5(newPassword));
			findPassword.setConfirmNewpassword(EncryptUtil
					.md5(confirmPassword));
			// Returns at once; the outcome arrives later through onPasswordResult.
			submitNewPassword(findPassword,
					RequestHttpUtil.findPasswordUrl);
		}
	}

	@AfterViews
	@Override
	protected void init() {
		// 获取传递过来的数据
		intent = getIntent();
		// Either extra is null if the previous screen did not put it in the intent.
		verifyCode = intent.getStringExtra("Verify");
		phone = intent.getStringExtra("Phone");
		setTitle("输入新密码");
	}

}
