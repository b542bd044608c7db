/*
 * Drives the empty-truck publishing screen under Robolectric against a local backend started fresh
 * for each test. Setup logs in a carrier, registers one vehicle through the service layer and
 * stores a serialized login response in the "base64" preferences under "auth", so the screens open
 * as an authenticated account. Each test sets start and end places by answering the picker's
 * started intent with a faked result. It picks the vehicle by building the vehicle list from the
 * intent the publish screen started and feeding its result back, then submits. The first test
 * checks the success screen and the publish record; the second checks the via-city shown on the
 * search detail.
 */
package com.dh.wlzn.mellavik.activity.car;

import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.addVehicle;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.context;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.login;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Publishing an empty truck, the vehicle picked from my vehicles; its detail with the via-city. */
@RunWith(RobolectricTestRunner.class)
public class PublishTruckTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; the object point() returns is the one kept
        // and stopped in tearDown.
        server = BackendServer.start(0).point();
        // login runs before addVehicle so the cookie it sets on HttpUtils is already in place when
        // the vehicle is added through the service.
        login(server, "13900139041");
        addVehicle("京A12345");
        // The authenticated account as the authentication screen keeps it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A default BaseLoginResponse is Java-serialized and Base64-encoded; commit() writes
        // synchronously, so the value is stored before any activity is built.
        new ObjectOutputStream(bytes).writeObject(new BaseLoginResponse());
        context().getSharedPreferences("base64", Context.MODE_PRIVATE).edit()
                .putString("auth", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicking the place field starts the picker, but the picker never runs: its started intent is
     * answered with request code 1001 and the extras a picker returns, namely the field
     * (showView), the display name and the area id. The wait holds until the field contains the
     * name with hyphens as spaces, so "北京市-朝阳区" must show as "北京市 朝阳区".
     */
    private static void place(Activity send, int view, String showView, String name, int id) {
        send.findViewById(view).performClick();
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), 1001,
                new Intent().putExtra("showView", showView).putExtra("showData", name).putExtra("selectAeraId", id));
        await(() -> ((TextView) send.findViewById(view)).getText().toString().contains(name.replace('-', ' ')));
    }

    @Test
    public void publishesAnEmptyTruck() {
        // Home ▸ 发布车源 with 全国 chosen as the home's city.
        Activity send = Robolectric.buildActivity(SendCarActivity_.class, new Intent(context(), SendCarActivity_.class)
                .putExtra("city", "全国").putExtra("cityid", 0).putExtra("locCity", "")).setup().get();
        // With no place chosen yet, submitting is expected to leave only the start-place notice as
        // the latest toast.
        send.findViewById(R.id.sendcar).performClick();
        assertEquals(context().getString(R.string.car_startPlace_notice), ShadowToast.getTextOfLatestToast());

        place(send, R.id.startplace, "startplace", "北京市-朝阳区", 110105);
        place(send, R.id.endplace, "endplace", "上海市-浦东新区", 310115);
        // The vehicle list is built from the exact intent the publish screen started, so the
        // result it sets after a row is clicked can be delivered back against that same intent.
        send.findViewById(R.id.add_cars).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        Activity mine = Robolectric.buildActivity(ManagerCarNewActivity_.class, pick).setup().get();
        await(() -> text(mine, "京A12345") != null);
        GoodsTestSupport.clickRow(mine, "京A12345");
        shadowOf(send).receiveResult(pick, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        assertEquals("京A12345", ((TextView) send.findViewById(R.id.add_cars)).getText().toString());
        // Choosing a vehicle also turns the field black, so the colour is checked as well as the
        // text.
        assertEquals(send.getResources().getColor(R.color.black), ((TextView) send.findViewById(R.id.add_cars)).getCurrentTextColor());

        send.findViewById(R.id.sendcar).performClick();
        // A one-element array lets the lambda keep the intent it polls for, because a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        // The success screen appears only after the publish round trip, so it is polled for rather
        // than read once.
        await(() -> (next[0] = shadowOf(send).getNextStartedActivity()) != null);
        assertEquals(SendCarSuccessActivity_.class.getName(), next[0].getComponent().getClassName());

        // The record screen is built with no intent. The route is listed as start and end joined
        // by a hyphen, with spaces inside each place.
        Activity records = Robolectric.buildActivity(PubCarRecordActivity_.class).setup().get();
        await(() -> text(records, "北京市 朝阳区-上海市 浦东新区") != null);
    }

    @Test
    public void theTruckDetailShowsItsViaCityByName() {
        Activity send = Robolectric.buildActivity(SendCarActivity_.class, new Intent(context(), SendCarActivity_.class)
                .putExtra("city", "全国").putExtra("cityid", 0).putExtra("locCity", "")).setup().get();
        place(send, R.id.startplace, "startplace", "北京市-朝阳区", 110105);
        place(send, R.id.endplace, "endplace", "上海市-浦东新区", 310115);
        // The via-city reply uses showView "cars_city", a display name padded with trailing
        // spaces, and an id list "440106|" ending in a bar. The detail check later expects the
        // name trimmed, with hyphens turned into spaces.
        send.findViewById(R.id.select_city).performClick();
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), 1001, new Intent().putExtra("showView", "cars_city")
                .putExtra("showData", "广东省-广州市-天河区      ").putExtra("duringCity", "440106|"));
        send.findViewById(R.id.add_cars).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        Activity mine = Robolectric.buildActivity(ManagerCarNewActivity_.class, pick).setup().get();
        await(() -> text(mine, "京A12345") != null);
        GoodsTestSupport.clickRow(mine, "京A12345");
        shadowOf(send).receiveResult(pick, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        send.findViewById(R.id.sendcar).performClick();
        // A started activity means the publish went through, so the search can begin.
        await(() -> shadowOf(send).getNextStartedActivity() != null);

        // This search screen is built without the home tile's extras, and no place is picked
        // before searching.
        Activity search = Robolectric.buildActivity(SearchCarActivity_.class).setup().get();
        search.findViewById(R.id.search_car).performClick();
        Activity list = Robolectric.buildActivity(SearchCarListActivity_.class, shadowOf(search).getNextStartedActivity()).setup().get();
        await(() -> text(list, "京A12345") != null);
        GoodsTestSupport.clickRow(list, "京A12345");
        Activity detail = Robolectric.buildActivity(CarDetailActivity_.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail fills in asynchronously; car_number showing the plate marks it as loaded,
        // after which during_city is read once.
        await(() -> "京A12345".contentEquals(((TextView) detail.findViewById(R.id.car_number)).getText()));
        assertEquals("广东省 广州市 天河区", ((TextView) detail.findViewById(R.id.during_city)).getText().toString());
    }
}
