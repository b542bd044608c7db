/*
 * Checks that a position reported over HTTP shows on the tracking screen opened from the first
 * item of an order's menu. The server is started in the constructor; JUnit creates a new instance
 * for each test, so each test still gets its own server, which tearDown stops.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A trucker's reported positions show on the tracking screen opened from the order's menu. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsmsgTest {
    private final BackendServer server;

    public LogisticsmsgTest() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheTruckersPositions() throws Exception {
        OrderTestSupport.truckerApplies(server, "13800138101", "13800138102", "钢材");
        Map<String, Object> position = new HashMap<>();
        position.put("Latitude", 39.9);
        position.put("Longitude", 116.4);
        // The report is sent with the session cookie that truckerApplies last saved, which belongs
        // to the trucker.
        HttpUtils.doPost(RequestHttpUtil.reportLocationUrl, position);

        // The shipper opens the order. order_click shows the order_ather menu, and its first item
        // starts the tracking screen.
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab("13800138101"));
        AccountTesting.press(detail.findViewById(R.id.order_click));
        ListView menu = detail.findViewById(R.id.order_ather);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Activity track = Robolectric.buildActivity(LogisticsmsgActivity_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The start time is the 2030-01-01 shipment time that truckerApplies gives the goods.
        assertEquals("2030-01-01", ((TextView) track.findViewById(R.id.start_time)).getText().toString());
        AccountTesting.waitFor(() -> track.findViewById(R.id.place) != null);
        // The place appears once loaded, as latitude and longitude joined by a comma. By then the
        // loading dialog must be closed, and pressing order_click again must show the menu.
        assertEquals("39.9,116.4", ((TextView) track.findViewById(R.id.place)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AccountTesting.press(detail.findViewById(R.id.order_click));
        assertTrue(menu.isShown());
    }
}
