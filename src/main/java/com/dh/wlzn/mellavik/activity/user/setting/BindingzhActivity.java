/*
 * Shows which third-party accounts (WeChat, Weibo, QQ) are linked to the signed-in user and lets
 * the user link or unlink each one with a checkbox. The stored login response loaded in init() is
 * the single source of truth. initViews() copies its OAuthData entries onto the checkboxes. Each
 * checkbox click goes through doAction(): linking opens the authorized-login screen, and unlinking
 * runs a background unbind call. After an unbind attempt, the main-thread callback updates and
 * saves the response, then redraws the checkboxes from it.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import android.content.Intent;
import android.widget.CheckBox;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.authorizedLogin.AuthorizedLoginActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.PlatformLogin;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.userService.LoginService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 绑定账号
 *
 */
@EActivity(R.layout.activity_bindingzh)
public class BindingzhActivity extends BaseActivity {

	@ViewById(R.id.weixin_open)
	CheckBox weixinCheckBox;
	@ViewById(R.id.qq_open)
	CheckBox qqCheckBox;
	@ViewById(R.id.weibo_open)
	CheckBox weiboCheckBox;

	@Bean
	LoginService loginService;

	/**
	 * Loaded from storage in init(). initViews() and the unbind callback use it without checking
	 * it for null.
	 */
	BaseLoginResponse loginResponse;
	/**
	 * Platform codes used by the switches below. They do not match the loginType values that
	 * startLogin sends: WeChat is 1 here but 2 there, Weibo is 2 here but 0 there, and QQ is 3
	 * here but 1 there.
	 */
	private final int WX = 1;
	private final int WEIBO = 2;
	private final int QQ = 3;

	private void bindAccount(int domain) {

		switch (domain) {
		case WX:
			loginWithWeixin();
			break;

		case WEIBO:
			loginWithWeibo();
			break;

		case QQ:
			loginWithQq();
			break;
		}
	}

	/**
	 * isBind is the checkbox state after the click. Checked means the user asked to link, and
	 * unchecked means the user asked to unlink.
	 */
	private void doAction(boolean isBind, String openId, int domain) {

		PlatformLogin platformLogin = new PlatformLogin();
		platformLogin.OpenId = openId;
		if (!isBind) {
			unWrap(domain);
		} else {
			bindAccount(domain);
		}

	}

	/**
	 * Returns null when OAuthData or the platform's entry is null. Any exception, such as one from
	 * a null loginResponse, is caught and also gives null.
	 */
	private String getOpenId(int domain) {

		String openId = null;
		try {
			if (loginResponse.OAuthData != null) {

				switch (domain) {
				case WX:
					if (loginResponse.OAuthData.WeChatNormal != null) {
						openId = loginResponse.OAuthData.WeChatNormal.Openid;
					}
					break;

				case WEIBO:
					if (loginResponse.OAuthData.Webo != null) {
						openId = loginResponse.OAuthData.Webo.Openid;
					}
					break;

				case QQ:
					if (loginResponse.OAuthData.QQ != null) {
						openId = loginResponse.OAuthData.QQ.Openid;
					}
					break;
				}
			}
		} catch (Exception e) {

		}

		return openId;
	}

	/**
	 * A checkbox is checked only when its OAuthData entry is non-null. Calling this after an
	 * unbind attempt therefore reverses any toggle that the data does not support.
	 */
	private void initViews() {

		if (loginResponse.OAuthData != null && loginResponse.OAuthData.WeChatNormal != null) {
			weixinCheckBox.setChecked(true);
		} else {
			weixinCheckBox.setChecked(false);
		}
		if (loginResponse.OAuthData != null && loginResponse.OAuthData.Webo != null) {
			weiboCheckBox.setChecked(true);
		} else {
			weiboCheckBox.setChecked(false);
		}
		if (loginResponse.OAuthData != null && loginResponse.OAuthData.QQ != null) {
			qqCheckBox.setChecked(true);
		} else {
			qqCheckBox.setChecked(false);
		}
	}

	/**
	 * Finishes this screen right after launching the login activity, so the next visit rebuilds
	 * the checkboxes from storage.
	 */
	private void startLogin(int loginType) {
		Intent intent = new Intent();
		intent.putExtra("loginType", loginType);
		intent.setClass(getApplicationContext(), GetClassUtil.get(AuthorizedLoginActivity.class));
		startActivity(intent);
		finish();
	}

	/**
	 * An unknown domain leaves provider and openId null, but the service is still called.
	 */
	private void unWrap(int domain) {

		String openId = null;
		String provider = null;

		switch (domain) {
		case WX:
			openId = getOpenId(domain);
			provider = "wechat";
			break;

		case WEIBO:
			openId = getOpenId(domain);
			provider = "sina";
			break;

		case QQ:
			openId = getOpenId(domain);
			provider = "QQ";
			break;
		}

		unbindInBackground(provider, openId, domain);

	}

	/**
	 * A result of "2" takes the success branch: the platform's entry is set to null and the
	 * response is passed to saveProduct. Any other string is shown to the user as it is.
	 * initViews() runs in both cases, so after a failure the box the user unchecked is checked
	 * again.
	 */
	@UiThread
	void onUnbindResult(String result, int domain) {

		if (result.equals("2")) {
			T.show(getApplicationContext(), "解绑成功", 1);

			switch (domain) {
			case WX:
				loginResponse.OAuthData.WeChatNormal = null;
				break;

			case WEIBO:
				loginResponse.OAuthData.Webo = null;
				break;

			case QQ:
				loginResponse.OAuthData.QQ = null;
				break;
			}

			saveProduct(loginResponse);
		} else {
			T.show(getApplicationContext(), result, 1);
		}

		initViews();
	}

	/**
	 * Runs on a background thread and passes the service's string straight to onUnbindResult,
	 * which switches back to the main thread.
	 */
	@Background
	void unbindInBackground(String provider, String openId, int domain) {

		String result = loginService.unwrap(provider, openId);
		onUnbindResult(result, domain);
	}

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}

	@Click(R.id.weixin_open)
	void onWeixinClicked() {
		String openId = getOpenId(WX);
		// A CheckBox toggles itself before its click listener fires, so isChecked() already holds
		// the state the user asked for.
		boolean isBind = weixinCheckBox.isChecked();
		doAction(isBind, openId, WX);
	}

	@Click(R.id.qq_open)
	void onQqClicked() {
		String openId = getOpenId(QQ);
		boolean isBind = qqCheckBox.isChecked();
		doAction(isBind, openId, QQ);
	}

	@Click(R.id.weibo_open)
	void onWeiboClicked() {
		String openId = getOpenId(WEIBO);
		boolean isBind = weiboCheckBox.isChecked();
		doAction(isBind, openId, WEIBO);
	}

	void loginWithWeibo() {
		startLogin(0);
	}

	void loginWithQq() {
		startLogin(1);
	}

	void loginWithWeixin() {
		startLogin(2);
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("绑定帐号");
		// Must come before initViews(), which reads the loaded response.
		loginResponse = SPUtils.readProduct(getApplicationContext());
		initViews();
	}
}
