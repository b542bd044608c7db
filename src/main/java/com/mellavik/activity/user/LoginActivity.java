/*
 * Runs the sign-in screen. A tap on the login button checks the phone number and sends the phone
 * and the MD5 digest of the password on a background thread. The result comes back to showResult
 * on the UI thread, where state 2 stores the profile in preferences, saves the serialized
 * response, sets the JPush alias and opens the main screen. The screen also opens registration,
 * password recovery, and three third-party login flows, each chosen by a numeric type code.
 */
package com.mellavik.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.MainActivity;
import com.mellavik.activity.authorizedLogin.AuthorizedLoginActivity;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.RegUtils;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.common.utils.validation.EditTextValidator;
import com.mellavik.common.utils.validation.ValidationModel;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.entity.user.User;
import com.mellavik.service.userService.LoginService;
import com.mellavik.validation.PhoneValidation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
	@ViewById
	TextView goBack;
	@ViewById
	TextView title;
	@ViewById
	EditText username;
	@ViewById
	EditText password;
	@ViewById
	Button login;
	@ViewById
	ImageView qq;
	@ViewById
	ImageView weibo;

	@ViewById
	ImageView weixin;
	
	@ViewById(R.id.register)
	Button goRegister;
	/**
	 * init fills phone and pwd from preferences, and loginClick overwrites them from the fields.
	 * showResult reads them again after the request, so they carry the submitted values across the
	 * background call.
	 */
	private  String phone = null;
	private  String pwd = null;
	private EditTextValidator editTextValidator;
	/**
	 * Set from the intent extra "logout" in init, with false when the extra is absent. It decides
	 * whether the text back button opens the main screen or calls goBack.
	 */
	private boolean logout = false;
	
	@Override
	@AfterViews
	public void init() {
		// 注册,返回
		goRegister.setOnClickListener(new OnClick());
		goBack.setOnClickListener(new OnClick());
		title.setText("登录");
		
		//再次登录时,获取用户名,密码
		phone = SPUtils.get(this, "Phone", "").toString();
		pwd = SPUtils.get(this, "Password", "").toString();
		 logout =  this.getIntent().getBooleanExtra("logout",false);
		 Log.i("phone", logout + "-是否是注销登录");
			// 初始化
			editTextValidator = new EditTextValidator(LoginActivity.this)
					.setButton(login)
					.add(new ValidationModel(username, new PhoneValidation()))
					.execute();
		 
		
	}
	
	/**
	 * One instance is created for each of the register and back views; it dispatches on the
	 * clicked view's id.
	 */
	private class OnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			 
			// 注册
			case R.id.register:
				startActivity(new Intent(LoginActivity.this, GetClassUtil.get(RegisterActivity.class)));
				break;
            
			// 返回按钮
			case R.id.goBack:
				//注销
				if(logout){
					Log.i("tologin", "跳转主页");
					startActivity(new Intent(LoginActivity.this,GetClassUtil.get( MainActivity.class)));
					finish();
				}else{
					
					goBack();
				}
				break;

			default:
				break;
			}
		}
		
	}

	/**
	 * 找回密码
	 */
	@Click(R.id.forgetPwd)
	void findPassword() {
		startActivity(new Intent(LoginActivity.this,GetClassUtil.get( FindPasswordActivity.class)));
	}

	/**
	 * 登录
	 */
	@Click(R.id.login)
	void loginClick() {
		phone = username.getText().toString();
		// checkReg returns "1" for an accepted number; any other return value is itself the
		// message shown in the toast.
		String flag = RegUtils.checkReg(phone);

		if (!flag.equals("1")) {
			T.show(this, flag, 2);
		} else {
			// The dialog is dismissed in showResult, which runs whether the request succeeds or
			// throws.
			createDialog.show();
			pwd = password.getText().toString();
			User user = new User();
			user.setPhone(phone);
			// The request carries only the MD5 digest; the typed text stays in pwd for showResult.
			user.setPassword(EncryptUtil.md5(pwd));
			if (editTextValidator.validate()) {
				login(user);
			}
		}	 
	}

	/**
	 * Runs off the UI thread. Any exception from the service still ends in showResult(null), so
	 * the UI-thread handler runs and the dialog is closed.
	 */
	@Background
	void login(User user) {
		LoginService loginService = new LoginService();
		try {
			String result = loginService.login(user, RequestHttpUtil.loginUrl);
			showResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			showResult(null);
		}

	}

	@UiThread
	void showResult(String msg) {

		createDialog.dismiss();
		// 保存cookie以便操作车源管理
		String cookie = HttpUtils.saveCookie();
		HttpUtils.setCookie(cookie);
		ResponseResult<BaseLoginResponse> common;
		try {
			// A null or unparsable msg throws here and falls through to the timeout toast below.
			common = new FromJsonUtils(BaseLoginResponse.class, msg).fromJson();
			String message = common.getMsg();
			// Only state 2 counts as success; every other state shows the server's message.
			if (common.getState() == 2) {
				BaseLoginResponse result = common.getData();
				// 存储序列化对象
                saveProduct(result);
				SPUtils.put(this.getApplicationContext(), "Phone", phone);
				// The stored value is the digest, not the typed password.
				SPUtils.put(this.getApplicationContext(), "Password",
						EncryptUtil.md5(pwd));
				SPUtils.put(this.getApplicationContext(), "TrueName",
						result.getTrueName());
				SPUtils.put(this.getApplicationContext(), "AuthState",
						result.getAuthState());
				SPUtils.put(this.getApplicationContext(), "role",
						result.getUserRole());
				super.phone = phone;
				// 存储缩略图路径
				if(result.getUserThumb()!=null){
					SPUtils.put(this.getApplicationContext(),
							"UserThumb", result.getUserThumb());
				}

				// 调用极光api设置别名推送
				JPushInterface.setAlias(this, phone, callback);
				Intent intent = new Intent();
				intent.setClass(this, GetClassUtil.get(MainActivity.class));
				startActivity(intent);
				finish();
			} else {
				T.show(this.getApplicationContext(), message, 2);
			}
		} catch (Exception e) {

			T.show(this.getApplicationContext(), "请求超时", 2);
		}

	}

	// 极光推送
	private TagAliasCallback callback = new TagAliasCallback() {

		@Override
		public void gotResult(int resCode, String alias, Set<String> tag) {
			// Result code 0 means the alias was set; any other code shows a failure toast.
			switch (resCode) {
			case 0:
				break;
			default:
				T.show(getApplicationContext(), "设置推送别名失败！", 2);
			}
		}
	};
	
    //按返回键时
	@Override
	public void onBackPressed() {
	
			Intent intent = new Intent();
			intent.setClass(this, GetClassUtil.get(MainActivity.class));
			startActivity(intent);
			finish();
		
	}
   
	@Override
	public void saveProduct(BaseLoginResponse param) {


		// Mode 0 is MODE_PRIVATE.
		SharedPreferences settings = getSharedPreferences("base64", 0);
		// 创建字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// 创建对象输出流，并封装字节流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// 将对象写入字节流
			oos.writeObject(param);
			// 将字节流编码成base64的字符窜
			String productBase64 = new String(Base64.encodeBase64(baos
					.toByteArray()));
			SharedPreferences.Editor editor = settings.edit();
			
			editor.putString("auth", productBase64);
			// commit writes synchronously on the calling thread, here the UI thread.
			editor.commit();

		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.i("ok", "存储成功");
	}
	
	/**
	 *微信授权登录
	 */
	@Click(R.id.weixin)
	void weixinClick(){
        startLogin(2);
	}
	/**
	 * QQ授权登录
	 */
	@Click(R.id.qq)
	void qqClick(){
		startLogin(1);
	}
	/**
	 * 微博授权登录
	 */
	@Click(R.id.weibo)
    void weiboClick(){
	    	startLogin(0);
	}
	/**
	 * The type code goes in the "loginType" extra: weibo passes 0, QQ 1 and WeChat 2. This screen
	 * finishes, so back won't return to it.
	 */
	private void startLogin(int loginType){
		Intent intent = new Intent();
		intent.putExtra("loginType", loginType);
		intent.setClass(getApplicationContext(), GetClassUtil.get(AuthorizedLoginActivity.class));
		startActivity(intent);
		finish();
	}
	
}
