/*
 * After authentication succeeds, logs in again with the phone and password kept through SPUtils,
 * stores the refreshed login response and opens the main screen after a five-second countdown.
 * init starts loginInBackground and the timer together. The background login hands its raw result
 * to handleLoginResult, which parses it and calls saveProduct only on success. saveProduct stores
 * the response in the Base64 serialized form under "auth" in the "base64" preferences that
 * AuthCarActivity.readProduct reads back. The timer runs independently of the login, so the move
 * to the main screen does not wait for the save.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.userService.LoginService;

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
	TextView toMainText;
	
	/**
	 * Kept so that onDestroy can cancel a countdown still running.
	 */
	private TimeCount time;
	
	/**
	 * Runs off the UI thread through the generated subclass. If login throws, the error is
	 * printed and handleLoginResult is called with null.
	 */
	@Background
	void loginInBackground(User user){
		LoginService loginService = new LoginService();
		try {
			String loginResult = loginService.login(user,
					RequestHttpUtil.loginUrl);
			handleLoginResult(loginResult);
		} catch (Exception e) {
			e.printStackTrace();
			handleLoginResult(null);
		}
	}

	@UiThread
	void handleLoginResult(String loginResult) {
		createDialog.dismiss();
		// Stays null if parsing throws before getMsg runs, and the catch then shows that null.
		String msg = null;
		try {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(
					BaseLoginResponse.class, loginResult);
			ResponseResult responseResult = fromJsonUtils.fromJson();
			msg = responseResult.getMsg();
			// State 1 is success, and only then is the saved response replaced.
			if (responseResult.getState() == 1) {
				BaseLoginResponse loginResponse = (BaseLoginResponse) responseResult
						.getData();
				saveProduct(loginResponse);
			} else {
				// Any other state shows the server message and leaves the stored response
				// unchanged.
				T.showShort(getApplicationContext(), msg);
			}
		} catch (Exception e) {
			T.showShort(getApplicationContext(), msg);
		}
	}

	@AfterViews
	@Override
	protected void init() {
		// Missing values come back as the empty defaults, and login is still attempted with them.
		String sp_userName = (String) SPUtils.get(getApplicationContext(),
				"Phone", "");
		String sp_password = (String) SPUtils.get(getApplicationContext(),
				"Password", "");
		User user = new User();
		user.setPhone(sp_userName);
		user.setPassword(sp_password);
		
		loginInBackground(user);
		// Counts down 5000 ms with a tick every 1000 ms, then onFinish opens the main screen.
		time = new TimeCount(5000, 1000);
		time.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onFinish from starting MainActivity after this screen is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 倒计时方法
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			startActivity(new Intent(AuthSuccessActivity.this,
					GetClassUtil.get(MainActivity.class)));
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the remainder: 3999 ms left shows 3.
			toMainText.setText(millisUntilFinished / 1000 + "秒后跳转到主界面");
		}
	}
	/**
	 * Serializes the response with Java serialization, Base64-encodes the bytes and commits the
	 * string synchronously under "auth". On an IOException nothing is written and the earlier
	 * stored value stays.
	 */
	@Override
	public void saveProduct(BaseLoginResponse product) {
		//获取SharedPreferences对象
		Context ctx = this;
		SharedPreferences sp = ctx.getSharedPreferences("base64", Context.MODE_PRIVATE);
			
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// 封装到流对象 
			ObjectOutputStream os = new ObjectOutputStream(baos);
			// 写出对象
			os.writeObject(product);
			//读取流中的字节
			byte[] byteArray = baos.toByteArray();
			//字节编码
			byte[] base64 = Base64.encodeBase64(byteArray);
			//字节变成string
			String productBase64=new String(base64);
			// 存入偏好设置
			//写入
			Editor editor=sp.edit();
			//存入数据
			editor.putString("auth", productBase64);
			//提交
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "更新存储成功");
	}

}
