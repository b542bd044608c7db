/*
 * Checks that a carrier-role user can browse dedicated lines, filter them by end place and open
 * one line's detail, all against a local backend. setUp starts the server and seeds two lines, and
 * tearDown stops the server. The lines share one start place but end in different places. The test
 * opens the lines screen from the main screen's fourth bottom tab. It fakes the city picker's
 * result to filter, then opens the one row left. The company names and phone written by line() are
 * the texts the test later looks for on screen.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;
import backend.InvoicesLines;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browsing and filtering dedicated lines, a line's detail. */
@RunWith(RobolectricTestRunner.class)
public class DedicatedLinesTest {

    /**
     * Started in setUp before any line is seeded, because line() writes into this server's
     * InvoicesLines area.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
        line(1, 310115, "上海 浦东新区", "远达物流", "300");
        line(2, 440106, "广东 广州 天河区", "南方快线", "400");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one line from 北京 朝阳区 (110105) with a fixed timeliness of 2 天, a frequency of 3 a day
     * and a single price tier of 2.5 from 10 tons. The Company and UserInfoModel maps are filled
     * with put, not assigned.
     */
    private void line(int id, int end, String endName, String company, String floor) {
        InvoicesLines.Line l = new InvoicesLines.Line();
        l.ItemId = id;
        l.StartPlaceId = 110105;
        l.StartPlace = "北京 朝阳区";
        l.EndPlaceId = end;
        l.EndPlace = endName;
        l.TimeLiness = "2";
        l.TimeLinessUnit = "天";
        l.FrequencyTimes = "3";
        l.FrequencyDays = "1";
        l.FloorPrice = floor;
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("Quantity", 10.0);
        price.put("Price", 2.5);
        l.SpecialLinePriceList = new ArrayList<>();
        l.SpecialLinePriceList.add(price);
        l.Company.put("CompanyName", company);
        l.UserInfoModel.put("UserId", "999");
        l.UserInfoModel.put("Phone", "13700000000");
        // The line is added straight to the server's stored list, which is where the app's list
        // requests read it from.
        server.area(InvoicesLines.class).lines.add(l);
    }

    @Test
    public void browsesFiltersAndOpensALine() throws Exception {
        user(server, "13900000162", "secret1").UserRole = 6;
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login("13900000162", "secret1"))).setup().get();
        press(main.findViewById(R.id.bottom_layoutfour));
        DedicatedlineActivity lines = Robolectric.buildActivity(DedicatedlineActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits until both companies are rendered, because the list loads from the server
        // asynchronously.
        await(() -> text(lines, "南方快线") != null && text(lines, "远达物流") != null);

        press(lines.findViewById(R.id.search));
        Intent asked = shadowOf(lines).getNextStartedActivity();
        shadowOf(lines).receiveResult(asked, 1001, new Intent().putExtra("showView", "endplace").putExtra("showData", "上海-浦东新区").putExtra("selectAeraId", 310115));
        // Both conditions are checked so that the list is known to have reloaded with the filter,
        // not just kept its old rows.
        await(() -> text(lines, "远达物流") != null && text(lines, "南方快线") == null);

        clickRow(lines, "远达物流");
        DedicatedlineDetails detail = Robolectric.buildActivity(DedicatedlineDetails_.class, shadowOf(lines).getNextStartedActivity()).setup().get();
        assertNotNull(text(detail, "专线详情信息"));
        // The contacts field shows the company name that line() put in Company.
        assertEquals("远达物流", ((TextView) detail.findViewById(R.id.tv_contacts)).getText().toString());
        assertNotNull(text(detail, "13700000000"));
        assertNotNull(text(detail, "上海 浦东新区"));
        // The detail shows only the clicked line, so the other company's name must be absent.
        assertNull(text(detail, "南方快线"));
    }
}
