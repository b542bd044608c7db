/*
 * Creates a user on the backend and logs in through the login screen with login, which clears
 * earlier started screens so that the next start belongs to this login. A correct login opens the
 * main screen and stores the phone under "Phone" in preferences. A wrong password shows the
 * server's refusal toast, and a four-digit phone shows the app's phone notice string.
 */
package com.dh.wlzn.mellavik.activity.user;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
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
    public void logsInAndOpensTheHome() throws Exception {
        user(server, "13900000001", "secret1");
        LoginActivity login = login("13900000001", "secret1");
        assertEquals(MainActivity_.class.getName(), waitForNextActivity(login).getComponent().getClassName());
        // The phone is stored under the preference key "Phone", with "" as the default when it is
        // missing.
        assertEquals("13900000001", SPUtils.get(RuntimeEnvironment.getApplication(), "Phone", ""));
    }

    @Test
    public void showsTheServersRefusalAndTheMalformedPhoneNotice() throws Exception {
        user(server, "13900000002", "secret1");
        login("13900000002", "wrong1");
        waitForToast("密码输入错误");
        // A fresh login screen is built; the short phone "1390" draws the phone notice toast.
        login("1390", "secret1");
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_phoneNum_notice));
    }
}
