/*
 * Links an account signed in through a third-party platform to a phone-number account. init reads
 * the PlatformLogin passed in the launching Intent and ties phone validation to the bind button.
 * bindAccount checks the number, writes it and the hashed password into that object and hands it
 * to loginWithPlatform, which sends it to the server and passes the raw reply to
 * handleLoginResult. On success the reply and user fields are saved to preferences, location
 * reporting and the push alias are set, and MainActivity opens; otherwise the server's message is
 * shown. The back button and the back key both go through goBack2.
 */
package com.dh.wlzn.mellavik.activity.authorizedLogin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RegUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.validation.EditTextValidator;
import com.dh.wlzn.mellavik.common.utils.validation.ValidationModel;
import com.dh.wlzn.mellavik.entity.PlatformLogin;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.commonService.ReportLocationService;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.validation.PhoneValidation;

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

@EActivity(R.layout.activity_login_bind)
public class BindActivity extends BaseActivity
{
    @Bean
    LoginService loginService;
    private EditTextValidator editTextValidator;
    @ViewById
    Button bindButton;
    @ViewById
    EditText usernameEdit;

    @ViewById
    EditText passwordEdit;

    /**
     * Taken from the "platform" extra; if that extra is missing it is null, and bindAccount's
     * write to it throws into its catch, which only logs.
     */
    private PlatformLogin platform;

    /**
     * Filled from preferences in init but overwritten by bindAccount before any request;
     * handleLoginResult saves whatever these hold.
     */
    private String phone = null;
    private String pwd = null;
    /**
     * True means back just closes this screen; false sends the user to the login screen with a
     * logout flag.
     */
    boolean backToBindingAccount = false;

    @AfterViews
    @Override
    protected void init()
    {
        setTitle("绑定账号");
        createDialog.dismiss();
        platform = (PlatformLogin) getIntent().getSerializableExtra("platform");
        backToBindingAccount = getIntent().getBooleanExtra("backToBindingAccount", false);
        // An empty string is the default, so phone and pwd are never null after init.
        phone = SPUtils.get(this, "Phone", "").toString();
        pwd = SPUtils.get(this, "Password", "").toString();

        // Validation of usernameEdit with PhoneValidation is tied to bindButton; bindAccount calls
        // validate() before any request is sent.
        editTextValidator = new EditTextValidator(this).setButton(bindButton)
                .add(new ValidationModel(usernameEdit, new PhoneValidation()))
                .execute();

    }

    @Click(R.id.goBack)
    void goBack2()
    {
        if (backToBindingAccount){
            finish();
        }else {
            // Opens the login screen with logout set to true, then finishes this one so it is not
            // left on the back stack.
            Intent intent = new Intent();
            intent.putExtra("logout", true);
            intent.setClass(this, GetClassUtil.get(LoginActivity.class));
            startActivity(intent);
            finish();
        }

    }

    @Click(R.id.bind)
    void bindAccount()
    {
        String checkReg;
        try
        {
            phone = usernameEdit.getText().toString();
            // A result of "1" means the number passed; any other string is the message shown to
            // the user.
            checkReg = RegUtils.checkReg(phone);
            if (!checkReg.equals("1"))
            {
                com.dh.wlzn.mellavik.common.utils.T.show(this, checkReg, 2);
            } else
            {
                createDialog.show();
                pwd = passwordEdit.getText().toString();
                platform.Phone = phone;
                // Only the MD5 hash is sent; the plain text stays in pwd and is hashed again when
                // saved.
                platform.Password = EncryptUtil.md5(pwd);
                if (editTextValidator.validate())
                {
                    loginWithPlatform(platform);
                }
            }

        } catch (Exception e)
        {
            Log.i("qqLogin", "异常：" + e.getMessage());
        }
    }

    @Background
    void loginWithPlatform(PlatformLogin p)
    {
        Log.i("qqLogin", "三方登录," + "昵称：" + p.NickName + "电话：" + p.Phone);
        LoginService loginService = new LoginService();
        String result = null;
        try
        {
            // On an exception result stays null but is still passed on, so handleLoginResult runs
            // after every attempt and closes the dialog.
            result = loginService.platformLogin(p, RequestHttpUtil.platformLogin);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        handleLoginResult(result);
    }


    @UiThread
    void handleLoginResult(String result)
    {
        createDialog.dismiss();
        HttpUtils.setCookie(HttpUtils.saveCookie());
        try
        {
            ResponseResult<BaseLoginResponse> responseResult;
            responseResult = new FromJsonUtils<BaseLoginResponse>(BaseLoginResponse.class, result).fromJson();

            String msg = responseResult.getMsg();
            // State 1 is success; every other state shows the server's msg and stays on this
            // screen.
            switch (responseResult.getState())
            {
                case 1:

                    startLocationReport();
                    BaseLoginResponse baseLoginResponse = responseResult.getData();
                    // 保存到持久化存储
                    saveProduct(baseLoginResponse);

                    SPUtils.put(getApplicationContext(), "Phone", phone);
                    // Stores the same MD5 hash that was sent, not the plain password.
                    SPUtils.put(getApplicationContext(), "Password", EncryptUtil.md5(pwd));
                    SPUtils.put(getApplicationContext(), "TrueName", baseLoginResponse.getTrueName());
                    SPUtils.put(getApplicationContext(), "AuthState", baseLoginResponse.getAuthState());
                    SPUtils.put(getApplicationContext(), "role", baseLoginResponse.getUserRole());

                    // Also updates the phone field of the base class for code that reads it there.
                    super.phone = phone;
                    // UserThumb is written only when present, so a previously saved value is kept
                    // otherwise.
                    if (baseLoginResponse.getUserThumb() != null)
                        SPUtils.put(getApplicationContext(), "UserThumb", baseLoginResponse.getUserThumb());

                    // Registers the phone number as the push alias; the outcome arrives later in
                    // callback.
                    JPushInterface.setAlias(this, phone, callback);
                    Intent intent = new Intent();
                    intent.setClass(this, GetClassUtil.get(MainActivity.class));
                    startActivity(intent);
                    finish();
                    break;
                default:
                    com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), msg, 2);
                    break;
            }
        } catch (Exception e)
        {
            // Any exception while parsing the reply or saving its fields ends here and shows the
            // timeout message.
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "请求超时", 2);
        }
    }

    // 这是设置别名时的回调。 code 等于 0 的时候，即是成功。
    private TagAliasCallback callback = new TagAliasCallback()
    {
        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {
            if (code != 0)
            {
                com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "设置推送别名失败！", 2);
            }
        }
    };


    void startLocationReport()
    {
        ReportLocationService locationService = new ReportLocationService();
        locationService.startLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the key-down of back is taken over and reported as handled, so the default finish
        // does not also run after goBack2.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            goBack2();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void saveProduct(BaseLoginResponse product) {

        // Java-serializes the response, Base64-encodes the bytes and stores the text under "auth"
        // in the "base64" preferences; this needs BaseLoginResponse to be Serializable, otherwise
        // the IOException is printed and nothing is stored.
        SharedPreferences base64 = getSharedPreferences("base64", MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(product);
            String object = new String(Base64.encodeBase64(baos
                    .toByteArray()));
            SharedPreferences.Editor edit1 = base64.edit();
            edit1.putString("auth", object);
            // commit writes synchronously, so the value is saved before MainActivity starts.
            edit1.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("ok", "存储成功");
    }

}
