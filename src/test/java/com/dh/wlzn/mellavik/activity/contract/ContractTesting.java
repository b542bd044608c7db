package com.dh.wlzn.mellavik.activity.contract;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils_2;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;

import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderDetailActivity_;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import backend.Accounts;
import backend.BackendServer;

/** The contracts part's test helper: the backend with a user logged in through the app's HTTP client. */
public class ContractTesting {

    /** Starts the backend and logs a new user in (the login screen is not in the build yet). */
    public static BackendServer startLoggedIn(String phone) throws Exception {
        BackendServer server = BackendServer.start(0).point();
        server.area(Accounts.class).add(phone, EncryptUtil.md5("123456"));
        HttpUtils_2.doPost(RequestHttpUtil.loginUrl, "Phone=" + phone + "&Password=" + EncryptUtil.md5("123456"));
        HttpUtils_2.setCookie(HttpUtils_2.saveCookie());
        return server;
    }

    /** Stops the backend and takes its proxy setting away, so later tests reach their own servers. */
    public static void stop(BackendServer server) {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AccountTesting.waitFor(condition);
    }

    /** Whether a TextView under this view shows the text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Logs a user in through the login screen (which stores the login the contract screens read). */
    public static void login(String phone, String password) throws Exception {
        AccountTesting.waitForNextActivity(AccountTesting.login(phone, password));
    }

    /**
     * The order detail screen as the order list opens it, with the order (the list's ListData, in the
     * backend's JSON form) in its intent; its tab shows the contract screen the order's state picks.
     */
    public static Activity detail(String listDataJson) {
        Intent intent = new Intent().putExtra("ListData", new Gson().fromJson(listDataJson, ListData.class));
        Activity a = Robolectric.buildActivity(OrderDetailActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }
}
