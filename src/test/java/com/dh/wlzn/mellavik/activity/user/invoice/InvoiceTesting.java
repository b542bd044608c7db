package com.dh.wlzn.mellavik.activity.user.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;

import java.util.function.BooleanSupplier;

/** Invoice and line tests' helper: a user logged in on the backend stand-in, waits, text on screen. */
public final class InvoiceTesting {

    private InvoiceTesting() {
    }

    /** A user with this phone, logged in as the login screen does (session cookie kept). */
    public static Accounts.Account login(BackendServer server, String phone) {
        Accounts.Account a = server.area(Accounts.class).add(phone, EncryptUtil.md5("secret1"));
        String result = HttpUtils.doPost(RequestHttpUtil.loginUrl, "Phone=" + phone + "&Password=" + EncryptUtil.md5("secret1"));
        assertEquals("2", FromJsonUtils.checkState(result));
        HttpUtils.setCookie(HttpUtils.saveCookie());
        return a;
    }

    /** Whether a TextView under v shows exactly this text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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
}
