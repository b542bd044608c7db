/*
 * Exercises password recovery and password change against a backend started before each test.
 * setNewPassword drives the shared flow: the find-password screen refuses a short phone, then
 * sends the SMS code and accepts it. It then opens the new-password screen, which refuses a
 * mismatched confirmation before it saves. Tests enter the flow either from the login screen's
 * forgot link or from the settings' change-password item, which sets isModify. Each test then
 * checks that the account's stored password equals the MD5 of the new one.
 */
package com.dh.wlzn.mellavik.activity.user;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.setting.UserSettingActivity_;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recovering a forgotten password from the login screen; changing it from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the text of an EditText, looked up by view id, on any activity.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Through the code and new-password screens; returns the screen shown afterwards. */
    private Intent setNewPassword(Intent find, String phone) throws Exception {
        FindPasswordActivity screen = Robolectric.buildActivity(FindPasswordActivity_.class, find).setup().get();
        // A truncated phone comes first, so the code request must produce only the phone-number
        // notice toast.
        type(screen, R.id.find_telephone, "1390");
        screen.findViewById(R.id.getVerificationcode).performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_phoneNum_notice));
        type(screen, R.id.find_telephone, phone);
        // The screen's random number is awaited before the real code request.
        awaitRandomNumber(screen);
        screen.findViewById(R.id.getVerificationcode).performClick();
        // Once codeVerified is true the backend holds a code for this phone, which is read and
        // typed next.
        waitFor(() -> screen.codeVerified);
        type(screen, R.id.find_code, server.area(Accounts.class).smsCode(phone));
        screen.findViewById(R.id.findpsw_determine).performClick();
        Intent next = waitForNextActivity(screen);
        SetNewPasswordActvity set = Robolectric.buildActivity(SetNewPasswordActvity_.class, next).setup().get();
        type(set, R.id.new_password, "newpass1");
        // The mismatched confirmation comes first; submit must answer with the confirm-password
        // notice and stay on this screen.
        type(set, R.id.new_password2, "newpass2");
        set.findViewById(R.id.submit).performClick();
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_confirmPwd_notice));
        type(set, R.id.new_password2, "newpass1");
        set.findViewById(R.id.submit).performClick();
        // The success toast and then the next started screen are both awaited; the returned intent
        // lets callers check where the flow leads.
        waitForToast("修改密码成功");
        return waitForNextActivity(set);
    }

    @Test
    public void recoversAForgottenPassword() throws Exception {
        Accounts.Account a = user(server, "13900000011", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.find_password).performClick();
        Intent back = setNewPassword(shadowOf(login).getNextStartedActivity(), "13900000011");
        assertEquals(LoginActivity_.class.getName(), back.getComponent().getClassName());
        // The account stores the MD5 of the password, so the check compares it with
        // EncryptUtil.md5 of the new password.
        assertEquals(EncryptUtil.md5("newpass1"), a.Password);
    }

    @Test
    public void recoversWithACodeThatBeginsWithZero() throws Exception {
        Accounts.Account a = user(server, "13900000013", "secret1");
        // Forces the next SMS code to 012345, checking that the code is handled as text that keeps
        // its leading zero and not as a number that would drop it.
        server.area(Accounts.class).nextSmsCode = "012345";
        LoginActivity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.find_password).performClick();
        setNewPassword(shadowOf(login).getNextStartedActivity(), "13900000013");
        assertEquals(EncryptUtil.md5("newpass1"), a.Password);
    }

    @Test
    public void changesThePasswordFromTheSettings() throws Exception {
        Accounts.Account a = user(server, "13900000012", "secret1");
        // Logging in first gives the settings screen a session; the main screen's intent is only
        // awaited, never built.
        waitForNextActivity(login("13900000012", "secret1"));
        UserSettingActivity_ settings = Robolectric.buildActivity(UserSettingActivity_.class).setup().get();
        settings.findViewById(R.id.changepassword).performClick();
        Intent find = shadowOf(settings).getNextStartedActivity();
        // The settings path marks the find-password screen with isModify true.
        assertTrue(find.getBooleanExtra("isModify", false));
        setNewPassword(find, "13900000012");
        assertEquals(EncryptUtil.md5("newpass1"), a.Password);
    }
}
