/*
 * Logs in again in the background with the phone and password kept in SPUtils, and on a state-2
 * reply rewrites the stored login record so that later screens read fresh role and auth data. At
 * the same time, a five-second countdown shows the remaining seconds in toMain and then opens
 * MainActivity. The countdown does not wait for the login to finish.
 */
package com.mellavik.activity.user.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.MainActivity;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.entity.user.User;
import com.mellavik.service.userService.LoginService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EActivity(R.layout.authentication_success)
public class AuthSuccessActivity extends BaseActivity {
	@ViewById
	TextView toMain;
	private TimeCount time;

	@Override
	@AfterViews
	protected void init() {
		String phone = (String) SPUtils.get(getApplicationContext(), "Phone", "");
		String pwd = (String) SPUtils.get(getApplicationContext(), "Password", "");
		User user = new User();
		user.setPhone(phone);
		user.setPassword(pwd);
		login(user);
		// 5000 ms in total with a tick every 1000 ms, so the label counts down through whole
		// seconds before onFinish fires.
		time = new TimeCount(5000, 1000);
		time.start();
	}

	@Background
	void login(User user) {
		LoginService loginService = new LoginService();
		try {
			// Runs on a worker thread through @Background; an exception from the request is only
			// printed, so showResult is not called and no message appears.
			String result = loginService.login(user,RequestHttpUtil.loginUrl);
			showResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	void showResult(String msg) {
		// createDialog comes from BaseActivity and is dismissed before parsing, so it closes
		// whichever branch follows.
		createDialog.dismiss();
		String message = null;
		try {
			@SuppressWarnings("unchecked")
			ResponseResult<BaseLoginResponse> result = new FromJsonUtils(BaseLoginResponse.class, msg).fromJson();
			message = result.getMsg();
			// Only state 2 replaces the stored record; any other state shows the server's message
			// as a toast.
			if (result.getState() == 2) {
				BaseLoginResponse base = result.getData();
				saveProduct(base);
			} else {
				T.showShort(getApplicationContext(), message);
			}
		} catch (Exception e) {
			// If parsing throws before getMsg runs, message is still null when shown.
			T.showShort(getApplicationContext(), message);
		}
	}

	/**
	 * 更新本地存储的登录信息
	 * 
	 * @param auth
	 */
	@Override
	public void saveProduct(BaseLoginResponse auth) {
		// Uses the same "base64" file and "auth" key that readProduct decodes in AuthCarActivity
		// and CarFragment, so the format here, Java serialization followed by Base64, must stay in
		// step with them.
		SharedPreferences preferences = getSharedPreferences("base64", 0);

		// 创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			// 创建对象输出流，并封装字节流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// 将对象写入字节流
			oos.writeObject(auth);
			// 将字节流编码成base64的字符窜
			String productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
			// 将base64的字符窜保。
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("auth", productBase64);
			// The log line below is written even when an IOException was caught and nothing was
			// stored.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "更新存储成功");
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			startActivity(new Intent(AuthSuccessActivity.this, GetClassUtil.get(MainActivity.class)));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder, for example 3999 ms left shows as 3.
			toMain.setText(millisUntilFinished / 1000 + "秒后跳转到主界面");
		}
	}
}
