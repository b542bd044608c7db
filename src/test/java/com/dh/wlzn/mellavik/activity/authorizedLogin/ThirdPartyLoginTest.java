/*
 * Checks the Weibo, QQ and WeChat sign-in buttons when no platform client is installed, and
 * binding a QQ id to an existing phone account. Each test gets its own backend from
 * AccountTesting.start. signInWith opens the login screen, presses a platform icon and builds
 * AuthorizedLoginActivity_ from the Intent that the press started. The binding test builds
 * BindActivity_ directly with a PlatformLogin extra and walks it through a short username, a wrong
 * password and then the right one.
 */
package com.dh.wlzn.mellavik.activity.authorizedLogin;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.user.LoginActivity_;
import com.dh.wlzn.mellavik.entity.PlatformLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signing in with Weibo, QQ or WeChat (no client installed here); binding one to a phone account. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // start comes from the static import of AccountTesting.
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the built activity so each test can check whether it is finishing or what it starts
     * next.
     */
    private AuthorizedLoginActivity signInWith(int icon) {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        press(login.findViewById(icon));
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(AuthorizedLoginActivity_.class, next).setup().get();
    }

    @Test
    public void eachPlatformReportsItsMissingClient() throws Exception {
        // Weibo and QQ finish the screen at once and report through a toast; WeChat, below, moves
        // on to the main screen instead.
        assertTrue(signInWith(R.id.weibo).isFinishing());
        waitForToast("授权异常 : Weibo client not installed");
        assertTrue(signInWith(R.id.qq).isFinishing());
        waitForToast("登录异常：QQ client not installed");
        AuthorizedLoginActivity wechat = signInWith(R.id.weixin);
        waitForToast("您没有安装微信");
        assertEquals(MainActivity_.class.getName(), shadowOf(wechat).getNextStartedActivity().getComponent().getClassName());
    }

    /** Started as the sign-in screen starts it for an unknown id (no SDK stand-in returns one). */
    @Test
    public void bindsTheQqIdToThePhoneAccount() throws Exception {
        Accounts.Account a = user(server, "13900000021", "secret1");
        PlatformLogin plat = new PlatformLogin();
        plat.OpenId = "qq-openid-1";
        plat.Platform = "qq";
        // The "platform" extra carries the PlatformLogin the way the sign-in screen passes it.
        Intent intent = new Intent().putExtra("platform", plat);
        BindActivity bind = Robolectric.buildActivity(BindActivity_.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.username)).setText("1390");
        // A four-digit username fails before the password is looked at.
        press(bind.findViewById(R.id.bind));
        waitForToast("用户名输入错误");
        ((EditText) bind.findViewById(R.id.username)).setText("13900000021");
        ((EditText) bind.findViewById(R.id.password)).setText("wrong1");
        press(bind.findViewById(R.id.bind));
        waitForToast("密码输入错误");
        ((EditText) bind.findViewById(R.id.password)).setText("secret1");
        press(bind.findViewById(R.id.bind));
        assertEquals(MainActivity_.class.getName(), waitForNextActivity(bind).getComponent().getClassName());
        // The assertion reads the account object returned by user, so the backend's update of it
        // shows that the binding was stored.
        assertTrue(a.QQBind);
    }
}
