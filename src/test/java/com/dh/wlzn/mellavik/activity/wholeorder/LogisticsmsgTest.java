package com.dh.wlzn.mellavik.activity.wholeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils_2;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.ParseWholeOrderJson;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O11: a trucker's reported positions show on the order's tracking screen. */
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
    public void showsTheTruckersPositions() {
        OrderTestSupport.truckerApplies(server, "13800138101", "13800138102", "钢材");
        Map<String, Object> position = new HashMap<>();
        position.put("Latitude", 39.9);
        position.put("Longitude", 116.4);
        HttpUtils_2.doPost(RequestHttpUtil.reportLocationUrl, position);
        ParseWholeOrderJson orders = ParseJson.parseJson(HttpUtils_2.doPost(RequestHttpUtil.newListOrderUrl,
                ConvertUtil.getMap(new RequestWholeOrder())), ParseWholeOrderJson.class);
        ListData data = orders.Data.getListData().get(0);

        Activity track = Robolectric.buildActivity(LogisticsmsgActivity_.class,
                new Intent().putExtra("ListData", data)).setup().get();
        assertEquals("2030-01-01", ((TextView) track.findViewById(R.id.start_time)).getText().toString());
        long end = System.currentTimeMillis() + 30000;
        while (track.findViewById(R.id.place) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no position shown");
            }
        }
        assertEquals("39.9,116.4", ((TextView) track.findViewById(R.id.place)).getText().toString());
    }
}
