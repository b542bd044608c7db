/*
 * Drives the referral screen end to end against a backend started before each test and stopped
 * after it. The register helper goes from the login screen's register button through the register
 * form, reading the SMS code back from the backend, so that each new account names the inviter's
 * phone as referrer. The test then logs the inviter in and opens the referral item of the Me tab.
 * It checks that each referred phone's row shows the backend's creation time, that a QR image is
 * set and that sharing starts the share screen.
 */
package com.dh.wlzn.mellavik.activity.user;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.qrcode.DHshare_;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My referrals from the Me tab: the QR code, the users who registered with my phone as 推荐人 and when, sharing. */
@RunWith(RobolectricTestRunner.class)
public class MyextensionActivityTest {
    /**
     * setUp assigns this from start() before each test, and tearDown stops it after; every helper
     * reads the backend through this one field.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Registers from the login screen's 注册 with the SMS code, typing the inviter's phone as 推荐人. */
    private void register(String phone, String inviter) throws Exception {
        // Starts on the login screen so the register screen is built from the intent the register
        // button really fires, with its real extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        press(login.findViewById(R.id.register));
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity_.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.r_username)).setText(phone);
        // The code request is only made after awaitRandomNumber returns, so the screen is ready
        // before the tap.
        awaitRandomNumber(screen);
        press(screen.findViewById(R.id.Verificationcode));
        // codeVerified turning true marks the code as sent, so smsCode(phone) on the next line has
        // a value to return.
        waitFor(() -> screen.codeVerified);
        ((EditText) screen.findViewById(R.id.r_Verificationcode)).setText(server.area(Accounts.class).smsCode(phone));
        ((EditText) screen.findViewById(R.id.r_password)).setText("secret1");
        ((EditText) screen.findViewById(R.id.r_tuijian)).setText(inviter);
        press(screen.findViewById(R.id.select)); // 我已阅读并同意
        press(screen.findViewById(R.id.goregister));
        // Success is judged by the next started activity being the success page.
        assertEquals(RegistSuccessActivity_.class.getName(), waitForNextActivity(screen).getComponent().getClassName());
        waitFor(() -> phone.equals(SPUtils.get(screen, "Phone", ""))); // the app logs the new user in, in the background
    }

    @Test
    public void listsTheReferredUsersAndShares() throws Exception {
        // The inviter exists before both registrations so they can name its phone as referrer; its
        // AuthState is set to 1 before it logs in.
        user(server, "13900000041", "secret1").AuthState = 1;
        register("13900000042", "13900000041");
        register("13900000043", "13900000041");
        // login returns the screen that starts the main activity; waitForNextActivity yields that
        // intent, which builds the main screen as the app would.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login("13900000041", "secret1"))).setup().get();
        pressMe(main, R.id.myextension);
        MyextensionActivity screen = Robolectric.buildActivity(MyextensionActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (String phone : new String[] { "13900000042", "13900000043" }) {
            String time = server.area(Accounts.class).byPhone(phone).CreateTime;
            // The stored CreateTime must be a full date-and-time stamp in that pattern, so the
            // on-screen text is compared against a complete value rather than an empty or partial
            // one.
            assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            // Rows load asynchronously, so the phone's text view is awaited before its parent row
            // is read.
            waitFor(() -> text(screen, phone) != null);
            // The time view is looked up inside the phone text's parent, which ties each time to
            // the row of its own phone.
            assertEquals("注册时间:" + time, ((TextView) ((View) text(screen, phone).getParent()).findViewById(R.id.extension_time)).getText().toString());
        }
        // A non-null drawable shows that the QR code image was set.
        assertNotNull(((ImageView) screen.findViewById(R.id.imgQRcode)).getDrawable());
        screen.findViewById(R.id.tvShare).performClick();
        assertEquals(DHshare_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
