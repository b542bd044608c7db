/*
 * Lets the user set a payment password. The two entries must match, and then both are MD5-hashed
 * and sent through PaywordService off the UI thread. The reply comes back on the UI thread, where
 * "2" counts as success. On success a message is shown, and if a phone and password are stored in
 * preferences a fresh background login is started whose response gets saved. The screen then
 * closes. Any other reply is shown as the error text.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.entity.wallet.PaywordEntity;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.service.userService.PaywordService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setpayword)
public class SetPaywordActivity extends BaseActivity {

	@Bean PaywordService paywordService;
	@ViewById EditText payword;
	@ViewById EditText paywordConfirm;
	@ViewById Button submit;
	
	@Override
	@AfterViews
	protected void init() {
		setTitle("设置支付密码");
	}
    
	/**
	 * The service call runs off the UI thread, and its reply is handed to showResult, which
	 * switches back to the UI thread.
	 */
	@Background
	void submitPayword(PaywordEntity entity, String pathUrl) {
		String result = paywordService.setPayword(entity, pathUrl);
		showResult(result);
	}
	
	@UiThread
	void showResult(String result) {
		// Only the exact string "2" counts as success; any other reply is shown as a message
		// exactly as it came.
		if (result.equals("2")) {
			T.show(getApplicationContext(), "修改成功", 2);
			String teltemp = SPUtils.get(SetPaywordActivity.this, "Phone", "").toString();
			// An empty string stands for a missing value, and either missing value skips the
			// re-login.
			String passwordtemp = SPUtils.get(SetPaywordActivity.this, "Password", "").toString();
			//重新登陆处理
			if (teltemp.equals("") || passwordtemp.equals("")) {
				//不作重新登陆处理
			}else {
				User user = new User();
				user.setPhone(teltemp);
				user.setPassword(passwordtemp);
				doLogin(user);
			}
			
			// finish is called right after the login is only started, so the login and its
			// response handling finish after this screen has closed.
			finish();
		}
		else {
			T.show(getApplicationContext(), result, 2);
		}
	}
	
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}
	
	@Click(R.id.submit)
	void onSubmitClick() {
		String password = payword.getText().toString();
		String passwordConfirm = paywordConfirm.getText().toString();
		// The two fields are only compared for equality before submitting.
		if (!password.equals(passwordConfirm)) {
			T.show(getApplicationContext(), 
					this.getString(R.string.user_confirmPayPwd_notice), 2);
		}
		else {
			PaywordEntity entity = new PaywordEntity();
			entity.setDevtype(4);
			// Both copies are MD5-hashed here, so the request carries the hashes rather than the
			// typed text.
			entity.setPayPassword(EncryptUtil.md5(password));
			entity.setPayPasswordAgain(EncryptUtil.md5(passwordConfirm));
			submitPayword(entity, RequestHttpUtil.setPayword);
		}
	}
	
	/**
	 * Any exception from the login is printed and dropped, so a failed re-login shows the user
	 * nothing.
	 */
	@Background
	void doLogin(User user) {
		LoginService loginService = new LoginService();
		try {
			String result = loginService.login(user, RequestHttpUtil.loginUrl);
			handleLoginResponse(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Dismisses the inherited progress dialog before parsing. A response with state 1 has its data
	 * passed to saveProduct, while other states and parse errors are ignored.
	 */
	@UiThread
	void handleLoginResponse(String result) {
		createDialog.dismiss();
		try {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(BaseLoginResponse.class, result);
			ResponseResult responseResult = fromJsonUtils.fromJson();
			if (responseResult.getState() == 1) {
				BaseLoginResponse baseLoginResponse = (BaseLoginResponse) responseResult.getData();
				saveProduct(baseLoginResponse);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
