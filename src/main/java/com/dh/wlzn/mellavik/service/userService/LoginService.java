/*
 * Runs login and logout against the server and keeps local preferences in step. doLogin replays
 * the saved phone and password through loginInBackground, which posts the login and hands the JSON
 * to handleLoginResult. A state of 1 saves the response with SPUtils, and two specific error
 * messages trigger a logout, whose result handleLogout uses to reset preferences and open the
 * login screen. The threading relies on LoginService_ overriding these three methods.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;
import android.content.Intent;

import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.PlatformLogin;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.User;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class LoginService {

	/**
	 * handleLogout uses this context to start the login activity, so it must be set before a
	 * logout result arrives.
	 */
	@RootContext
	Context context;

	@Background
	void loginInBackground(User user) {

		// A plain LoginService makes only the HTTP call. The result still goes to this object's
		// handleLoginResult, so the UI-thread override applies.
		LoginService loginService = new LoginService();
		try {
			String result = loginService.login(user,RequestHttpUtil.loginUrl);
			handleLoginResult(result);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@UiThread
	void handleLoginResult(String result) {
		try {

			FromJsonUtils fromLoginJsonUtils = new FromJsonUtils(
					BaseLoginResponse.class, result);
			ResponseResult responseResult = fromLoginJsonUtils
					.fromJson();
			// Success is tested here as the numeric state 1 of the parsed ResponseResult, unlike
			// the checkState string tests elsewhere.
			if (responseResult.getState() == 1) {
				BaseLoginResponse user = (BaseLoginResponse) responseResult.getData();
				SPUtils.saveProduct(user, App.getContext());
			} else if ("密码输入错误".equals(responseResult.getMsg())||"版本过低,请更新版本".equals(responseResult.getMsg())) {

				// The logout request is a network call, which Android does not allow on the main
				// thread, so it runs on a new thread. The subclass then reposts handleLogout to
				// the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = loginOut(RequestHttpUtil.loginOutUrl);
						handleLogout(result);
					}
				}).start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	void handleLogout(String result) {

		// Only state "2" resets the session; any other state is toasted as it is.
		if (result.equals("2")) {
            /*
             * 登出时，需避免清除定位到的城市及被手动选择的城市
             */
			String oldLocateCity = (String) SPUtils.get(App.getContext(), "locCity",
					"全国");// 定位的城市
			String oldCity = (String) SPUtils.get(App.getContext(), "city", "");// 选择的城市

			/**
			 * 登出时，提示信息状态不变
			 */
			boolean oldMainTip = (boolean) SPUtils.get(App.getContext(), "mainTip",
					true);
			boolean oldBiddingTip = (boolean) SPUtils.get(App.getContext(),
					"biddingTip", true);
			boolean oldInsuranceTip = (boolean) SPUtils.get(App.getContext(),
					"insuranceTip", true);

			// Clearing removes every stored key, so the city and tip values must be read before it
			// and written back after it.
			SPUtils.clear(App.getContext());
            /*
             * 初始化放在清除操作之后
             */
			SPUtils.clear(App.getContext());

			SPUtils.put(App.getContext(), "locCity", oldLocateCity);
			SPUtils.put(App.getContext(), "city", oldCity);
			// frist_login is forced to false rather than restored.
			SPUtils.put(App.getContext(), "frist_login", false);
			SPUtils.put(App.getContext(), "mainTip", oldMainTip);
			SPUtils.put(App.getContext(), "biddingTip", oldBiddingTip);
			SPUtils.put(App.getContext(), "insuranceTip", oldInsuranceTip);

            /**
             * 是否显示切换城市
             */
			//比较locCity和city来决定是否显示切换城市
			if (oldCity.equals(oldLocateCity)) {
				SPUtils.put(App.getContext(), "isShowChangeCity", false);
			} else {
				if (oldCity.equals("") && oldLocateCity.equals("")) {
					SPUtils.put(App.getContext(), "isShowChangeCity", true);
				} else {
					SPUtils.put(App.getContext(), "isShowChangeCity", true);
				}
			}
			// The saved login response is dropped after the kept keys are restored. The intent
			// carries logout=true and set=1, and GetClassUtil supplies the target class.
			SPUtils.saveProduct(null, App.getContext());
			Intent intent = new Intent();
			intent.putExtra("logout", true);
			intent.putExtra("set", 1);
			intent.setClass(App.getContext(), GetClassUtil.get(LoginActivity.class));
			this.context.startActivity(intent);

		} else {
			T.show(App.getContext(), result, 2);
		}
	}

	public void doLogin() {
		String phone = SPUtils.get(App.getContext(), "Phone", "").toString();
		String password = SPUtils.get(App.getContext(), "Password", "").toString();
		// Without both a saved phone and a saved password there is nothing to replay, so no
		// request is sent.
		if (phone.equals("") || password.equals(""))
			return;

		User user = new User();
		user.setPhone(phone);
		user.setPassword(password);
		loginInBackground(user);
	}

	public String login(User user,String url) {

		Map<String, Object> params = ConvertUtil.getMap(user);

		// Returns raw JSON rather than a state string, because handleLoginResult parses the full
		// response.
		return HttpUtils.doPost(url, params);
	}

	public String loginOut(String url) {

		String result = HttpUtils.doGet(url);

		return FromJsonUtils.checkState(result);
	}

	public String platformLogin(PlatformLogin platformLogin,String url) {
		Map<String, Object> params = ConvertUtil.getMap(platformLogin);

		return HttpUtils.doPost(url, params);

	}

	/**
	 * Sends platform and openId to the fixed unwrap URL and returns the checkState string.
	 */
	public String unwrap(String platform, String openId) {
		Map<String, Object> params = new HashMap<>();


		params.put("platform", platform);


		params.put("openId", openId);


		String result = HttpUtils.doPost(RequestHttpUtil.unwrapUrl, params);

		return FromJsonUtils.checkState(result);

	}

}
