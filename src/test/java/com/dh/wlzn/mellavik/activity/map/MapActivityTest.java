/*
 * Checks that the map centres on the city picked on the home screen and not on the city the device
 * reports. A system property makes the located city 北京市. The test logs in, waits until that city
 * is saved, then picks 广东省 › 深圳市 › 南山区 in the city selector. A trucker then publishes a truck at
 * 22.53, 113.93. The map opened from the find tab must centre within 0.001 of that truck's
 * position.
 */
package com.dh.wlzn.mellavik.activity.map;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.context;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The map around the city chosen on the home screen, not the located one. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
        // Sets the located city the app reads; tearDown clears it so it does not leak into other
        // tests.
        System.setProperty("location.city", "北京市");
    }

    @After
    public void tearDown() {
        System.clearProperty("location.city");
        server.stop();
    }

    @Test
    public void showsTheChosenCity() throws Exception {
        AccountTesting.user(server, "13800009402", "secret1");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class,
                AccountTesting.waitForNextActivity(AccountTesting.login("13800009402", "secret1"))).setup().get();
        // Waits until the located city is stored as locCity and an area can be read, so the later
        // pick replaces a settled value.
        await(() -> "北京市".equals(SPUtils.get(context(), "locCity", "")) && SPUtils.readArea(context()) != null);

        main.findViewById(R.id.more_image).performClick();
        // The city button starts the selector for a result; its intent is kept to return the pick
        // against.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        Activity selector = Robolectric.buildActivity(CitySelecorActivity_.class, pick.intent).setup().get();
        // Province, city and district are picked in turn, each after its list has loaded.
        for (String place : new String[] { "广东省", "深圳市", "南山区" }) {
            await(() -> text(selector, place) != null);
            clickRow(selector, place);
        }
        // The selector's answer goes back with result code 1001, setting the home screen's city.
        shadowOf(main).receiveResult(pick.intent, 1001, shadowOf(selector).getResultIntent());
        // meanwhile a trucker publishes his truck, standing in Shenzhen Nanshan
        TrucksTestSupport.login(server, "13800009401");
        // The truck stands at 22.53, 113.93, the point the map is expected to centre on.
        TrucksTestSupport.publish(TrucksTestSupport.addVehicle("粤B12345"), 22.53, 113.93);

        main.findViewById(R.id.tab_findview).performClick();
        // Runs the pending main-thread work so the find tab is shown before its location button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.location).performClick();
        Activity map = Robolectric.buildActivity(MapActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Waits for at least one marker, so the map has loaded what lies around the chosen city.
        await(() -> baiduMap.markerCount() > 0);
        // The centre matches the Nanshan truck, far from the located Beijing.
        LatLng centre = baiduMap.getMapStatus().target;
        assertEquals(22.53, centre.latitude, 0.001);
        assertEquals(113.93, centre.longitude, 0.001);
    }
}
