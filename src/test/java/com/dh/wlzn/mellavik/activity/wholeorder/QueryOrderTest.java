package com.dh.wlzn.mellavik.activity.wholeorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;
import com.dh.wlzn.mellavik.model.impl.WholeOrderModel;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O5: the filter screen's query, run as the order list runs it, finds only the matching order. */
@RunWith(RobolectricTestRunner.class)
public class QueryOrderTest {
    private final BackendServer server;

    public QueryOrderTest() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void filtersByGoodsNameAndState() {
        OrderTestSupport.truckerApplies(server, "13800138101", "13800138102", "钢材");
        OrderTestSupport.truckerApplies(server, "13800138101", "13800138102", "水泥");

        Activity query = Robolectric.buildActivity(QueryOrderActivity_.class).setup().get();
        ((EditText) query.findViewById(R.id.goods_name)).setText("水泥");
        query.findViewById(R.id.btn_submit).performClick();
        assertEquals(1008, shadowOf(query).getResultCode());
        RequestWholeOrder request = (RequestWholeOrder) shadowOf(query).getResultIntent().getSerializableExtra("RequestWholeOrder");
        List<ListData> found = new WholeOrderModel().getWholeOrder(request);
        assertEquals(1, found.size());
        assertEquals("水泥", found.get(0).getGoodModel().getGoodsName());

        query = Robolectric.buildActivity(QueryOrderActivity_.class).setup().get();
        query.findViewById(R.id.btnFinish).performClick();
        query.findViewById(R.id.btn_submit).performClick();
        request = (RequestWholeOrder) shadowOf(query).getResultIntent().getSerializableExtra("RequestWholeOrder");
        assertEquals(0, new WholeOrderModel().getWholeOrder(request).size());
    }
}
