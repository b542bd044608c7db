/*
 * Exercises truck search end to end under Robolectric against a fresh local backend. Setup
 * publishes two trucks for one carrier: 京B54321 from Pudong to Chaoyang, and 京A12345 the other way
 * with a position. It then logs in 13900139022 through GoodsTestSupport, so the searches are made
 * under that number. Each test opens the search screen as the home tile would, fills places by
 * answering the picker's started intent, and builds the result list from the intent the search
 * started. The tests cover the plates listed, the detail and call flow, empty and failing lookups
 * closing the loading dialog, voice search and the search history.
 */
package com.dh.wlzn.mellavik.activity.car;

import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.addVehicle;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.context;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.login;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.publish;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.RecordListActivity_;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.AddGoodsActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.car.CarInfo;
import com.dh.wlzn.mellavik.service.carService.CarService_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Searching trucks (by voice too), the search history, a truck's detail, calling its owner. */
@RunWith(RobolectricTestRunner.class)
public class SearchTrucksTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        login(server, "13900139021");
        // The return truck is published directly through pubCar with no position, unlike the
        // helper's publish; "2" is the answer every call in these tests treats as success.
        CarInfo back = new CarInfo();
        back.setVehicleId(addVehicle("京B54321"));
        back.setStartPlaceId(310115);
        back.setEndPlaceId(110105);
        assertEquals("2", CarService_.getInstance_(context()).pubCar(back, RequestHttpUtil.pubCar));
        // 京A12345 runs Chaoyang to Pudong, standing at latitude 39.92 and longitude 116.44.
        publish(addVehicle("京A12345"), 39.92, 116.44);
        GoodsTestSupport.login(server, "13900139022", 1);
        // Put after the second login, so this value is the one left in preferences whatever that
        // login stored.
        SPUtils.put(context(), "AuthState", 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home tile's intent (Home ▸ 查询车源, no city chosen). */
    private static Activity openSearch() {
        return Robolectric.buildActivity(SearchCarActivity_.class,
                new Intent(context(), SearchCarActivity_.class).putExtra("city", "").putExtra("cityid", 0)).setup().get();
    }

    /** A finger's tap on the middle of the control where it shows on the screen: only a control that responds to touch takes it. */
    private static void tap(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The tap point is the window location plus half the size, e.g. a 200×80 view at (10, 300)
        // is tapped at (110, 340).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // A hidden or zero-size view would put the tap on something else, so the helper fails
        // first.
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // Sending through the decor view lets hit-testing choose the receiver, so a control that
        // ignores touch leaves nothing to happen; the up event comes 50 ms after the down.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs work queued by the up event before the caller checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a place as the city picker hands it back. */
    private static void pick(Activity search, int view, String showView, String name, int id) {
        search.findViewById(view).performClick();
        shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivity(), 1001,
                new Intent().putExtra("showView", showView).putExtra("showData", name).putExtra("selectAeraId", id));
        // The search screen shows a place after a leading tab, and contentEquals compares the
        // whole text, so "北京市-朝阳区" must read exactly "\t北京市 朝阳区".
        await(() -> ("\t" + name.replace('-', ' ')).contentEquals(((TextView) search.findViewById(view)).getText()));
    }

    /** Searches Beijing Chaoyang to Shanghai Pudong with a load of 12.34 t; returns the search screen. */
    private static Activity searchToPudong() {
        Activity search = openSearch();
        pick(search, R.id.startplace, "startplace", "北京市-朝阳区", 110105);
        EditText load = search.findViewById(R.id.weight);
        // Typing 12.345 is expected to be cut by the field to two decimals, 12.34.
        load.setText("12.345");
        assertEquals("12.34", load.getText().toString());
        pick(search, R.id.endplace, "endplace", "上海市-浦东新区", 310115);
        search.findViewById(R.id.search_car).performClick();
        return search;
    }

    @Test
    public void searchesByRouteOpensTheDetailAndCallsTheOwner() {
        Activity search = searchToPudong();
        Activity list = Robolectric.buildActivity(SearchCarListActivity_.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        await(() -> text(list, "京A12345") != null);
        // Only the Chaoyang-to-Pudong truck matches the route, so the return truck must be absent.
        assertNull(text(list, "京B54321"));

        GoodsTestSupport.clickRow(list, "京A12345");
        Activity detail = Robolectric.buildActivity(CarDetailActivity_.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> "京A12345".contentEquals(((TextView) detail.findViewById(R.id.car_number)).getText()));
        assertEquals("厢式货车9.6米", ((TextView) detail.findViewById(R.id.car_type_size)).getText().toString());
        assertEquals("上海市 浦东新区", ((TextView) detail.findViewById(R.id.end_place)).getText().toString());
        assertEquals("个人:13900139021", ((TextView) detail.findViewById(R.id.car_username)).getText().toString());
        // A real touch on companyLayout is expected to start no activity.
        tap(detail, detail.findViewById(R.id.companyLayout));
        assertNull(shadowOf(detail).getNextStartedActivity());

        // With CALL_PHONE granted, the call button is expected to start ACTION_CALL to the owner's
        // number.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900139021", call.getDataString());
        // After the call, a dialog asks how it went; answering talk_success leads to the add-goods
        // screen.
        Dialog talk = ShadowDialog.getLatestDialog();
        talk.findViewById(R.id.talk_success).performClick();
        assertEquals(AddGoodsActivity_.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchesFromTheCityPickedAfterAllOfChina() {
        Activity search = openSearch();
        // Picking 全国 (id 0) and then Pudong checks that the later choice replaces the first: only
        // 京B54321, which starts in Pudong, is listed.
        pick(search, R.id.startplace, "startplace", "全国", 0);
        pick(search, R.id.startplace, "startplace", "上海市-浦东新区", 310115);
        search.findViewById(R.id.search_car).performClick();
        Activity list = Robolectric.buildActivity(SearchCarListActivity_.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        await(() -> text(list, "京B54321") != null);
        assertNull(text(list, "京A12345"));
    }

    @Test
    public void routeWithoutTrucksEndsTheLoading() {
        Activity search = openSearch();
        // No truck starts in Haidian, so the list must show the no-trucks notice. The loading
        // dialog, held statically on BaseActivity, must also be closed.
        pick(search, R.id.startplace, "startplace", "北京市-海淀区", 110108);
        search.findViewById(R.id.search_car).performClick();
        Robolectric.buildActivity(SearchCarListActivity_.class, shadowOf(search).getNextStartedActivity()).setup();
        await(() -> ShadowToast.showedToast(context().getString(R.string.car_searchNoCars_notice)));
        assertFalse(BaseActivity.createDialog.isShowing());
    }

    @Test
    public void aLostConnectionEndsTheLoading() throws Exception {
        Activity search = searchToPudong();
        // The server stops after the search screen has started the list intent, so it is the
        // list's own request that fails.
        server.stop();
        server.point(); // the connection is lost: the backend no longer answers
        Robolectric.buildActivity(SearchCarListActivity_.class, shadowOf(search).getNextStartedActivity()).setup();
        AccountTesting.waitForToast("未获取到数据");
        // Idling runs any pending main-thread work before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseActivity.createDialog.isShowing());
    }

    /** Opened while the backend can't be reached, the search screen's own list of trucks ends its loading. */
    @Test
    public void aLostConnectionEndsTheSearchScreensLoading() throws Exception {
        server.stop();
        server.point();
        // The search screen loads its own list when it starts, so building it alone meets the
        // unreachable backend.
        openSearch();
        AccountTesting.waitForToast("未获取到数据");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseActivity.createDialog.isShowing());
    }

    @Test
    public void searchesBySpeakingIntoTheSearchField() throws Exception {
        Activity search = openSearch();
        // The spoken phrase asks for Shanghai to Beijing, so only 京B54321, which runs that way,
        // may appear.
        GoodsTestSupport.speak(search, search.findViewById(R.id.search_car), "上海到北京的车");
        Activity list = Robolectric.buildActivity(SearchCarListActivity_.class, AccountTesting.waitForNextActivity(search)).setup().get();
        await(() -> text(list, "京B54321") != null);
        assertNull(text(list, "京A12345"));
    }

    @Test
    public void listsAndClearsTheSearchHistory() {
        Activity search = searchToPudong();
        search.findViewById(R.id.openrecordlist_buttton).performClick();
        Activity records = Robolectric.buildActivity(RecordListActivity_.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // searchToPudong leaves one history entry, titled start and end joined by a hyphen.
        assertEquals("北京市 朝阳区-上海市 浦东新区", ((TextView) records.findViewById(R.id.placeTitle)).getText().toString());
        // Clicking the entry repeats its search and lists the same truck.
        GoodsTestSupport.clickRow(records, "北京市 朝阳区-上海市 浦东新区");
        Activity list = Robolectric.buildActivity(SearchCarListActivity_.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        await(() -> text(list, "京A12345") != null);

        // Clearing removes the row from the open list in place.
        records.findViewById(R.id.clear).performClick();
        assertNull(text(records, "北京市 朝阳区-上海市 浦东新区"));
        search.findViewById(R.id.openrecordlist_buttton).performClick();
        Activity again = Robolectric.buildActivity(RecordListActivity_.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // A history opened after clearing has no placeTitle view at all, since no row exists to
        // hold one.
        assertNull(again.findViewById(R.id.placeTitle));
    }
}
