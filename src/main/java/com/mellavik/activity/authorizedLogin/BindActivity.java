/*
 * Links a third-party platform login to an existing phone-number account. init takes the
 * PlatformLogin object from the intent, loads the stored phone and password, and attaches phone
 * validation to the bind button. bindClick checks the number, writes the phone and the MD5 of the
 * password into the platform object, and calls login, which sends the request on a background
 * thread. login hands the raw response to showResult on the UI thread. On state 2, showResult
 * stores the response and profile fields, sets the push alias and opens MainActivity; otherwise it
 * shows the server message.
 */
package com.mellavik.activity.authorizedLogin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.MainActivity;
import com.mellavik.activity.user.LoginActivity;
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
import com.mellavik.entity.PlatformLogin;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.service.userService.LoginService;
import com.mellavik.validation.PhoneValidation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * 三方登录 绑定 原app
 *
 */
@EActivity(R.layout.activity_login_bind)
public class BindActivity extends BaseActivity {
	@Bean
	LoginService service;
	@ViewById
	EditText username;
	@ViewById
	EditText password;
	/**
	 * Comes from the "platform" intent extra; bindClick overwrites its Phone and Password before
	 * it is sent.
	 */
	private PlatformLogin platform;
	@ViewById
	Button bind;
	private EditTextValidator editTextValidator;
	long temptime;
	/**
	 * phone and pwd start from preferences in init and are replaced by the typed values in
	 * bindClick; showResult saves these fields on success, so bindClick must set them first.
	 */
	private String phone = null;
	private String pwd = null;
	@Override
	@AfterViews
	protected void init() {
		super.setTitle("绑定账号");
		createDialog.dismiss();
		// If the extra is missing this is null, and the assignment to platform.Phone in bindClick
		// throws; that exception is only logged there.
		platform = (PlatformLogin) getIntent().getSerializableExtra("platform");// 获得跳转用户所要的信息对象
		phone=SPUtils.get(this, "Phone", "").toString();
		pwd=SPUtils.get(this, "Password", "").toString();
		// The validator ties the bind button to the phone rule on username; bindClick calls
		// validate() again before it sends anything.
		editTextValidator=new EditTextValidator(this).setButton(bind).add(new ValidationModel(username, new PhoneValidation())).execute();
	}
	@Click(R.id.goBack)
	void goBackClick(){
		Intent intent = new Intent();
		intent.putExtra("logout", true);
		intent.setClass(this, GetClassUtil.get(LoginActivity.class));
		startActivity(intent);
		finish();
	}
	@Click(R.id.bind)
	void bindClick(){
		try {
			phone = username.getText().toString();
			// checkReg returns "1" when the number passes; any other string it returns is the
			// message shown to the user.
			String result= RegUtils.checkReg(phone);
			if (!result.equals("1")) {
				T.show(BindActivity.this, result,2);
			} 
			else {
				createDialog.show();
				pwd = password.getText().toString();
				platform.Phone=phone;
				// The password is sent as an MD5 hash, the same form that showResult saves under
				// "Password".
				platform.Password=EncryptUtil.md5(pwd);
				if (editTextValidator.validate()) {
					login(platform);
				}
			}
		} catch (Exception e) {
			// Every failure in this handler, including a null platform, ends in this log line
			// only.
			Log.i("qqLogin", "异常："+e.getMessage());
		}
	}
	@Background
	void login(PlatformLogin platform) {
		Log.i("qqLogin", "三方登录,昵称："+platform.NickName+"电话："+platform.Phone);
		LoginService loginService = new LoginService();
		try {
			// The raw JSON is passed through unchanged; on an exception null is passed instead, so
			// showResult still runs and dismisses the dialog.
			String login = loginService.platformLogin(platform, RequestHttpUtil.platformLogin);
			this.showResult(login);
		} catch (Exception e) {
			e.printStackTrace();
			this.showResult(null);
		}
	}
	@UiThread
	void showResult(String msg){
		createDialog.dismiss();
		// Reads the session id that HttpUtils kept from the last request and sets it back as the
		// cookie for later requests.
		String sessionId = HttpUtils.saveCookie();
		HttpUtils.setCookie(sessionId);
		try {
			ResponseResult<BaseLoginResponse> common = new FromJsonUtils(BaseLoginResponse.class, msg).fromJson();
			String info = common.getMsg();
			// State 2 counts as success; any other state shows the returned message, and a parse
			// failure falls to the catch below.
			if (common.getState()==2) {
				BaseLoginResponse result = common.getData();
				saveProduct(result);
				SPUtils.put(getApplicationContext(), "Phone", phone);
				SPUtils.put(getApplicationContext(),"Password", EncryptUtil.md5(pwd));
				SPUtils.put(getApplicationContext(),"TrueName", result.getTrueName());
				SPUtils.put(getApplicationContext(), "AuthState", result.getAuthState());
				SPUtils.put(getApplicationContext(), "role", result.getUserRole());
				// Also updates the phone field inherited from the base activity, not just this
				// class's field.
				super.phone=phone;
				String userThumb= result.getUserThumb();
				// The thumbnail is written only when present, so any previously stored value stays
				// when the response has none.
				if (userThumb!=null) {
					SPUtils.put(getApplicationContext(), "UserThumb",result.getUserThumb());
				}
				// 设置推送别名
		        JPushInterface.setAlias(this, phone, this.callback);
				Intent intent=new Intent();
				intent.setClass(this, GetClassUtil.get(MainActivity.class));
				startActivity(intent);
				finish();
			}else{
				T.show(getApplicationContext(), info, 2);
			}
		} catch (Exception e) {
			T.show(getApplicationContext(), "请求超时", 2);
		}
	}
	@Override
	public void saveProduct(BaseLoginResponse param) {
		// Preferences file "base64" in mode 0 (private). Key "auth" holds the Base64 text of the
		// Java-serialized response, so a reader must deserialize it with the same class.
		SharedPreferences sp = getSharedPreferences("base64", 0);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// If param is not Serializable this throws NotSerializableException, an IOException,
			// so nothing is committed.
			oos.writeObject(param);
			String productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("auth", productBase64);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "存储成功");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Like goBackClick, a back press returns to LoginActivity with "logout" set; returning
		// true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.putExtra("logout", true);
			intent.setClass(this, GetClassUtil.get(LoginActivity.class));
			startActivity(intent);
			finish();
			return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * 推送
	 */
	private TagAliasCallback callback = new TagAliasCallback() {

		@Override
		public void gotResult(int resCode, String alias, Set<String> tag) {
			// A result code of 0 means the alias was set and nothing is shown; any other code
			// shows a failure message.
			if (resCode != 0) {
                T.show(getApplicationContext(),"设置推送别名失败！",2);
            }
		}
	};
}
