package com.dh.wlzn.mellavik.activity.user;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.qrcode.DHshare_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E1: my referrals from the Me tab: the QR code, the list of users I brought in, sharing. */
@RunWith(RobolectricTestRunner.class)
public class MyextensionActivityTest {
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
    public void listsTheReferredUsersAndShares() throws Exception {
        user(server, "13900000041", "secret1").AuthState = 1;
        user(server, "13900000042", "secret1").Inviter = "13900000041";
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login("13900000041", "secret1"))).setup().get();
        pressMe(main, R.id.myextension);
        MyextensionActivity screen = Robolectric.buildActivity(MyextensionActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> text(screen, "13900000042") != null);
        assertNotNull(((ImageView) screen.findViewById(R.id.imgQRcode)).getDrawable());
        screen.findViewById(R.id.tvShare).performClick();
        assertEquals(DHshare_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
