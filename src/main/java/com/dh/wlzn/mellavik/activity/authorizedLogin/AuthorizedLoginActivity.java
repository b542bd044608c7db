/*
 * Runs a third-party sign-in for one of three platforms, chosen by the "loginType" intent extra,
 * and turns the platform identity into an app login. For Weibo and QQ, the SDK's authorization
 * result arrives through onActivityResult. A second SDK call then fetches the user's profile, and
 * the backend's checkLogin endpoint is asked whether that openid is already bound. An unbound
 * identity is passed to BindActivity as a PlatformLogin; a bound one is sent to platformLogin, and
 * the reply goes through handleLoginResponse, which saves the user locally, registers a push alias
 * and opens MainActivity. The fields openid, platform and plat carry state between these
 * asynchronous callbacks, so init must set platform before any callback builds a PlatformLogin.
 */
package com.dh.wlzn.mellavik.activity.authorizedLogin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.PlatformLogin;
import com.dh.wlzn.mellavik.entity.qqLogin.QQLoginResult;
import com.dh.wlzn.mellavik.entity.qqLogin.QQUserInfo;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.weibo.WeiboUserInfo;
import com.dh.wlzn.mellavik.service.commonService.ReportLocationService;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.commons.codec.binary.Base64;

/**
 * 第三方平台授权登录
 */
@EActivity(R.layout.activity_authorizedlogin)
public class AuthorizedLoginActivity extends BaseActivity {
    /**
     * 获取微博用户资料接口
     */
    private static final String weiboUserInfoURL = "https://api.weibo.com/2/users/show.json";

    /**
     * 登录类型
     */
    int loginType;

    /**
     * 第三方平台传回的oppenid
     */
    private String openid;

    /**
     * 第三方平台传回的token
     */
    private String token;

    /**
     * 第三方平台传回的用户头像
     */
    private String avatar;

    /**
     * 第三方平台传回的用户昵称
     */
    private String nickName;

    /**
     * 第三方平台名称
     */
    private String platform;

    /**
     * 第三方登录实体
     */
    private PlatformLogin plat;

    /**
     * 微博登录相关
     */
    // 微博登录凭证
    private Oauth2AccessToken mAccessToken;
    // 微博认证授权接口
    private SsoHandler mSsoHandler;
    /**
     * Kept as a field because the Weibo profile request later reads its app key when building
     * WeiboParameters.
     */
    private AuthInfo mAuthInfo;

    /**
     * Comma-separated Weibo permission list, passed as the scope argument when AuthInfo is built
     * in initWBLogin.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    /**
     * QQ登录
     */
    Tencent tencent;
    /**
     * Handed to Tencent.onActivityResultData on every activity result; it stays null unless
     * initQQLogin has run.
     */
    BaseUiListener qqUiListener;

    /**
     * 取消登录操作
     */
    private void cancelLogin() {
        // Every cancel and failure path in this class ends here, so the user returns to whatever
        // screen started this activity.
        finish();
    }

    /**
     * 跳转到绑定页面页面
     */
    @UiThread
    void startBindActivity(PlatformLogin plat) {
        // Marked @UiThread so checkQQBinding's background thread and the async check callback can
        // both call it; the PlatformLogin goes into the bundle as a Serializable under "platform",
        // and this activity is not finished here.
        Log.i("qqLogin", "未绑定过，打开绑定手机界面");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("platform", plat);
        intent.putExtras(bundle);
        intent.setClass(getApplicationContext(), GetClassUtil.get(BindActivity.class));
        startActivity(intent);
    }

    /**
     * QQ用户信息回调
     */
    private class UserInfoListener implements IUiListener {

        @Override
        public void onCancel() {
            cancelLogin();
        }

        @Override
        public void onComplete(Object o) {
            // Called after BaseUiListener requests the QQ profile; avatar and nickName are stored
            // before ret is checked, so they are set even when the call failed.
            String jsonStr = o.toString();
            Log.i("qqLogin", jsonStr);
            QQUserInfo userInfo = (QQUserInfo) ParseJson.parseJson(jsonStr, QQUserInfo.class);
            avatar = userInfo.figureurl_2;
            nickName = userInfo.nickname;
            Log.i("qqLogin", "ret:" + String.valueOf(userInfo.ret == 0));
            // A ret of 0 is treated as success and moves on to the binding check; any other value
            // passes the returned msg to T.show and ends the activity.
            if (userInfo.ret == 0) {
                checkQQBinding(userInfo);
            } else {
                T.show(getApplicationContext(), userInfo.msg, 5);
                cancelLogin();
            }

        }

        @Override
        public void onError(UiError uiError) {
            T.show(getApplicationContext(), "发生异常：" + uiError.errorMessage, 2);
            cancelLogin();
        }
    }

    /**
     * 校验是否绑定，并决定是否登录或绑定
     */
    @Background
    void checkQQBinding(QQUserInfo userInfo) {
        Log.i("qqLogin", "调用接口，验证是否绑定第三方登录");
        if (userInfo == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.show(getApplicationContext(), "未获取到QQ相关资料", 3);//取不到QQ信息
                }
            });
            return;
        }
        String response;
        try {
            // The openid was stored by BaseUiListener.onComplete before the profile was requested;
            // this QQ path passes it as a second argument to doGet, while the Weibo path appends
            // "/" plus the openid to the URL.
            response = HttpUtils.doGet(RequestHttpUtil.checkLogin, openid);
            String state = FromJsonUtils.checkState(response);
            PlatformLogin platformLogin = new PlatformLogin();
            platformLogin.OpenId = openid;
            platformLogin.Platform = platform;
            platformLogin.Avatar = userInfo.figureurl_2;
            platformLogin.NickName = userInfo.nickname;
            // A state of "2" from checkState means the response's data is a Boolean telling
            // whether this openid is bound to an account; any other state simply ends the
            // activity.
            if (state.equals("2")) {
                FromJsonUtils fj = new FromJsonUtils(Boolean.class, response);
                ResponseResult result = fj.fromJson();
                Log.i("qqLogin", "是否绑定过账号：" + result.getData());
                boolean isBinded = (Boolean) result.getData();
                if (!isBinded) {
                    Log.i("qqLogin", "未绑定过，打开绑定手机界面");
                    startBindActivity(platformLogin);
                } else {
                    Log.i("qqLogin", "绑定过，直接调用登录");
                    LoginService loginService = new LoginService();
                    try {
                        // The login request runs on this background thread; handleLoginResponse is
                        // @UiThread, so parsing the reply and starting activities are posted to
                        // the main thread.
                        String loginResponse = loginService.platformLogin(platformLogin, RequestHttpUtil.platformLogin);
                        handleLoginResponse(loginResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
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
            Log.i("qqLogin", response);
        } catch (Exception e) {
            Log.i("qqLogin", "校验是否绑定出现异常：" + e.getCause() + "/r/n" + e.getMessage() + "/r/n" + e.getStackTrace());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.show(getApplicationContext(), "登录出现异常", 2);
                    cancelLogin();
                }
            });
        }
    }

    /**
     * 处理登录响应
     */
    @UiThread
    void handleLoginResponse(String response) {
        // Dismisses the progress dialog shown when QQ authorization or Weibo token validation
        // completed.
        createDialog.dismiss();
        //分配返回的cookie
        HttpUtils.setCookie(HttpUtils.saveCookie());
        try {
            FromJsonUtils fjs = new FromJsonUtils(BaseLoginResponse.class, response);
            ResponseResult result = fjs.fromJson();
            String msg = result.getMsg();
            int state = result.getState();
            // State 1 is the only success case; any other state shows the server's msg and leaves
            // this activity open, and any exception while parsing is reported as a timeout.
            if (state == 1) {
                // 启动上传位置服务
                startLocationReport();
                BaseLoginResponse user = (BaseLoginResponse) result.getData();
                saveProduct(user); // 保存本地用户信息
                // 保存手机号存在SharedPreferences
                SPUtils.put(getApplicationContext(), "Phone", user.Phone);
                SPUtils.put(getApplicationContext(), "TrueName", user.getTrueName());
                SPUtils.put(getApplicationContext(), "AuthState", user.getAuthState());
                SPUtils.put(getApplicationContext(), "role", user.getUserRole());
                // The phone field must be set before setAlias, which uses it as the push alias;
                // the result is checked in callback.
                phone = user.Phone;
                // UserThumb is written only when present, so a previously stored thumbnail is kept
                // when the server sends none.
                if (user.getUserThumb() != null) {
                    SPUtils.put(getApplicationContext(), "UserThumb", user.getUserThumb());
                }
                JPushInterface.setAlias(this, phone, callback);
                Intent i = new Intent();
                i.setClass(this, GetClassUtil.get(MainActivity.class));
                startActivity(i);
                // Finishing after starting MainActivity removes this screen from the back stack.
                finish();
            } else {
                T.show(getApplicationContext(), msg, 2);
            }
        } catch (Exception e) {
            T.show(getApplicationContext(), "请求超时", 2);
        }
    }

    /**
     * 微博获取用户资料回调
     */
    RequestListener weiboUserInfoListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            Log.i("qqLogin", "调用接口，验证是否绑定微博第三方登录");
            try {
                // Receives the users/show JSON requested in AuthListener; idstr becomes the
                // openid, and plat is filled before doGetAsyn because callBack reads plat when the
                // binding check returns.
                WeiboUserInfo userInfo = (WeiboUserInfo) ParseJson.parseJson(response, WeiboUserInfo.class);
                openid = userInfo.idstr;
                plat = new PlatformLogin();
                plat.OpenId = openid;
                plat.Platform = platform;
                plat.Avatar = userInfo.profile_image_url;
                plat.NickName = userInfo.screen_name;
                // 请求校验是否绑定过
                HttpUtils.doGetAsyn(
                        RequestHttpUtil.checkLogin + "/" + openid,
                        callBack);
            } catch (Exception e) {
                Log.i("qqLogin", "校验是否绑定出现异常：" + e.getCause() + "/r/n" + e.getMessage() + "/r/n" + e.getStackTrace());
                cancelLogin();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Dismisses the dialog that AuthListener showed before the profile request.
            createDialog.dismiss();
            T.show(getApplicationContext(), "获取用户信息异常：" + e.getMessage(), 3);
            cancelLogin();
        }
    };

    /**
     * 异步请求校验是否绑定过回调
     */
    private HttpUtils.CallBack callBack = new HttpUtils.CallBack() {
        @Override
        public void onRequestComplete(String response) {
            // With no PlatformLogin or no response, the user is sent to MainActivity instead of
            // staying on this screen.
            if (plat == null || response == null) {
                startActivity(new Intent(AuthorizedLoginActivity.this, GetClassUtil.get(MainActivity.class)));
                finish();
                createDialog.dismiss();
                cancelLogin();
                return;
            }
            String state = FromJsonUtils.checkState(response);
            Log.i("qqLogin", response);
            // Same contract as the QQ path: state "2" carries a Boolean bound flag; other states
            // finish the activity.
            if (state.equals("2")) {
                FromJsonUtils fj = new FromJsonUtils(Boolean.class, response);
                ResponseResult result = fj.fromJson();
                Log.i("qqLogin", "是否绑定过微博账号：" + result.getData());
                boolean isBinded = (Boolean) result.getData();
                if (!isBinded) {
                    Log.i("qqLogin", "未绑定过微博，打开绑定手机界面");
                    startBindActivity(plat);
                } else {
                    Log.i("qqLogin", "绑定过微博，直接调用登录");
                    LoginService loginService = new LoginService();
                    try {
                        // Runs on whatever thread HttpUtils delivers this callback on;
                        // handleLoginResponse still moves its own work to the UI thread.
                        String loginResponse = loginService.platformLogin(plat, RequestHttpUtil.platformLogin);
                        handleLoginResponse(loginResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        cancelLogin();
                        createDialog.dismiss();
                    }
                }
            } else {
                finish();
            }
        }
    };

    /**
     * 后台执行登录请求
     */
    @Background
    void loginWithPlatform(PlatformLogin plat) {
        // Same platformLogin call used by both bound branches, run through @Background; exceptions
        // are only printed, and the dialog is not dismissed.
        LoginService loginService = new LoginService();
        try {
            String loginResponse = loginService.platformLogin(plat, RequestHttpUtil.platformLogin);
            handleLoginResponse(loginResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 启动上传位置服务
     */
    void startLocationReport() {
        // 启动上传位置服务
        ReportLocationService reportService = new ReportLocationService();
        // Reached only from the state 1 branch of handleLoginResponse, so location reporting
        // starts only after a successful login.
        reportService.startLocation();
    }


    @Override
    @AfterViews
    protected void init() {
        // A missing extra defaults to 0 and selects Weibo; for example extra 1 sets platform to
        // "qq" and starts QQ login, while any value outside 0 to 2 starts no flow and leaves the
        // activity open.
        loginType = getIntent().getIntExtra("loginType", 0);
        switch (loginType) {
            case 0:
                this.platform = "sina";
                initWBLogin();
                break;
            case 1:
                this.platform = "qq";
                initQQLogin();
                break;
            case 2:
                this.platform = "wechat";
                initWXLogin();
                break;
            default:
                break;
        }

    }


    /**
     * QQ登录
     */
    public void initQQLogin() {
        // Login is requested only when the SDK has no valid session; with a valid session no
        // listener fires and nothing else happens here.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        qqUiListener = new BaseUiListener();
        //判断没有登录时才去请求
        if (!tencent.isSessionValid()) {
            tencent.login(this, "all", qqUiListener);
        }


    }

    /**
     * QQ登录回调
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {
            T.show(getApplicationContext(), "取消登录", 2);
            cancelLogin();
        }

        @Override
        public void onComplete(Object o) {
            // The dialog is shown here and later dismissed by handleLoginResponse; token and
            // expiry are set on the Tencent instance so that UserInfo, built from
            // tencent.getQQToken(), requests the profile with them.
            createDialog.show();
            QQLoginResult loginResult = (QQLoginResult) ParseJson.parseJson(o.toString(), QQLoginResult.class);
            Log.i("qqLogin", "返回结果：" + loginResult.ret + "/r/n" + loginResult.openid);
            openid = loginResult.openid;
            token = loginResult.access_token;
            tencent.setAccessToken(token, loginResult.expires_in);
            tencent.setOpenId(loginResult.openid);
            UserInfo userInfo = new UserInfo(AuthorizedLoginActivity.this, tencent.getQQToken());
            userInfo.getUserInfo(new UserInfoListener());
        }

        @Override
        public void onError(UiError uiError) {
            T.show(getApplicationContext(), "登录异常：" + uiError.errorMessage, 2);
            cancelLogin();
        }

    }

    /**
     * 微博登入
     */
    public void initWBLogin() {
        // The authorization result reaches AuthListener through onActivityResult, which forwards
        // it to mSsoHandler.authorizeCallBack.
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", SCOPE);
        mSsoHandler = new SsoHandler(AuthorizedLoginActivity.this, mAuthInfo);
        mSsoHandler.authorize(new AuthListener());
    }

    /**
     * 微信登录
     */
    public void initWXLogin() {
        // With no WeChat app installed the user is sent to MainActivity; otherwise a SendAuth
        // request with scope snsapi_userinfo is sent and this activity finishes at once, so no
        // WeChat reply is handled in this class.
        if (!App.wxapi.isWXAppInstalled()) {
            T.show(getApplicationContext(), "您没有安装微信", 2);
            startActivity(new Intent(AuthorizedLoginActivity.this, GetClassUtil.get(MainActivity.class)));
            finish();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "carjob_wx_login";
            App.wxapi.sendReq(req);
            finish();
        }

    }

    /**
     * 用于QQ和微博
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to both SDKs whatever flow is running; mSsoHandler is null unless
        // the Weibo flow started, hence the check.
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }


    /**
     * 微博授权回调
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            Log.i("weibo", "微博用户信息回调");
            // Builds the access token from the returned bundle; only a valid session goes on to
            // save it under "weibo_token" and request the profile.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            mAccessToken.getPhoneNum();
            if (mAccessToken.isSessionValid()) {
                SPUtils.put(getApplicationContext(),"weibo_token",mAccessToken);
                mAccessToken.getToken();
                createDialog.show();
                // The profile GET to users/show.json carries the app key, access_token and uid,
                // and its reply goes to weiboUserInfoListener.
                WeiboParameters params = new WeiboParameters(mAuthInfo.getAppKey());
                params.put("access_token", mAccessToken.getToken());
                params.put("uid", mAccessToken.getUid());
                new AsyncWeiboRunner(getApplicationContext()).requestAsync(weiboUserInfoURL, params, "GET", weiboUserInfoListener);
            } else {
                // On an invalid session the message includes the returned code when one exists,
                // and the activity is not finished here.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = "授权失败" + "\nObtained the code: " + code;
                }
                T.show(getApplicationContext(), message, 3);
                Log.i("weibo", "微博绑定失败:" + message);
            }

        }


        @Override
        public void onCancel() {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_LONG).show();
            cancelLogin();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Log.i("weibo", "微博绑定失败:" + e.getMessage());
            Toast.makeText(getApplicationContext(), "授权异常 : " + e.getMessage(), Toast.LENGTH_LONG).show();
            cancelLogin();
        }
    }

    /**
     * Only a nonzero responseCode from setting the push alias is reported; success is silent.
     */
    private TagAliasCallback callback = new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            if (responseCode != 0) {
                T.show(getApplicationContext(), "设置推送别名失败！", 2);
            }
        }
    };

    @Override
    public void saveProduct(BaseLoginResponse stu) {

        // Stores the login response with Java serialization, encoded as Base64 text under "auth"
        // in the "base64" preferences file; BaseLoginResponse must be Serializable, otherwise
        // writeObject throws an IOException that is only printed.
        SharedPreferences sharedPreferences = getSharedPreferences("base64", Context.MODE_PRIVATE);
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(stu);
            // 将字节流编码成base64的字符窜
            String stuBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
            //获得修改器
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // 将Base64编码后的字符窜存储进去
            editor.putString("auth", stuBase64);
            // commit writes to disk synchronously before returning, and this runs on the UI thread
            // from handleLoginResponse.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("ok", "存储成功");
    }
}
