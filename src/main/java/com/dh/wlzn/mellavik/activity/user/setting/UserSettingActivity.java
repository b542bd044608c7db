/*
 * Screen showing the signed-in user's phone, name and avatar from values kept in SPUtils, with
 * actions for account binding, changing the password, picking a new avatar and logging out. Avatar
 * flow: onAvatarClicked opens SelectPic for a result, onActivityResult decodes the chosen file,
 * calls uploadHead and shows createDialog, and uploadListener then shows the bitmap and, when a
 * phone and password are stored, logs in again so handleLoginResponse can store the returned
 * profile and dismiss the dialog. Logout flow: logout talks to Tencent and the server off the main
 * thread, and handleLogout wipes stored values except a few kept keys and opens the login screen.
 * The UserSettingActivity_ subclass runs the @Background and @UiThread methods on their threads;
 * pendingHeadBitmap carries the picked image from uploadHead to the listener.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.user.FindPasswordActivity;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.view.roundImageView.BitmapCache;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.Tencent;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.usercenter_usemessage)
public class UserSettingActivity extends SlideBackActivity {

    /**
     * Bound in onViewChanged of the subclass, nameText to u_name and phoneText to telephone.
     */
    @ViewById
    TextView nameText, phoneText;
    @ViewById
    RoundedImageView avatarView;
    @ViewById
    Button logoutButton;
    @ViewById
    TextView bindingText;

    @Bean
    LoginService loginService;

    /**
     * userPhone and password are read from SPUtils in init, defaulting to an empty string, and are
     * the credentials used for the login that follows an avatar upload.
     */
    String userPhone, password, userThumb;

    Tencent tencent;
    RequestQueue requestQueue;
    com.android.volley.toolbox.ImageLoader volleyImageLoader;
    /**
     * Callbacks for the avatar upload; both end by dismissing createDialog, directly or after the
     * follow-up login.
     */
    FileImageUpload.UploadListener uploadListener = new FileImageUpload.UploadListener() {


        @Override
        public void uploadFailed(int statusCode) {
            // On failure the avatar view keeps its old image and only the dialog opened in
            // onActivityResult is closed.
            createDialog.dismiss();
        }

        @Override
        public void uploadSuccess(int statusCode) {
            // Clears the universal image loader's memory cache, so later loads through it are
            // fetched again rather than served from memory.
            ImageLoader.getInstance().clearMemoryCache();
            if (pendingHeadBitmap != null) {
                avatarView.setImageBitmap(pendingHeadBitmap);
            }
            // Logging in again refreshes stored profile values such as UserThumb; when either
            // credential is empty no login response will come to dismiss the dialog, so it is
            // dismissed here.
            if (!userPhone.equals("") && !password.equals("")) {
                User user = new User();
                user.setPhone(userPhone);
                user.setPassword(password);
                login(user);
            } else {
                createDialog.dismiss();
            }
        }
    };

    @Background
    void uploadHead(int type, File file, Bitmap bitmap) {
        // Set before the upload starts so uploadListener.uploadSuccess can show it.
        pendingHeadBitmap = bitmap;
        FileImageUpload.uploadHeadImg(file, RequestHttpUtil.uploadPhoto, null,
                uploadListener);

    }

    @Background
    void login(User user) {
        // Uses a new LoginService rather than the injected loginService field.
        LoginService loginService = new LoginService();
        try {
            String loginResponse = loginService
                    .login(user, RequestHttpUtil.loginUrl);
            // The response goes to handleLoginResponse, which the subclass posts to the UI thread;
            // an exception from the request is only printed.
            handleLoginResponse(loginResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void handleLoginResponse(String response) {
        // Dismissed first, so the dialog closes whether or not parsing succeeds.
        createDialog.dismiss();
        String message = null;
        try {
            FromJsonUtils<BaseLoginResponse> fromJsonUtils = new FromJsonUtils<BaseLoginResponse>(
                    BaseLoginResponse.class, response);
            ResponseResult<BaseLoginResponse> loginResult = fromJsonUtils
                    .fromJson();
            message = loginResult.getMsg();
            // Only state 1 saves anything: the product via saveProduct, AuthState, and UserThumb
            // when it is non-null. Any exception during parsing or saving sends the exception text
            // joined with the server message to T.showShort.
            if (loginResult.getState() == 1) {
                BaseLoginResponse baseLoginResponse = loginResult.getData();
                saveProduct(baseLoginResponse);

                SPUtils.put(getApplicationContext(), "AuthState",
                        baseLoginResponse.getAuthState());
                userThumb = baseLoginResponse.getUserThumb();
                if(userThumb!=null)
                SPUtils.put(getApplicationContext(), "UserThumb",
                        baseLoginResponse.getUserThumb());
                createDialog.dismiss();
            }
        } catch (Exception e) {
            T.showShort(UserSettingActivity.this, e.getMessage()
                    + message);
        }

    }

    @UiThread
    void onUploadResult(String result, Bitmap bitmap) {

        T.show(UserSettingActivity.this, result, 3);

        if (!result.equals("0")) {
            avatarView.setImageBitmap(bitmap);
            if (!userPhone.equals("") && !password.equals("")) {
                User user = new User();
                user.setPhone(userPhone);
                user.setPassword(password);
                login(user);
            }
        }

    }

    @Background
    void logout(String url) {
        // Ends the Tencent session, then asks the server to log out; both happen off the main
        // thread and the server's answer goes to handleLogout.
        tencent.logout(getApplicationContext());
        String result = loginService.loginOut(url);
        handleLogout(result);
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @UiThread
    void handleLogout(String result) {
        // Only the answer "2" counts as a completed logout; any other answer is passed to T.show.
        if (result.equals("2")) {
            // These five values are read before the store is cleared so they can be written back
            // afterwards, using the given defaults when absent.
            String locCity = (String) SPUtils.get(getApplicationContext(),
                    "locCity", "全国");
            String city = (String) SPUtils.get(getApplicationContext(), "city",
                    "");
            boolean mainTip = (boolean) SPUtils.get(getApplicationContext(),
                    "mainTip", true);
            boolean biddingTip = (boolean) SPUtils.get(getApplicationContext(),
                    "biddingTip", true);
            boolean insuranceTip = (boolean) SPUtils.get(getApplicationContext(),
                    "insuranceTip", true);

            // Both the application context's store and App.getContext()'s are cleared, and the
            // inherited phone field is reset to match.
            SPUtils.clear(getApplicationContext());
            SPUtils.clear(App.getContext());
            phone = "";

            SPUtils.put(getApplicationContext(), "locCity", locCity);
            SPUtils.put(getApplicationContext(), "city", city);
            SPUtils.put(getApplicationContext(), "frist_login", false);// 不是第一次登录
            SPUtils.put(getApplicationContext(), "mainTip", mainTip);
            SPUtils.put(getApplicationContext(), "biddingTip", biddingTip);
            SPUtils.put(getApplicationContext(), "insuranceTip", insuranceTip);

            // isShowChangeCity is false only when the stored city equals locCity; for example, no
            // stored city with the default locCity gives two different strings and so true.
            if (city.equals(locCity)) {
                SPUtils.put(getApplicationContext(), "isShowChangeCity", false);
            } else if (city.equals("") && locCity.equals("")) {
                SPUtils.put(getApplicationContext(), "isShowChangeCity", true);
            } else {

                SPUtils.put(getApplicationContext(), "isShowChangeCity", true);
            }
            SPUtils.saveProduct(null, getApplicationContext());
            Intent intent = new Intent();
            // The extras logout=true and set=1 go to the class GetClassUtil returns for
            // LoginActivity; finish() then removes this screen so Back does not lead to it.
            intent.putExtra("logout", true);
            intent.putExtra("set", 1);
            intent.setClass(UserSettingActivity.this,
                    GetClassUtil.get(LoginActivity.class));
            startActivity(intent);
            finish();
        } else
            T.show(getApplicationContext(), result, 2);
    }


    @Click(R.id.u_binding)
    void onBindingClicked() {
        Intent intent = new Intent(getApplicationContext(),
                GetClassUtil.get(BindingzhActivity.class));
        startActivity(intent);
    }

    @Click(R.id.pic)
    void onAvatarClicked() {
        Intent intent = new Intent();
        intent.putExtra("showView", "photo");

        intent.setClass(UserSettingActivity.this,
                GetClassUtil.get(SelectPic.class));
        // Request code 1000 is matched in onActivityResult together with result code 1001.
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.login_out)
    void onLogoutClicked() {
        logout(RequestHttpUtil.loginOutUrl);
    }

    @Click(R.id.changepassword)
    void onChangePasswordClicked() {
        Intent modify = new Intent();
        modify.setClass(UserSettingActivity.this,
                GetClassUtil.get(FindPasswordActivity.class));
        modify.putExtra("isModify", true);
        startActivity(modify);
    }

    Bitmap pendingHeadBitmap;

    @AfterViews
    @Override
    protected void init() {
        // Runs from the end of onViewChanged, after every view field is bound.
        setTitle("用户信息");

        requestQueue = App.queues;
        volleyImageLoader = new com.android.volley.toolbox.ImageLoader(
                requestQueue, new BitmapCache());
        // The Tencent instance created here is the one logout() later signs out.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());
        userPhone = (String) SPUtils.get(getApplicationContext(), "Phone", "");
        phoneText.setText(userPhone);
        String trueName = (String) SPUtils.get(getApplicationContext(),
                "TrueName", "");
        nameText.setText(trueName);

        userThumb = (String) SPUtils.get(getApplicationContext(), "UserThumb",
                "");
        if (userThumb != null) {


            // Default and error images are both the same fallback icon, so a failed or slow load
            // shows it instead of an empty view.
            avatarView
                    .setDefaultImageResId(R.drawable.icon_touxiang);
            avatarView
                    .setErrorImageResId(R.drawable.icon_touxiang);
            avatarView
                    .setImageUrl(userThumb, volleyImageLoader);
        }
        // Read last because only the re-login after an upload needs it, not the display above.
        password = (String) SPUtils
                .get(getApplicationContext(), "Password", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo-pick request (code 1000) with result code 1001 is handled; other results
        // are ignored.
        if (requestCode == 1000 && resultCode == 1001) { // photo

            Photo photo = (Photo) data.getSerializableExtra("image");
            String showView = data.getStringExtra("showView");
            if (photo != null) {
                // requestPermissions returns at once, and the decoding below goes ahead in the
                // same call without waiting for the user's answer.
                int permission = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                }
                Bitmap bitmap = BitmapFactory
                        .decodeFile(photo.getPathString());

                // Only results tagged "photo" start an upload; uploadHead returns immediately and
                // the dialog shown next stays up until uploadListener or handleLoginResponse
                // dismisses it.
                if (showView.equals("photo")) {
                    File file = new File(photo.getPathString());

                    uploadHead(0, file, bitmap);
                    createDialog.show();
                }

            }
        }

    }
}
