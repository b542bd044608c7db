package com.dh.wlzn.mellavik.activity.user.finished;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;
import backend.Members;

import com.dh.wlzn.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E2: a platform statistic drawn as a pie chart. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalchartActivityTest {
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
    public void drawsTheTruckTypeStatistic() throws Exception {
        Map<String, Number> types = new LinkedHashMap<>();
        types.put("厢式车", 3);
        types.put("平板车", 1);
        server.area(Members.class).statistic("TruckTypeCount", () -> types);
        StatisticalchartListActivity list = Robolectric.buildActivity(StatisticalchartListActivity_.class).setup().get();
        list.findViewById(R.id.TruckTypeCount).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        StatisticalchartActivity chart = Robolectric.buildActivity(StatisticalchartActivity_.class, next).setup().get();
        waitFor(() -> chart.pieChart.getData() != null);
        assertEquals(1, chart.pieChart.getData().getDataSets().size());
    }
}
