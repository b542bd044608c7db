/*
 * Drives the settings screen for a user whose account starts with QQ bound and who is logged in
 * during setUp. The tests cover logging out, unbinding QQ and starting the WeChat sign-in,
 * uploading a picked avatar, an upload that fails because the backend is down, and an upload after
 * a Weibo sign-in that stored no password. pickPicture is shared by the upload tests: it writes a
 * small PNG and returns it to the screen as a picker result. The shared account object is changed
 * by the backend, and the tests read it directly.
 */
package com.dh.wlzn.mellavik.activity.user.setting;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.CheckBox;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.authorizedLogin.AuthorizedLoginActivity_;
import com.dh.wlzn.mellavik.activity.common.SelectPic_;
import com.dh.wlzn.mellavik.activity.user.LoginActivity_;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging out, binding and unbinding third-party accounts, changing the avatar: Me ▸ Settings. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {
    private BackendServer server;
    /**
     * The backend's own account object; the tests set binding data on it and read QQBind and
     * UserThumb from it after the screens act.
     */
    private Accounts.Account account;

    @Before
    public void setUp() throws Exception {
        server = start();
        account = user(server, "13900000031", "secret1");
        // QQ data and the bind flag are set before login, so the binding screen opens with QQ
        // ticked.
        account.OAuthData.put("QQ", Collections.singletonMap("Openid", "qq-openid-2"));
        account.QQBind = true;
        // Login has to finish, by starting its next activity, before any test builds the settings
        // screen.
        waitForNextActivity(login("13900000031", "secret1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a fresh settings screen; each test takes a new one.
     */
    private UserSettingActivity_ settings() {
        return Robolectric.buildActivity(UserSettingActivity_.class).setup().get();
    }

    @Test
    public void logsOut() throws Exception {
        UserSettingActivity_ screen = settings();
        press(screen.findViewById(R.id.login_out));
        Intent next = waitForNextActivity(screen);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        // The login screen is started with the logout extra; its default of false makes the check
        // meaningful.
        assertTrue(next.getBooleanExtra("logout", false));
        // Logging out clears the stored phone number, which reads back as the empty default.
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "Phone", ""));
    }

    @Test
    public void unbindsQqAndStartsTheWechatSignIn() throws Exception {
        UserSettingActivity_ screen = settings();
        press(screen.findViewById(R.id.u_binding));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        BindingzhActivity binding = Robolectric.buildActivity(BindingzhActivity_.class, intent).setup().get();
        CheckBox qq = binding.findViewById(R.id.qq_open);
        assertTrue(qq.isChecked());
        // Clicking the ticked QQ box unbinds QQ, and the backend flag has to drop to false.
        qq.performClick();
        waitForToast("解绑成功");
        assertFalse(account.QQBind);
        press(binding.findViewById(R.id.weixin_open));
        Intent signIn = shadowOf(binding).getNextStartedActivity();
        assertEquals(AuthorizedLoginActivity_.class.getName(), signIn.getComponent().getClassName());
        // The WeChat button starts the sign-in screen with loginType 2.
        assertEquals(2, signIn.getIntExtra("loginType", 0));
    }

    /** Presses the avatar and hands the screen a picture picked in SelectPic, which it uploads. */
    private static void pickPicture(UserSettingActivity_ screen) throws Exception {
        // The avatar starts SelectPic, and the same intent is reused below so the result matches
        // the request.
        press(screen.findViewById(R.id.pic));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectPic_.class.getName(), pick.getComponent().getClassName());
        File png = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4x4 PNG is enough for a real image file to upload.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().putExtra("image", new Photo(png.getPath(), 0, null)).putExtra("showView", "photo");
        // Hands the picked photo back with result code 1001, as SelectPic would.
        shadowOf(screen).receiveResult(pick, 1001, picked);
    }

    @Test
    public void uploadsTheChosenPicture() throws Exception {
        pickPicture(settings());
        // Done only when the backend has a thumbnail and the app has stored that same value under
        // UserThumb.
        waitFor(() -> account.UserThumb != null
                && account.UserThumb.equals(SPUtils.get(RuntimeEnvironment.getApplication(), "UserThumb", "")));
    }

    /** The connection is lost before the upload: it fails and the loading dialog goes. */
    @Test
    public void aFailedUploadEndsTheLoading() throws Exception {
        UserSettingActivity_ screen = settings();
        // With the backend stopped, the upload started by the picture has nothing to reach and
        // must fail.
        server.stop();
        server.point();
        pickPicture(screen);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败"));
        // Runs pending main-thread work, so a dismissal posted after the failure has happened
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // createDialog is a static on BaseActivity, so the loading dialog can be checked without a
        // reference to the screen.
        assertFalse(BaseActivity.createDialog.isShowing());
    }

    /**
     * Signed in with Weibo, which stores no password: the upload logs nobody in again, and the loading
     * still ends. Weibo is not reachable here, so the sign-in is handed the user info Weibo answers.
     */
    @Test
    public void anUploadWithoutAStoredPasswordEndsTheLoading() throws Exception {
        // The Weibo data, under the key Webo, ties Openid wb-uid-2 to this account, so the Weibo
        // sign-in below resolves to this user.
        account.OAuthData.put("Webo", Collections.singletonMap("Openid", "wb-uid-2"));
        account.WeiboBind = true;
        UserSettingActivity_ screen = settings();
        // Logs out first, so the later sign-in goes through Weibo instead of the stored phone and
        // password.
        press(screen.findViewById(R.id.login_out));
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, waitForNextActivity(screen)).setup().get();
        press(login.findViewById(R.id.weibo));
        AuthorizedLoginActivity_ signIn = Robolectric.buildActivity(AuthorizedLoginActivity_.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The listener is a private field of the generated screen's superclass, so it is read by
        // reflection.
        java.lang.reflect.Field weibo = signIn.getClass().getSuperclass().getDeclaredField("weiboUserInfoListener");
        weibo.setAccessible(true);
        ((RequestListener) weibo.get(signIn)).onComplete("{\"idstr\":\"wb-uid-2\",\"screen_name\":\"wb\"}");
        waitForNextActivity(signIn);
        assertEquals("13900000031", SPUtils.get(RuntimeEnvironment.getApplication(), "Phone", ""));
        // A Weibo sign-in leaves the stored password empty; this is the case the test is about.
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "Password", ""));
        pickPicture(settings());
        // The loading dialog appears as soon as the picture is handed over; the test then waits
        // for it to close and for the thumbnail to be stored.
        assertTrue(BaseActivity.createDialog.isShowing());
        waitFor(() -> !BaseActivity.createDialog.isShowing());
        assertTrue(account.UserThumb != null);
    }
}
