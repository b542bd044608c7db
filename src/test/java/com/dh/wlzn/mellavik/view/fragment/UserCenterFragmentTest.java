/*
 * Checks the Me tab and UsercenterActivity_ against accounts made on BackendServer with
 * AccountTesting's helpers. Fields such as TrueName, UserRole, AuthState and Balance are set
 * straight on the server's Account before logging in. The screens are then checked for showing
 * those values, or for starting the right activity on a press: LoginActivity_ when logged out,
 * AuthCarActivity_ when not authenticated, and WalletActivity_ when authenticated.
 */
package com.dh.wlzn.mellavik.view.fragment;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.user.LoginActivity_;
import com.dh.wlzn.mellavik.activity.user.UsercenterActivity_;
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity_;
import com.dh.wlzn.mellavik.activity.user.wallet.WalletActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab shows the account the server holds; it stands alone in UsercenterActivity too. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsNameRoleAndBalance() throws Exception {
        // The fields are set before login, so the data the app receives carries them.
        Accounts.Account a = user(server, "13900000006", "secret1");
        a.TrueName = "张三";
        a.UserRole = 8;
        a.WalletDetail.Balance = 520;
        Activity main = Robolectric.buildActivity(MainActivity_.class,
                waitForNextActivity(login("13900000006", "secret1"))).setup().get();
        press(main.findViewById(R.id.tab_userview));
        // The name view exists only once the Me tab's fragment is shown, so its absence is polled
        // past rather than failing.
        waitFor(() -> main.findViewById(R.id.trueNameText) != null
                && "张三".equals(((TextView) main.findViewById(R.id.trueNameText)).getText().toString()));
        // UserRole 8 must be shown as 【货主】.
        assertEquals("【货主】", ((TextView) main.findViewById(R.id.roleText)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.balanceText)).getText().toString().contains("520"));
    }

    @Test
    public void opensAloneAndReachesItsItems() throws Exception {
        Accounts.Account a = user(server, "13900000007", "secret1");
        a.TrueName = "李四";
        // AuthState 1 is the passed state noted on the Account field, so the wallet opens
        // directly. In the last test, the default AuthState 2 leads to AuthCarActivity_ instead.
        a.AuthState = 1;
        // Logging in only sets up the session. UsercenterActivity_ is built without the login's
        // next intent and must load the account itself.
        waitForNextActivity(login("13900000007", "secret1"));
        Activity me = Robolectric.buildActivity(UsercenterActivity_.class).setup().get();
        waitFor(() -> "李四".equals(((TextView) me.findViewById(R.id.trueNameText)).getText().toString()));
        press(me.findViewById(R.id.mywallet));
        assertEquals(WalletActivity_.class.getName(), waitForNextActivity(me).getComponent().getClassName());
    }

    @Test
    public void loggedOutOrderTabAndStarOpenLogin() throws Exception {
        // With no login, both the order tab and dhstar_layout must start LoginActivity_.
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        pressMe(main, R.id.tab_payment);
        assertEquals(LoginActivity_.class.getName(), waitForNextActivity(main).getComponent().getClassName());
        press(main.findViewById(R.id.dhstar_layout));
        assertEquals(LoginActivity_.class.getName(), waitForNextActivity(main).getComponent().getClassName());
    }

    @Test
    public void unauthenticatedUserIsSentToAuthentication() throws Exception {
        // Only the role is set, so AuthState keeps its default of 2. Both the wallet item and
        // tab_payment must start AuthCarActivity_.
        user(server, "13900000008", "secret1").UserRole = 8;
        Activity main = Robolectric.buildActivity(MainActivity_.class,
                waitForNextActivity(login("13900000008", "secret1"))).setup().get();
        pressMe(main, R.id.mywallet);
        assertEquals(AuthCarActivity_.class.getName(), waitForNextActivity(main).getComponent().getClassName());
        press(main.findViewById(R.id.tab_payment));
        assertEquals(AuthCarActivity_.class.getName(), waitForNextActivity(main).getComponent().getClassName());
    }
}
