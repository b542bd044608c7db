package com.dh.wlzn.mellavik.activity.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.view.passwordview.GridPasswordView;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.common.SelectPic_;
import com.dh.wlzn.mellavik.activity.user.wallet.SetPaywordActivity_;
import com.dh.wlzn.mellavik.activity.user.wallet.WalletActivity_;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account tests' helper: the backend, users made on it, logging in through the login screen. */
public class AccountTesting {

    public static BackendServer start() throws Exception {
        return BackendServer.start(0).point();
    }

    /**
     * Runs the main looper until the condition holds (background work runs on real threads). The
     * condition is checked before the looper runs, so what a click showed at once is seen before
     * anything queued later (say, by an earlier test's background work) replaces it.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                assertTrue("timed out", condition.call());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A condition on views that are not there yet does not hold yet. */
    private static boolean holds(Callable<Boolean> condition) throws Exception {
        try {
            return condition.call();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /** Presses a control as a user does: once the screen is laid out, it shows and has a size. */
    public static void press(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v + " is not shown", v.isShown());
        assertTrue(v + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /** The prompt dialog that shows: 300dp wide, its message whole above its buttons. */
    public static Dialog note() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_maintext);
        assertTrue("narrow note", message.getWidth() >= 300 * message.getResources().getDisplayMetrics().density);
        assertTrue("message cut off", message.getLayout().getHeight() <= message.getHeight());
        assertTrue("button above the message", ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).getTop() >= message.getBottom());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the Me tab of the main screen and presses its item, as the user does. */
    public static void pressMe(Activity main, int item) throws Exception {
        press(main.findViewById(R.id.tab_userview));
        waitFor(() -> main.findViewById(item) != null);
        press(main.findViewById(item));
    }

    /** Presses the form's photo slot and takes a photo with the camera of the picker it opens, which hands it to the form. */
    public static void takePhoto(Activity form, int slot) {
        press(form.findViewById(slot));
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectPic_.class, pick).setup().get();
        press(picker.findViewById(R.id.select_pic_camera));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Intent waitForNextActivity(final Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A user on the backend with this phone and password. */
    public static Accounts.Account user(BackendServer server, String phone, String password) {
        return server.area(Accounts.class).add(phone, EncryptUtil.md5(password));
    }

    /** Logs in through the login screen, as a user does; returns the screen. */
    public static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        shadowOf(login).clearNextStartedActivities(); // what earlier screens started is no login's next screen
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        press(login.findViewById(R.id.login));
        return login;
    }

    /**
     * Logs in through the login screen and sets the first pay password at Me ▸ 我的钱包 ▸ 支付密码, as the
     * user does (the wallet opens once the user's review has passed); returns the main screen.
     */
    public static Activity setPayword(String phone, String password, String payword) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(phone, password))).setup().get();
        pressMe(main, R.id.mywallet);
        Activity wallet = Robolectric.buildActivity(WalletActivity_.class, waitForNextActivity(main)).setup().get();
        press(wallet.findViewById(R.id.w_zhifupsw));
        Activity set = Robolectric.buildActivity(SetPaywordActivity_.class, waitForNextActivity(wallet)).setup().get();
        ((EditText) set.findViewById(R.id.payword)).setText(payword);
        ((EditText) set.findViewById(R.id.paywordConfirm)).setText(payword);
        ShadowToast.reset();
        press(set.findViewById(R.id.submit));
        waitForToast("修改成功");
        // the screen then logs in again in the background, and the stored login is what later screens read
        waitFor(() -> com.dh.wlzn.mellavik.common.utils.SPUtils.readProduct(set).isPaywordSetted());
        return main;
    }
    /** The screen asks for the SMS request's random number as it opens; a user taps "send" once it has come. */
    public static void awaitRandomNumber(Activity a) throws Exception {
        java.lang.reflect.Field f = a.getClass().getSuperclass().getDeclaredField("codeInfo");
        f.setAccessible(true);
        waitFor(() -> ((com.dh.wlzn.mellavik.entity.user.code.VerifyCode) f.get(a)).getRandomNumber() != null);
    }

    /** Types the pay password into the dialog the screen shows. */
    public static void typePayword(String password) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pswView) != null);
        EditText input = (EditText) ((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.pswView)).getChildAt(0);
        for (char c : password.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }
}
