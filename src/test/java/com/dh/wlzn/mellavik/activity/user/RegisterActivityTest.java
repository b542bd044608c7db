/*
 * Drives registration against a backend started before each test. A seven-digit phone is refused
 * with the phone notice. After the SMS code and password are filled in, a submit without the
 * agreement checkbox brings the agreement notice. Only once it is ticked does the success page
 * start and the backend hold the account.
 */
package com.dh.wlzn.mellavik.activity.user;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering with the SMS code, then the success page; a malformed phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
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
    public void registersWithTheSmsCode() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        ((EditText) screen.findViewById(R.id.r_username)).setText("1390000");
        screen.findViewById(R.id.goregister).performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_phoneNum_notice));
        ((EditText) screen.findViewById(R.id.r_username)).setText("13900000005");
        awaitRandomNumber(screen);
        screen.findViewById(R.id.Verificationcode).performClick();
        // codeVerified signals the code was sent, so smsCode returns the value the backend stored
        // for this phone.
        waitFor(() -> screen.codeVerified);
        ((EditText) screen.findViewById(R.id.r_Verificationcode)).setText(server.area(Accounts.class).smsCode("13900000005"));
        ((EditText) screen.findViewById(R.id.r_password)).setText("secret1");
        screen.findViewById(R.id.goregister).performClick();
        // Every field but the agreement is filled, so this toast singles out the agreement check.
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_xieyi_notice));
        press(screen.findViewById(R.id.select)); // 我已阅读并同意
        screen.findViewById(R.id.goregister).performClick();
        assertEquals(RegistSuccessActivity_.class.getName(), waitForNextActivity(screen).getComponent().getClassName());
        // byPhone finding the account shows that the registration reached the backend.
        assertEquals("13900000005", server.area(Accounts.class).byPhone("13900000005").Phone);
    }
}
