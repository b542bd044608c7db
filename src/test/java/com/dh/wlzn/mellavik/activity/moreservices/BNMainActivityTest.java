/*
 * Drives the navigation screen under Robolectric. One test taps plan with only a start place typed
 * and expects a toast asking for the destination. The other starts a backend through
 * AccountTesting, opens the screen from the main activity's Find tab, then plans three routes and
 * checks the text each guide screen shows. The route helper shares one navigation controller
 * across calls: it stops that controller while the guide runs and restarts it afterwards, so calls
 * must follow each other on that same controller.
 */
package com.dh.wlzn.mellavik.activity.moreservices;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Navigation between two places, from Find ▸ 导航. */
@RunWith(RobolectricTestRunner.class)
public class BNMainActivityTest {

    @Test
    public void emptyDestinationIsAskedFor() {
        // setup() runs create, start and resume, so the screen is in the foreground before its
        // fields are typed into.
        BNMainActivity a = Robolectric.buildActivity(BNMainActivity_.class).setup().get();
        ((EditText) a.findViewById(R.id.n_startplace)).setText("北京");
        a.findViewById(R.id.n_click).performClick();
        // Idling the main looper runs the tasks queued by the click, so the toast exists before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请输入目的地"));
    }

    /** Plans the typed route; returns what the guide screen it opens shows, and goes back from it. */
    private static String route(ActivityController<BNMainActivity_> navigation, String start, String end) throws Exception {
        // The activity is read from the controller on every call because the same controller is
        // restarted between routes.
        BNMainActivity a = navigation.get();
        ((EditText) a.findViewById(R.id.n_startplace)).setText(start);
        ((EditText) a.findViewById(R.id.n_endplace)).setText(end);
        a.findViewById(R.id.n_click).performClick();
        // waitForNextActivity returns the intent that the plan tap started, and that intent
        // becomes the guide's launch intent.
        ActivityController<BNDemoGuideActivity> guide = Robolectric.buildActivity(BNDemoGuideActivity.class, waitForNextActivity(a));
        // The navigation screen is paused and stopped before the guide is set up, as when one
        // activity covers another; the restart at the end brings it back for the next call.
        navigation.pause().stop();
        guide.setup();
        // The guide's text is read from the first child of its content view as a TextView. It
        // reads start, an arrow and the end, then a line with the straight-line distance.
        String shown = ((TextView) ((ViewGroup) guide.get().findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        guide.get().onBackPressed();
        guide.pause().stop().destroy();
        navigation.restart().resume();
        return shown;
    }

    @Test
    public void guidesAlongTwoRoutes() throws Exception {
        BackendServer server = AccountTesting.start();
        // Sets the city the app takes as located. The wait below holds until that city is saved
        // under locCity in preferences.
        System.setProperty("location.city", "北京市");
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
            waitFor(() -> "北京市".equals(SPUtils.get(RuntimeEnvironment.getApplication(), "locCity", "")));
            main.findViewById(R.id.tab_findview).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.gps).performClick();
            // The navigation screen is built from the intent the gps tap started, so it gets the
            // extras the main activity put there.
            ActivityController<BNMainActivity_> navigation = Robolectric.buildActivity(BNMainActivity_.class,
                    shadowOf(main).getNextStartedActivity()).setup();

            assertEquals("北京市朝阳区 → 上海市浦东新区\n直线距离约1071公里", route(navigation, "北京市朝阳区", "上海市浦东新区"));
            // no start place: from the located city
            assertEquals("北京市 → 深圳市南山区\n直线距离约1945公里", route(navigation, "", "深圳市南山区"));
            // a start not found, then both places typed anew: one guide, to the new destination (none first to the old one)
            ((EditText) navigation.get().findViewById(R.id.n_startplace)).setText("火星");
            ((EditText) navigation.get().findViewById(R.id.n_endplace)).setText("上海市浦东新区");
            // The unknown start is tapped outside the route helper because no guide opens for it.
            navigation.get().findViewById(R.id.n_click).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.showedToast("无法定位,请检查网络设置"));
            assertEquals("北京市朝阳区 → 深圳市南山区\n直线距离约1948公里", route(navigation, "北京市朝阳区", "深圳市南山区"));
            // No further started intent means the failed lookup did not later open a second guide
            // to the old destination.
            assertNull(shadowOf(navigation.get()).getNextStartedActivity());
        } finally {
            // Cleared in finally so a failing assertion does not leave the city set for later
            // tests in the same JVM.
            System.clearProperty("location.city");
            server.stop();
        }
    }
}
