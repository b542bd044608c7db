/*
 * Logs a user in against a local backend while the system property "location.city" holds 上海市, then
 * twice opens the city selector from the home screen's more button and picks province, city and
 * district. Each time the selector's result is fed back to the home screen. The test then touches
 * the top-left tile and checks that the goods search screen shows the located city followed by the
 * picked path. setUp sets the property and starts the server, and tearDown clears and stops both,
 * so no test inherits them.
 */
package com.dh.wlzn.mellavik.activity.selector;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.context;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.goods.SearchGoodsActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The home screen's city: the located one, or one picked province by province. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
        // The test expects this city to become the located city; the wait after the home screen
        // opens checks that it was stored under locCity.
        System.setProperty("location.city", "上海市");
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM see no located city.
        System.clearProperty("location.city");
        server.stop();
    }

    @Test
    public void picksTwoCitiesThroughTheHomeControlAndTheTilesUseThem() throws Exception {
        AccountTesting.user(server, "13800009301", "secret1");
        Intent afterLogin = AccountTesting.waitForNextActivity(AccountTesting.login("13800009301", "secret1"));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, afterLogin).setup().get();
        // Both values must be present before the first press: the located city heads the expected
        // start place, and readArea must return a stored area list.
        await(() -> "上海市".equals(SPUtils.get(context(), "locCity", "")) && SPUtils.readArea(context()) != null);

        // The second place is picked after the first, and the exact-match assertion shows that the
        // new pick replaces the old one instead of being appended.
        for (String[] place : new String[][] {{"广东省", "深圳市", "南山区"}, {"湖北省", "武汉市", "洪山区"}}) {
            AccountTesting.press(main.findViewById(R.id.more_image));
            // The for-result record supplies the request intent that receiveResult needs; the next
            // line reads the started intent to build the selector.
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            Activity selector = Robolectric.buildActivity(CitySelecorActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
            for (String row : place) {
                // Each level's rows appear only after the previous click, so the row is awaited
                // before it is clicked.
                await(() -> text(selector, row) != null);
                clickRow(selector, row);
            }
            // The selector finishes with code 1001, and that same code is passed on to the home
            // screen.
            assertEquals(1001, shadowOf(selector).getResultCode());
            shadowOf(main).receiveResult(pick.intent, 1001, shadowOf(selector).getResultIntent());

            View tile = main.findViewById(R.id.top_left);
            // The tile is driven by a down and up touch pair at (1,1) instead of performClick, so
            // its touch handling runs.
            tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            Activity search = Robolectric.buildActivity(SearchGoodsActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
            // For the first place the field must read "\t上海市-广东省-深圳市-南山区": a tab, the located
            // city, then the picked names joined by hyphens.
            assertEquals("\t上海市-" + String.join("-", place), ((TextView) search.findViewById(R.id.good_startplace)).getText().toString());
        }
    }
}
