package com.dh.wlzn.mellavik.activity.user.auth;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.entity.common.Photo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A2 authenticate as goods owner, A4 see the review state: Me ▸ 用户认证. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and opens the authentication item of the Me tab; returns the started intent. */
    private Intent openAuth(String phone) throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(phone, "secret1"))).setup().get();
        main.findViewById(R.id.tab_userview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.user_renzheng).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void submitsTheGoodsOwnerAuthentication() throws Exception {
        Accounts.Account a = user(server, "13900000051", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthCarActivity screen = Robolectric.buildActivity(AuthCarActivity_.class, openAuth("13900000051")).setup().get();
        screen.findViewById(R.id.tab_good).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the goods form is added over the truck form: its own views are the ones the user touches
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ((EditText) form.getView().findViewById(R.id.name_text)).setText("张三");
        ((EditText) form.getView().findViewById(R.id.idcard_text)).setText("11010519491231002X");
        form.getView().findViewById(R.id.submit).performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_auth_suozaidi_notice));
        // the city picker's and the photo picker's answers, as they come back to the form
        form.onActivityResult(1000, 1001, new Intent().putExtra("showView", "startplace").putExtra("showData", "北京市").putExtra("selectAeraId", 1));
        File png = File.createTempFile("idcard", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.onActivityResult(1000, 1001, new Intent().putExtra("showView", "upload1").putExtra("image", new Photo(png.getPath(), 0, null)));
        waitForToast("上传图片成功");
        form.getView().findViewById(R.id.submit).performClick();
        assertEquals(AuthSuccessActivity_.class.getName(), waitForNextActivity(screen).getComponent().getClassName());
        assertEquals(0, a.AuthState);
        assertEquals(8, a.UserRole);
    }

    @Test
    public void showsTheReviewAndGoesBrowsing() throws Exception {
        user(server, "13900000052", "secret1").AuthState = 0;
        AuthCarActivity screen = Robolectric.buildActivity(AuthCarActivity_.class, openAuth("13900000052")).setup().get();
        Intent authing = shadowOf(screen).getNextStartedActivity();
        AuthingActivity review = Robolectric.buildActivity(AuthingActivity_.class, authing).setup().get();
        review.findViewById(R.id.guangguang).performClick();
        assertEquals(MainActivity_.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }
}
