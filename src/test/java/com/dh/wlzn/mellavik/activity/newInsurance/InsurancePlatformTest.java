/*
 * Checks the insurance choice screen. A logged-in, authenticated user with a wallet balance taps
 * the home tile and picks each of the two platforms, and each platform screen shows its own name,
 * a greeting with the user's real name and the balance. A user whose AuthState is 0 gets an
 * under-review toast instead. A backend is started before each test and stopped after it. Each
 * test registers its own phone number on it.
 */
package com.dh.wlzn.mellavik.activity.newInsurance;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choosing the insurance platform from the home tile. */
@RunWith(RobolectricTestRunner.class)
public class InsurancePlatformTest {

    /**
     * Backend of the running test. setUp replaces it for every test, and tearDown stops it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeTileOpensTheChosenPlatform() throws Exception {
        // user() registers the account and returns its backend record. The fields are set on that
        // record before logging in, so the screens opened afterwards show them.
        Accounts.Account a = user(server, "13900000151", "secret1");
        a.TrueName = "张三";
        a.AuthState = 1;
        a.WalletDetail.Balance = 88;
        // The main screen is built from the intent that the login screen starts, so it runs as it
        // does after a real login.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login("13900000151", "secret1"))).setup().get();
        press(main.findViewById(R.id.centerbottom_layouttwo_right));
        Intent next = shadowOf(main).getNextStartedActivity();
        InsuranceSelectActivity select = Robolectric.buildActivity(InsuranceSelectActivity_.class, next).setup().get();

        press(select.findViewById(R.id.rm_insurance));
        Intent platform = shadowOf(select).getNextStartedActivity();
        // The platform screen learns which insurer to show from the state extra; this button sends
        // 1, and -1 makes a missing extra fail the check.
        assertEquals(1, platform.getIntExtra("state", -1));
        InsuranceMainActivity picc = Robolectric.buildActivity(InsuranceMainActivity_.class, platform).setup().get();
        assertNotNull(text(picc, "人民保险平台"));
        assertNotNull(text(picc, "欢迎回来，尊敬的张三"));
        // A balance of 88 is shown as 88.0, the usual text form of a double.
        assertNotNull(text(picc, "88.0"));

        // The select screen is still live, so its second button can be pressed without rebuilding
        // it. The next started intent is then the one this press queued.
        press(select.findViewById(R.id.pa_insurance));
        InsuranceMainActivity pa = Robolectric.buildActivity(InsuranceMainActivity_.class, shadowOf(select).getNextStartedActivity()).setup().get();
        assertNotNull(text(pa, "平安保险平台"));
    }

    @Test
    public void underReviewUserIsToldSo() throws Exception {
        user(server, "13900000152", "secret1").AuthState = 0;
        waitForNextActivity(login("13900000152", "secret1"));
        // Built without an intent. The under-review toast depends only on the logged-in account
        // having AuthState 0.
        InsuranceSelectActivity select = Robolectric.buildActivity(InsuranceSelectActivity_.class).setup().get();
        press(select.findViewById(R.id.pa_insurance));
        // Checked right after the press with no wait, so the toast must already be shown when
        // press returns.
        assertEquals("您的资料正在审核中...", ShadowToast.getTextOfLatestToast());
    }
}
