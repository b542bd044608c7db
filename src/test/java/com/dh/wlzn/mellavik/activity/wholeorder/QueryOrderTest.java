/*
 * Seeds eleven orders for one shipper and logs in as that shipper. It then opens the query screen
 * three times, applies one filter each time, and checks which goods the Orders tab's list shows
 * afterwards. Robolectric only records started activities. So filter builds QueryOrderActivity_
 * from the recorded intent, and back hands the query screen's result code and intent to
 * MainActivity_ between a pause and a resume. goodsShown reads the list as a string of goods
 * names, so each check is an exact string compare polled with waitFor.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.entity.neworder.ListData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Orders tab's filter narrows the list to the matching orders (by goods, by order id among eleven, by state); its 关闭 strip closes it. */
@RunWith(RobolectricTestRunner.class)
public class QueryOrderTest {
    /**
     * The server starts in the constructor. JUnit builds a new instance for each test method, so
     * each test gets its own server.
     */
    private final BackendServer server;

    public QueryOrderTest() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void filtersByGoodsNameAndState() throws Exception {
        // The 钢材 order is created first; filtering by order number 1 later expects exactly [钢材].
        OrderTestSupport.truckerApplies(server, "13800138101", "13800138102", "钢材");
        for (int i = 0; i < 10; i++) {
            OrderTestSupport.truckerApplies(server, "13800138101", "13800138102", "水泥");
        }
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class,
                AccountTesting.waitForNextActivity(AccountTesting.login("13800138101", "secret1"))).setup();
        AccountTesting.press(main.get().findViewById(R.id.tab_orderview));
        // The test waits until the first load has reached the list before opening the filter.
        AccountTesting.waitFor(() -> goodsShown(main).contains("钢材"));

        Activity query = filter(main);
        ((EditText) query.findViewById(R.id.goods_name)).setText("水泥");
        AccountTesting.press(query.findViewById(R.id.btn_submit));
        back(main, query);
        // All ten 水泥 orders must be listed at once and 钢材 must be gone.
        AccountTesting.waitFor(() -> goodsShown(main).equals("[水泥, 水泥, 水泥, 水泥, 水泥, 水泥, 水泥, 水泥, 水泥, 水泥]"));

        query = filter(main);
        ((EditText) query.findViewById(R.id.order_number)).setText("1");
        AccountTesting.press(query.findViewById(R.id.btn_submit));
        back(main, query);
        AccountTesting.waitFor(() -> goodsShown(main).equals("[钢材]"));

        query = filter(main);
        // btnFinish selects a state that none of the seeded orders is in, so the list must come
        // back empty.
        AccountTesting.press(query.findViewById(R.id.btnFinish));
        AccountTesting.press(query.findViewById(R.id.btn_submit));
        back(main, query);
        AccountTesting.waitFor(() -> goodsShown(main).equals("[]"));

        query = filter(main);
        // The 关闭 strip closes the query screen without submitting.
        AccountTesting.press(query.findViewById(R.id.search_leftlayout));
        assertTrue(query.isFinishing());
    }

    /** The goods names of the orders the tab's list holds. */
    private static String goodsShown(ActivityController<MainActivity_> main) {
        // Rows are read from the ListView's adapter, which wraps the data with a header at index 0
        // and a footer at the last index. A null adapter yields "[]".
        ListAdapter rows = ((ListView) main.get().findViewById(R.id.xListView)).getAdapter();
        List<String> names = new ArrayList<>();
        // The loop skips the first and last rows. With twelve rows it reads indexes 1 to 10, which
        // are the ten orders.
        for (int i = 1; rows != null && i < rows.getCount() - 1; i++) {
            names.add(((ListData) rows.getItem(i)).getGoodModel().getGoodsName());
        }
        return names.toString();
    }

    /** The Orders tab's filter button opens the query screen. */
    private static Activity filter(ActivityController<MainActivity_> main) {
        AccountTesting.press(main.get().findViewById(R.id.imageView));
        // peek leaves the recorded intent in the queue, so back can still take it with
        // getNextStartedActivityForResult.
        return Robolectric.buildActivity(QueryOrderActivity_.class,
                shadowOf(main.get()).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** The query screen's result goes back to the tab, which queries again when it resumes. */
    private static void back(ActivityController<MainActivity_> main, Activity query) {
        // The result is delivered while the activity is paused and is followed by resume, matching
        // the order Android uses, so the tab's resume sees the new filter and queries again.
        main.pause();
        shadowOf(main.get()).receiveResult(shadowOf(main.get()).getNextStartedActivityForResult().intent,
                shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        main.resume();
    }
}
