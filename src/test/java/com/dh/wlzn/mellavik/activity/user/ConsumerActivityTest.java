/*
 * Opens the Find tab of a main screen started without a login, opens customer service from it, and
 * presses each contact option in turn. Each option is checked by what it starts: a call intent
 * with a tel URI, a toast because no QQ app is installed, a mailto intent, and the feedback
 * screen. Only the backend is started, and no user is created.
 */
package com.dh.wlzn.mellavik.activity.user;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.user.setting.FankuanActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contact customer service from the Find tab: hotline, QQ chat (not installed), email, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ConsumerActivityTest {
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
    public void offersHotlineQqEmailAndFeedback() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.tab_findview).performClick();
        // Idles the main looper so that the Find tab's content is in place before its row is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.cs_layout).performClick();
        ConsumerActivity screen = Robolectric.buildActivity(ConsumerActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // performClick is called directly instead of press, so no shown or size check is made
        // here.
        screen.findViewById(R.id.chatphone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        screen.findViewById(R.id.zx_kefu).performClick();
        // The QQ check reports through a toast, and the wait idles the looper until that toast
        // appears.
        waitForToast("本机未安装QQ应用");
        screen.findViewById(R.id.dh_email).performClick();
        assertEquals("mailto", shadowOf(screen).getNextStartedActivity().getData().getScheme());
        screen.findViewById(R.id.yj_fankui).performClick();
        assertEquals(FankuanActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
