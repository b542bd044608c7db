/*
 * Drives the app's start the way Android launches it and checks the main screen that the start
 * ends on. Each test gets its own backend, started in startBackend and stopped in stopBackend, and
 * seeds it through GoodsTestSupport or AccountTesting before building activities with Robolectric.
 * The launcher test chains the screens: it takes each started Intent from the previous activity's
 * shadow and builds the next activity from it. It then polls with await until asynchronous loads
 * have filled the views. Helpers send raw taps, poll for a started activity, find the visible
 * fragment and collect texts from a view tree; report writes those texts and a PNG of the window.
 */
package com.dh.wlzn.mellavik.activity;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.fragment.FindFragment_;
import com.dh.wlzn.mellavik.activity.fragment.MainFragment_;
import com.dh.wlzn.mellavik.activity.fragment.MessageFragment_;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.guid.GuideDoor;
import com.dh.wlzn.mellavik.activity.guid.GuideMainActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.user.LoginActivity_;
import com.dh.wlzn.mellavik.activity.goods.SearchGoodsActivity_;
import com.dh.wlzn.mellavik.activity.goods.GoodsMainActivity_;
import com.dh.wlzn.mellavik.activity.receivegoods.ReceiveGoodsActivity_;
import com.dh.wlzn.mellavik.activity.bidding.GoodsBiddingActivity_;
import com.dh.wlzn.mellavik.activity.car.SearchCarActivity_;
import com.dh.wlzn.mellavik.activity.car.SendCarActivity_;
import com.dh.wlzn.mellavik.activity.car.OnlineCarsActivity_;
import com.dh.wlzn.mellavik.activity.newInsurance.InsuranceSelectActivity_;
import com.dh.wlzn.mellavik.activity.qrcode.QRcodeActivity_;
import com.dh.wlzn.mellavik.activity.map.MapActivity_;
import com.dh.wlzn.mellavik.activity.goodsEnterprise.GoodsEnterpriseActivity_;
import com.dh.wlzn.mellavik.activity.dedicatedline.DedicatedlineActivity_;
import com.dh.wlzn.mellavik.activity.wholeorder.WholeOrderFragment_;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.view.fragment.UserCenterFragment_;

import backend.BackendServer;

/**
 * The start, as Android runs it: the launcher screen, the first-run guide, then the main screen
 * with its home filled from the backend stand-in. Run alone (README) it prints the texts on the
 * screen and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartAppTest {

    /**
     * The backend of the current test; JUnit makes a new test instance per test method, so no
     * server outlives its test.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // A fresh server before every test keeps data seeded by one test out of the next.
        server = BackendServer.start(0).point();
    }

    @After
    public void stopBackend() {
        // Runs after failing tests too, so a failed assertion does not leave the server running.
        server.stop();
    }

    /** From the launcher to the home dashboard, with counts, banner and notices. */
    @Test
    public void launcherLeadsToHomeFilledFromBackend() throws Exception {
        // One account and one published goods entry give the home count and the notice ticker the
        // values awaited below.
        GoodsTestSupport.login(server, "13800000001", 1);
        GoodsTestSupport.publish("钢材", "20", false);
        // The assertion below expects the launcher to go to GuideDoor with this preference
        // emptied.
        SPUtils.put(context(), "Phone", "");

        // The package's launch intent is the one a home-screen launcher would send, so the splash
        // starts as it does on a device.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity splash = Robolectric.buildActivity(GuideMainActivity_.class, launch).setup().get();
        // The splash moves on only after its own delay, so the next Intent is polled for rather
        // than read once.
        Intent next = waitForNext(splash);
        assertEquals(GuideDoor.class.getName(), next.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuideDoor.class, next).setup().get();
        guide.findViewById(R.id.guide_start).performClick();
        // Clicking the guide's start button starts the main screen; that Intent, taken from the
        // guide's shadow, builds the home below.
        Intent main = shadowOf(guide).getNextStartedActivity();

        final Activity home = Robolectric.buildActivity(MainActivity_.class, main).setup().get();
        // Home data arrives asynchronously: the wait ends when the current-goods count contains
        // "1", for the single published entry, and the notice flipper shows the published name.
        await(() -> text(home, R.id.current_goods).contains("1") && noticeShown(home));
        ViewGroup banner = home.findViewById(R.id.ad_view);
        // The banner only gets child views once its ads have loaded.
        assertTrue(banner.getChildCount() > 0);
        report(home);
    }

    /** The tabs: each opens its fragment; SP showOrder opens Orders, showUsercenter opens Me. */
    @Test
    public void tabsOpenTheirFragments() throws Exception {
        AccountTesting.user(server, "13800000002", "secret1");
        // The main screen is built from the Intent the login screen starts, so it opens in the
        // logged-in state.
        Intent afterLogin = AccountTesting.waitForNextActivity(AccountTesting.login("13800000002", "secret1"));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, afterLogin).setup().get();
        // Before any tab is clicked, the home fragment is the visible one.
        assertEquals(MainFragment_.class, shown(main).getClass());
        main.findViewById(R.id.tab_orderview).performClick();
        assertEquals(WholeOrderFragment_.class, shown(main).getClass());
        main.findViewById(R.id.tab_findview).performClick();
        assertEquals(FindFragment_.class, shown(main).getClass());
        main.findViewById(R.id.tab_messageview).performClick();
        assertEquals(MessageFragment_.class, shown(main).getClass());
        main.findViewById(R.id.tab_userview).performClick();
        assertEquals(UserCenterFragment_.class, shown(main).getClass());

        SPUtils.put(context(), "showOrder", true);
        // onNewIntent is called directly with a plain Intent, so only the stored preference
        // decides which tab comes to the front.
        main.onNewIntent(new Intent(context(), MainActivity_.class));
        assertEquals(WholeOrderFragment_.class, shown(main).getClass());
        SPUtils.put(context(), "showUsercenter", true);
        main.onNewIntent(new Intent(context(), MainActivity_.class));
        assertEquals(UserCenterFragment_.class, shown(main).getClass());
    }

    /** Each home tile opens its screen; publishing waits for a login, and a car owner may not publish goods. */
    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        // Built with no Intent and no login yet in this test, so the publish tile must lead to the
        // login screen.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        touch(main, R.id.top_layoutone_right);
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AccountTesting.user(server, "13800000003", "secret1");
        main = Robolectric.buildActivity(MainActivity_.class,
                AccountTesting.waitForNextActivity(AccountTesting.login("13800000003", "secret1"))).setup().get();
        // tiles and screens are parallel arrays: tapping tiles[i] must start screens[i], so both
        // must keep the same order and length; for example tiles[1], top_layoutone_right, starts
        // GoodsMainActivity_.
        int[] tiles = { R.id.top_left, R.id.top_layoutone_right, R.id.bottom_layoutone_right, R.id.bottom_layouttwo_right,
                R.id.centre, R.id.center_layoutone_right, R.id.centerbottom_layoutone_right, R.id.centerbottom_layouttwo_right,
                R.id.bottom_layoutone, R.id.bottom_layouttow, R.id.bottom_layoutthree, R.id.bottom_layoutfour };
        Class<?>[] screens = { SearchGoodsActivity_.class, GoodsMainActivity_.class, ReceiveGoodsActivity_.class,
                GoodsBiddingActivity_.class, SearchCarActivity_.class, SendCarActivity_.class, OnlineCarsActivity_.class,
                InsuranceSelectActivity_.class, QRcodeActivity_.class, MapActivity_.class, GoodsEnterpriseActivity_.class,
                DedicatedlineActivity_.class };
        for (int i = 0; i < tiles.length; i++) {
            touch(main, tiles[i]);
            // getNextStartedActivity removes the Intent it returns, so each round checks only the
            // activity its own tap started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // With role 5 stored, the same publish tile that opened GoodsMainActivity_ above now only
        // shows the refusal toast.
        SPUtils.put(context(), "role", 5);
        touch(main, R.id.top_layoutone_right);
        assertEquals("你无权发布货源", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends a down then an up event at the view's own (0, 0), with zero times and meta state, so
     * the tile receives a complete tap through its touch handling rather than through
     * performClick.
     */
    private static void touch(Activity a, int id) {
        View tile = a.findViewById(id);
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Advances the main looper 100 ms per round, for up to 100 rounds, so a splash that moves on
     * within 10 seconds of looper time (100 × 100 ms) is caught; after that the AssertionError
     * fails the test.
     */
    private static Intent waitForNext(Activity a) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("the launcher screen did not move on");
    }

    private static Fragment shown(MainActivity_ main) {
        // Idling first applies the fragment transactions queued by the last tab click; otherwise
        // the previous tab would still be the visible one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        // With no visible fragment the caller's getClass() throws a NullPointerException, which
        // fails the test.
        return null;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException when the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean noticeShown(Activity a) {
        StringBuilder all = new StringBuilder();
        texts(a.findViewById(R.id.vfMessage), all);
        // Looks for the goods name that the launcher test published.
        return all.indexOf("钢材") >= 0;
    }

    /**
     * Depth-first walk that appends the text of each non-empty TextView plus a newline, so
     * children follow their parent in on-screen tree order.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's texts and saves the screenshot. */
    private static void report(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        StringBuilder all = new StringBuilder();
        texts(root, all);
        System.out.println("== texts on the screen ==\n" + all);
        // Needs the laid-out size of the decor view; createBitmap rejects a width or height of 0.
        // Drawing real pixels relies on the class's native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
