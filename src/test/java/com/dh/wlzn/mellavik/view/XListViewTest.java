/*
 * Puts an XListView in a bare Activity with a two-row ArrayAdapter and pull-load enabled. A
 * listener counts onRefresh and onLoadMore calls in the refreshes and loads fields. Tests trigger
 * loading by clicking the footer view and refreshing by feeding touch events. They check that each
 * fires once until stopLoadMore or stopRefresh, that noData blocks loading until
 * setPullLoadEnable(true) again, and that a short drag does not refresh. The plain Application in
 * @Config keeps the app's own Application class from running.
 */
package com.dh.wlzn.mellavik.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    /**
     * JUnit makes a new instance for each test, so both counters start at 0 in every test.
     */
    private XListView listView;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new XListView(activity);
        listView.setPullLoadEnable(true);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    private void clickFooter() {
        // header + 2 rows + footer: the footer is the last row of the wrapped adapter
        listView.getAdapter().getView(listView.getAdapter().getCount() - 1, null, listView).performClick();
    }

    @Test
    public void loadMoreOncePerPageUntilNoData() {
        clickFooter();
        // The second click comes while the first load is still running, so loads stays 1.
        clickFooter();
        assertEquals(1, loads);
        listView.stopLoadMore();
        clickFooter();
        assertEquals(2, loads);
        listView.stopLoadMore();
        // Even after noData, setPullLoadEnable(true) must let the next click load again, making 3.
        listView.noData();
        clickFooter();
        assertEquals(2, loads);
        listView.setPullLoadEnable(true);
        clickFooter();
        assertEquals(3, loads);
    }

    @Test
    public void pullDownRefreshesOnceUntilStopped() {
        pull();
        pull();
        assertEquals(1, refreshes);
        listView.stopRefresh();
        pull();
        assertEquals(2, refreshes);
        // Pulling down never counts as a load.
        assertEquals(0, loads);
    }

    @Test
    public void shortPullDoesNotRefresh() {
        listView.setPullRefreshEnable(true);
        // The obtain arguments are down time, event time, action, x, y and meta state. This drag
        // moves 20 pixels down, while pull moves 400.
        listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 20, 0));
        listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 20, 0));
        assertEquals(0, refreshes);
    }

    private void pull() {
        listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        listView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
    }
}
