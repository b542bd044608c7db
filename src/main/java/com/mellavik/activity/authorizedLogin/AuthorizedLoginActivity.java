/*
 * Runs third-party sign-in for the provider chosen by the "loginType" extra: Weibo for 0, QQ for
 * 1, WeChat for 2. For Weibo and QQ, the provider SDK authorizes first, the user profile is
 * fetched next, and the OpenId, platform label, avatar and nickname go into a PlatformLogin. The
 * backend checkLogin endpoint then says whether that OpenId is bound: unbound accounts go to
 * BindActivity, bound ones go through LoginService.platformLogin and showResult, which stores the
 * user data and opens MainActivity. Later callbacks read fields written by earlier ones (openid,
 * platform, plat, mTencent, mSsoHandler). WeChat only sends an auth request through App.wxapi and
 * finishes.
 */
package com.mellavik.activity.authorizedLogin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dh.wlzn.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.mellavik.activity.App;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.MainActivity;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ParseJson;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.PlatformLogin;
import com.mellavik.entity.qqLogin.QQLoginResult;
import com.mellavik.entity.qqLogin.QQUserInfo;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.entity.weibo.WeiboUserInfo;
import com.mellavik.service.userService.LoginService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.commons.codec.binary.Base64;

@EActivity(R.layout.activity_authorizedlogin)
public class AuthorizedLoginActivity extends BaseActivity {
	/**
	 * Set once in init and copied into every PlatformLogin's Platform field, so the backend learns
	 * which provider issued the OpenId.
	 */
	private String platform;
	/**
	 * 0 is Weibo, 1 QQ, 2 WeChat; any other value starts no login and leaves the activity open.
	 */
	int loginType;
	/**
	 * Created only in initQQLogin; onActivityResult passes it to Tencent on every result, so it is
	 * null there unless QQ login began.
	 */
	BaseUiListener listener;
	private static final String weiboUserInfoURL = "https://api.weibo.com/2/users/show.json";
	private AuthInfo mAuthInfo;
	/**
	 * Filled by AuthListener; its uid picks whose profile UsersAPI loads.
	 */
	private Oauth2AccessToken mAccessToken;
	/**
	 * Weibo idstr or QQ openid; doCheckLogin reads this field, not its bean, so BaseUiListener
	 * must set it before the profile request returns.
	 */
	private String openid;
	private String nickName;
	private String avatar;
	private String token;
	Tencent mTencent;
	/**
	 * Comma-joined permission list handed to AuthInfo for the Weibo authorization.
	 */
	public static final String SCOPE = "email," + "direct_messages_read,"
			+ "direct_messages_write," + "friendships_groups_read,"
			+ "friendships_groups_write," + "statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	/**
	 * Kept as a field because onActivityResult must forward the SSO result to it; it stays null
	 * for QQ and WeChat, so that forward is skipped.
	 */
	private SsoHandler mSsoHandler;

	@AfterViews
	@Override
	protected void init() {
		// A missing extra reads as 0, which selects Weibo.
		loginType = getIntent().getIntExtra("loginType", 0);
		switch (loginType) {
		case 0:
			platform = "微博";
			initWBLogin();
			break;
		case 1:
			platform = "QQ";
			initQQLogin();
			break;
		case 2:
			platform = "微信";
			initWXLogin();
			break;
		default:
			break;
		}
	}

	public void initQQLogin() {
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		listener = new BaseUiListener();
		// With a still-valid session no login starts, so no listener callback follows and the flow
		// stops here.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", listener);
		}
	}

	public void initWBLogin() {
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
				SCOPE);
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		// The outcome reaches AuthListener once onActivityResult forwards the SSO result.
		mSsoHandler.authorize(new AuthListener());
	}

	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			mAccessToken.getPhoneNum();
			// On a valid token the flow continues in requestListener; otherwise the failure
			// message is shown and the activity stays open.
			if (mAccessToken.isSessionValid()) {
				// 保存 Token 到 SharedPreferences
				SPUtils.put(getApplicationContext(), "weibo_token",
						mAccessToken);
				mAccessToken.getToken();
				createDialog.show();
				// 请求用户信息
				UsersAPI usersAPI = new UsersAPI(getApplicationContext(),
						"YOUR_WEIBO_APP_KEY", mAccessToken);
				// The uid string is parsed to a long, as UsersAPI.show requires.
				usersAPI.show(Long.parseLong(mAccessToken.getUid()),
						requestListener);
			} else {
				// The returned "code", when non-empty, is appended to the failure message.
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				T.show(getApplicationContext(), message, 3);
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "取消授权",
					Toast.LENGTH_LONG).show();
			cancelLogin();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"授权异常 : " + e.getMessage(), Toast.LENGTH_LONG).show();
			cancelLogin();
		}
	}

	/**
	 * Handles the Weibo profile reply, then starts the asynchronous bound check.
	 */
	RequestListener requestListener = new RequestListener() {
		@Override
		public void onWeiboException(WeiboException arg0) {
			// 关闭Loading动画
			createDialog.dismiss();
			T.show(getApplicationContext(), "获取用户信息异常：" + arg0.getMessage(),
					3);
			cancelLogin();
		}

		@Override
		public void onComplete(String response) {
			Log.i("qqLogin", "调用接口，验证是否绑定微博第三方登录");
			try {
				// A parse failure, or any null access below, lands in the catch and returns to
				// MainActivity.
				WeiboUserInfo bean = (WeiboUserInfo) ParseJson.parseJson(response,
						WeiboUserInfo.class);
				openid = bean.idstr;
				// Stored in a field rather than a local because callBack reads it later, outside
				// this method.
				plat = new PlatformLogin();
				plat.OpenId = openid;
				plat.Platform = platform;
				plat.Avatar = bean.profile_image_url;
				plat.NickName = bean.screen_name;
				// The OpenId is appended as a path segment; callBack receives the backend reply.
				HttpUtils.doGetAsyn(RequestHttpUtil.checkLogin + "/" + openid, callBack);
			} catch (Exception e) {
				Log.i("qqLogin",
						"校验是否绑定出现异常：" + e.getCause() + "/r/n"
								+ e.getMessage() + "/r/n"
								+ e.getStackTrace());
				cancelLogin();
			}

		}
	};

	private PlatformLogin plat;
	/**
	 * Applies the bound-check reply for Weibo. State "2" with data false opens BindActivity; "2"
	 * with true logs in; any other state, or a null plat or msg, returns to MainActivity.
	 */
	private HttpUtils.CallBack callBack = new HttpUtils.CallBack() {

		@Override
		public void onRequestComplete(String msg) {
			if (plat == null || msg == null) {
				startActivity(new Intent(AuthorizedLoginActivity.this,
						GetClassUtil.get(MainActivity.class)));
				finish();
				createDialog.dismiss();
				cancelLogin();
			} else {
				String resultStr = FromJsonUtils.checkState(msg);
				Log.i("qqLogin", msg);
				if (resultStr.equals("2")) {
					ResponseResult<Boolean> resp = new FromJsonUtils<Boolean>(
							Boolean.class, msg).fromJson();
					Log.i("qqLogin",
							"是否绑定过微博账号：" + resp.getData());
					if (!resp.getData()) {
						Log.i("qqLogin", "未绑定过微博，打开绑定手机界面");
						bindPhone(plat);
					} else {
						Log.i("qqLogin", "绑定过微博，直接调用登录");
						LoginService bls = new LoginService();
						try {
							String result = bls.platformLogin(plat,
									RequestHttpUtil.platformLogin);
							showResult(result);
						} catch (Exception e) {
							e.printStackTrace();
							createDialog.dismiss();
							cancelLogin();
						}
					}

				} else {
					cancelLogin();
				}

			}
		}
	};

	/**
	 * Shared exit for cancels and failures: opens MainActivity and closes this activity.
	 */
	private void cancelLogin() {
		startActivity(new Intent(this, GetClassUtil.get(MainActivity.class)));
		finish();
	}
	
	public void initWXLogin() {
		// Without WeChat installed this returns without finish, so the activity stays open.
		if (!App.wxapi.isWXAppInstalled()) {
			T.show(getApplicationContext(), "您没有安装微信", 2);
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "carjob_wx_login";
		App.wxapi.sendReq(req);
		// Finishes right after sending, without waiting for any WeChat reply.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both SDKs get every result; the Tencent call receives listener as is.
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private class BaseUiListener implements IUiListener {
		@Override
		public void onCancel() {

			T.show(getApplicationContext(), "取消登录", 2);
			cancelLogin();

		}

		@Override
		public void onComplete(Object values) {
			// Parses the token JSON and gives the token and openid to mTencent, so getQQToken
			// carries them into the profile request.
			createDialog.show();
			QQLoginResult bean = (QQLoginResult) ParseJson.parseJson(
					values.toString(), QQLoginResult.class);
			Log.i("qqLogin", "返回结果：" + bean.ret + "/r/n"
					+ bean.openid);
			openid = bean.openid;
			token = bean.access_token;
			mTencent.setAccessToken(token, bean.expires_in);
			mTencent.setOpenId(bean.openid);
			UserInfo userInfo = new UserInfo(AuthorizedLoginActivity.this,
					mTencent.getQQToken());
			userInfo.getUserInfo(new UserInfoListener());
		}

		@Override
		public void onError(UiError error) {
			T.show(getApplicationContext(), "登录异常：" + error.errorMessage,
					2);
			cancelLogin();

		}
	}

	private class UserInfoListener implements IUiListener {

		@Override
		public void onCancel() {
			cancelLogin();

		}

		@Override
		public void onComplete(Object values) {

			// A ret of 0 means the profile call succeeded; any other value shows bean.msg and
			// exits.
			String value = values.toString();
			Log.i("qqLogin", value);
			QQUserInfo bean = (QQUserInfo) ParseJson.parseJson(value,
					QQUserInfo.class);
			avatar = bean.figureurl_2;
			nickName = bean.nickname;
			Log.i("qqLogin", "ret:" + (bean.ret == 0));
			if (bean.ret == 0) {
				// doCheckLogin is @Background, so its blocking HTTP calls run off the UI thread.
				doCheckLogin(bean);
			} else {
				T.show(getApplicationContext(), bean.msg, 5);
				cancelLogin();
			}
		}

		@Override
		public void onError(UiError error) {
			T.show(getApplicationContext(), "发生异常：" + error.errorMessage,
					2);
			cancelLogin();

		}

	}

	@Background
	void doCheckLogin(QQUserInfo bean) {
		Log.i("qqLogin", "调用接口，验证是否绑定第三方登录");
		// A null bean only shows a message; the activity stays open.
		if (bean == null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					T.show(getApplicationContext(), "未获取到QQ相关资料", 3);
				}
			});
			return;
		}

		try {
			// Synchronous GET, unlike the Weibo path; the openid goes as the second argument.
			String msg = HttpUtils.doGet(RequestHttpUtil.checkLogin, openid);
			String resultStr = FromJsonUtils.checkState(msg);
			PlatformLogin plat = new PlatformLogin();
			plat.OpenId = openid;
			plat.Platform = platform;
			plat.Avatar = bean.figureurl_2;
			plat.NickName = bean.nickname;
			// Same state rules as callBack: "2" plus false binds, "2" plus true logs in, anything
			// else exits.
			if (resultStr.equals("2")) {
				ResponseResult<Boolean> resp = new FromJsonUtils<Boolean>(
						Boolean.class, msg).fromJson();
				Log.i("qqLogin", "是否绑定过账号：" + resp.getData());
				if (!resp.getData()) {
					Log.i("qqLogin", "未绑定过，打开绑定手机界面");
					// bindPhone and showResult are @UiThread, so AndroidAnnotations posts these
					// calls to the UI thread from this background method.
					bindPhone(plat);
				} else {
					Log.i("qqLogin", "绑定过，直接调用登录");
					LoginService bls = new LoginService();
					try {
						String result = bls.platformLogin(plat,
								RequestHttpUtil.platformLogin);
						showResult(result);
					} catch (Exception e) {
						e.printStackTrace();
						// Runs on the background thread, so UI work is wrapped in runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								T.show(getApplicationContext(), "登录出现异常", 2);
								cancelLogin();
							}
						});
					}
				}

			} else {
				cancelLogin();
			}
			Log.i("qqLogin", msg);
		} catch (Exception e) {
			Log.i("qqLogin",
					"校验是否绑定出现异常：" + e.getCause() + "/r/n"
							+ e.getMessage() + "/r/n"
							+ e.getStackTrace());
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					T.show(getApplicationContext(), "登录出现异常",
							2);
					cancelLogin();
				}
			});
		}
	}

	@UiThread
	void bindPhone(PlatformLogin plat) {
		Log.i("qqLogin", "未绑定过，打开绑定手机界面");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("platform", plat);
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(),
				GetClassUtil.get(BindActivity.class));
		startActivity(intent);
	}

	@Background
	void login(PlatformLogin platform) {
		LoginService bls = new LoginService();
		try {
			String result = bls.platformLogin(platform,
					RequestHttpUtil.platformLogin);
			showResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	void showResult(String msg) {
		createDialog.dismiss();
		String cookie = HttpUtils.saveCookie();
		HttpUtils.setCookie(cookie);
		try {
			ResponseResult<BaseLoginResponse> resp = new FromJsonUtils<BaseLoginResponse>(
					BaseLoginResponse.class, msg).fromJson();
			String respMsg = resp.getMsg();
			if (resp.getState() == 2) {
				BaseLoginResponse roleResponse = resp.getData();
				saveProduct(roleResponse);
				SPUtils.put(getApplicationContext(), "Phone",
						roleResponse.Phone);
				SPUtils.put(getApplicationContext(), "TrueName",
						roleResponse.getTrueName());
				SPUtils.put(getApplicationContext(), "AuthState",
						roleResponse.getAuthState());
				SPUtils.put(getApplicationContext(), "role",
						roleResponse.getUserRole());
				// The stored phone becomes the JPush alias below.
				phone = roleResponse.Phone;
				String thumb = roleResponse.getUserThumb();
				// A null thumb leaves any previously stored UserThumb in place.
				if (thumb != null)
					SPUtils.put(getApplicationContext(), "UserThumb",
							roleResponse.getUserThumb());

				// The alias outcome is reported through callback.
				JPushInterface.setAlias(this, phone, callback);
				Intent intent = new Intent();
				intent.setClass(this, GetClassUtil.get(MainActivity.class));
				startActivity(intent);
				finish();
			} else {
				T.show(getApplicationContext(), respMsg, 2);
			}
		} catch (Exception e1) {
			T.show(getApplicationContext(), "请求超时", 2);
		}

	}

	@Override
	public void saveProduct(BaseLoginResponse bean) {
		SharedPreferences sp = getSharedPreferences("base64", 0);
		String productBase64 = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(bean);
			productBase64 = new String(Base64
					.encodeBase64(baos.toByteArray()));
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("auth", productBase64);
			// commit writes synchronously, so the data is stored before MainActivity opens.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "存储成功");
	}

	
	/**
	 * JPush alias result: code 0 is success and does nothing; any other code shows the failure
	 * message.
	 */
	private TagAliasCallback callback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
            case 0:
                break;
            default:
            	T.show(getApplicationContext(), "设置推送别名失败！", 2);
            }

        }
	
	};
}
