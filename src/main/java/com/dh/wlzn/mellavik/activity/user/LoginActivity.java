/*
 * Logs the user in by phone number and password. The phone format is checked, the form is
 * validated, and a User carrying the MD5 of the password is posted to the login URL on a
 * background thread. onLoginResult then runs on the UI thread and parses the JSON reply. When
 * state is 1, it starts location reporting and stores the returned profile in SharedPreferences,
 * both field by field and as one Base64-serialized object, sets the push alias to the phone and
 * opens MainActivity. Three icon clicks instead hand off to AuthorizedLoginActivity with a
 * loginType, and intent extras read in init decide where back navigation leads.
 */
package com.dh.wlzn.mellavik.activity.user;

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
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.authorizedLogin.AuthorizedLoginActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.common.utils.validation.EditTextValidator;
import com.dh.wlzn.mellavik.common.utils.validation.ValidationModel;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.commonService.ReportLocationService;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.validation.PhoneValidation;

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
    /**
     * Set from the input fields in onLoginClick and read again in onLoginResult after the
     * background call returns, so they carry the values to persist across the thread hop.
     */
    private String phone=null;
    private String pwd=null;
    @ViewById(R.id.password)
    EditText passwordEdit;

    @ViewById(R.id.register)
    Button registerButton;

    @ViewById(R.id.title)
    TextView titleView;
    @ViewById(R.id.goBack)
    TextView goBackView;
    @ViewById(R.id.login)
    Button loginButton;
    @ViewById(R.id.username)
    EditText usernameEdit;
    @ViewById(R.id.weibo)
    ImageView weiboIcon;
    @ViewById(R.id.qq)
    ImageView qqIcon;
    @ViewById(R.id.weixin)
    ImageView weixinIcon;
    private EditTextValidator editTextValidator;
    /**
     * Both come from intent extras in init and pick the branch taken by the back key and the
     * goBack click alike.
     */
    private boolean logout=false;
    private boolean toUserCenterFragment=false;
    /**
     * redirectFlag becomes 1 only when no "Activity" extra was supplied, because fromActivity then
     * takes the default 5. fromActivity is forwarded to MainActivity under the same key after a
     * successful login.
     */
    int redirectFlag=0;
    int fromActivity;
    /**
     * Alias callback whose result code, alias and tags are ignored.
     */
    private TagAliasCallback callback=new TagAliasCallback(){
               @Override
               public void gotResult(int responseCode, String alias, Set<String> tags) {
               }
           };
    /**
     * Hands off to AuthorizedLoginActivity with the given loginType (0, 1 or 2 from the three icon
     * handlers) and finishes this screen, so backing out of that screen does not return here.
     */
    private void startLogin(int loginType){
        Intent intent=new Intent();
        intent.putExtra("loginType",loginType);
        intent.setClass(getApplicationContext(), GetClassUtil.get(AuthorizedLoginActivity.class));
        startActivity(intent);
        finish();
    }

    /**
     * Runs off the UI thread through the subclass override. Any exception from the request is
     * passed on as a null response, so onLoginResult is reached on both success and failure and
     * its dialog gets dismissed either way.
     */
    @Background
    void loginInBackground(User user) {
        LoginService loginService=new LoginService();
        try {
            String response = loginService.login(user, RequestHttpUtil.loginUrl);
            onLoginResult(response);
        } catch (Exception e) {
            e.printStackTrace();
            onLoginResult(null);
        }

    }

    @UiThread
    void onLoginResult(String response){
        createDialog.dismiss();
        HttpUtils.setCookie(HttpUtils.saveCookie());
        try{
            FromJsonUtils<BaseLoginResponse> fromJsonUtils = new FromJsonUtils<BaseLoginResponse>(BaseLoginResponse.class, response);
            ResponseResult responseResult = fromJsonUtils.fromJson();
            String resultMsg = responseResult.getMsg();
            if (responseResult.getState() == 1) {
                startLocationReport();
                BaseLoginResponse baseLoginResponse = (BaseLoginResponse)responseResult.getData();
                if(baseLoginResponse!=null){
                    saveProduct(baseLoginResponse);
                    SPUtils.put(getApplicationContext(), "Phone", phone);
                    SPUtils.put(getApplicationContext(), "Password", EncryptUtil.md5(pwd));
                    SPUtils.put(getApplicationContext(), "userId", baseLoginResponse.getUserId());
                    if(baseLoginResponse.getTrueName()!=null){
                        SPUtils.put(getApplicationContext(),"TrueName",baseLoginResponse.getTrueName());
                    }

                    if(baseLoginResponse.getUserRole()!=0){
                        SPUtils.put(getApplicationContext(),"role",baseLoginResponse.getUserRole());
                    }
                    if (baseLoginResponse.ParentId!=0){
                        SPUtils.put(getApplicationContext(),"ParentId",baseLoginResponse.ParentId);
                    }

                    SPUtils.put(getApplicationContext(),"Ischild",baseLoginResponse.IsChildAccount);
                    SPUtils.put(getApplicationContext(),"IsParent",baseLoginResponse.IsParentAccount);

                    if(baseLoginResponse.getAuthState()!=0){
                        SPUtils.put(getApplicationContext(),"AuthState",baseLoginResponse.getAuthState());
                    }
                    String userThumb=baseLoginResponse.getUserThumb();
                     // Also copies the phone into the BaseActivity field of the same name, which
                     // this class's private field hides.
                     super.phone=phone;
                    if(userThumb!=null) {
                        SPUtils.put(getApplicationContext(),"UserThumb",baseLoginResponse.getUserThumb());
                    }
                }
                //极光推送用户别名为登录手机
                JPushInterface.setAlias(this, phone, callback);

                // A successful state always opens MainActivity, even when the data object was null
                // and nothing was stored.
                Intent intent = new Intent();
               intent.putExtra("Activity",fromActivity);
                intent.setClass(this, GetClassUtil.get(MainActivity.class));

                startActivity(intent);
                finish();

            }else{
                T.show(getApplicationContext(), resultMsg, 2);
            }
        }catch (Exception e){
            if(e.getMessage()==null){

               T.show(getApplicationContext(), "请求超时", 2);
            }

        }

    }

    @Click(R.id.find_password)
    void openFindPassword() {
        Intent intent=new Intent(this,GetClassUtil.get(FindPasswordActivity.class));
        startActivity(intent);
    }

    @Click(R.id.login)
    void onLoginClick(){
            KeyBoardUtils.closeKeybord(passwordEdit, this);
         phone=usernameEdit.getText().toString();
        if (!CheckEditText.isMobile(phone) || CheckEditText.isEmpty(phone)) {
            T.show(this, getString(R.string.user_phoneNum_notice), 2);
            return;
        }

        pwd=passwordEdit.getText().toString();
        User user=new User();
        user.setPhone(phone);
        user.setPassword(EncryptUtil.md5(pwd));
        if(!editTextValidator.validate()){//表单验证
            return;
        }
        loginInBackground(user);
        String cookie= (String) SPUtils.get(getApplicationContext(),"Cookie","");
    }

    @Click(R.id.weibo)
    void loginByWeibo(){
        startLogin(0);
    }

    @Click(R.id.qq)
    void loginByQq(){
        startLogin(1);
    }

    @Click(R.id.weixin)
    void loginByWeixin(){
        startLogin(2);
    }

    void startLocationReport(){
        ReportLocationService reportLocationService=new ReportLocationService();
        reportLocationService.startLocation();
    }

    @Override
    @AfterViews
    public void init() {
        registerButton.setOnClickListener(new OnClick());
        goBackView.setOnClickListener(new OnClick());
        titleView.setText("登录");
        // Pre-fills phone and pwd from prefs; both are overwritten from the inputs on the next
        // login click.
        phone= SPUtils.get(this,"Phone","").toString();
        pwd=SPUtils.get(this,"Password","").toString();
        logout=getIntent().getBooleanExtra("logout", false);
        toUserCenterFragment=getIntent().getBooleanExtra("toUserCenterFragment",false);
        editTextValidator = new EditTextValidator(this).setButton(loginButton).add(new ValidationModel(usernameEdit, new PhoneValidation())).execute();//表单验证
        // An intent extra "set" equal to 1 turns off the M_SIDE_BACK_STATE flag inherited from
        // BaseActivity.
        if (getIntent().getIntExtra("set",0)==1)
            M_SIDE_BACK_STATE=false;
        fromActivity=getIntent().getIntExtra("Activity", 5);
        if(fromActivity==5)
            this.redirectFlag=1;
    }


    @Override
    public void onBackPressed() {
        if (logout){
            Log.i("tologin","跳转主页");
            startActivity(new Intent(this, GetClassUtil.get(MainActivity.class)));
            finish();
        }else if(toUserCenterFragment){
            Log.i("tologin","跳转用户中心");
            finish();
        }else {
            KeyBoardUtils.closeKeybord(passwordEdit, this);
            goBack();
        }
    }

    /**
     * Shared listener for the register and goBack views set in init. Any other id falls through
     * the switch with no action.
     */
    private class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.goBack:
                    if (logout){
                        Log.i("tologin","跳转主页");
                        startActivity(new Intent(LoginActivity.this, GetClassUtil.get(MainActivity.class)));
                        finish();
                    }else if(toUserCenterFragment){
                        Log.i("tologin","跳转用户中心");
                        finish();
                    }else {
                        KeyBoardUtils.closeKeybord(passwordEdit,LoginActivity.this);
                        goBack();
                    }

                    break;
                case R.id.register:
                    Intent registerIntent = new Intent(LoginActivity.this, GetClassUtil.get(RegisterActivity.class));
                    startActivity(registerIntent);
                    break;

            }
        }
    }
    @Override
    public void saveProduct(final BaseLoginResponse loginResponse) {
        // 存储
        SharedPreferences sp = getSharedPreferences("base64", MODE_PRIVATE);
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(loginResponse); //将用户的登陆的信息写入到对象输出流中
            // 将字节流编码成base64的字符窜
            String auth_base64 = new String(Base64.encodeBase64(baos
                    .toByteArray()));

            SharedPreferences.Editor editor = sp.edit();  //将登录成功服务返回过来的对象信息存放到sp中  "auth"是key,  auth_base64 是值
            editor.putString("auth", auth_base64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("ok", "存储成功");
    }

}
