/*
 * Checks a carrier's published trucks as the record list shows them, vehicles in the platform
 * library with their last located place, and the map marker for that place. setUp logs one phone
 * account in on a fresh backend, adds 京A12345 and publishes it at 39.92, 116.44. The tests read it
 * back through PubCarRecordActivity_, through OnlineCarsActivity_ with OnlineCarDetailActivity_,
 * and through LastlocationMapActivity_. openLibraryVehicle walks the library list to one vehicle's
 * detail and waits until its number has loaded; place reads that detail's location text.
 */
package com.dh.wlzn.mellavik.activity.car;

import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.addVehicle;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.context;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.login;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.publish;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.map.LastlocationMapActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.entity.car.CarEntity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My published trucks, a vehicle of the platform library, its last position on the map. */
@RunWith(RobolectricTestRunner.class)
public class MyTrucksTest {
    private BackendServer server;
    /**
     * Also the expected tel: target of the call button, since the published trucks belong to this
     * account.
     */
    private String phone = "13900139011";

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        login(server, phone);
        // Published at these coordinates; the map test expects exactly these values back.
        publish(addVehicle("京A12345"), 39.92, 116.44);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsMyPublishedTruckAndHandsItBackToPublishAgain() {
        Activity records = Robolectric.buildActivity(PubCarRecordActivity_.class).setup().get();
        await(() -> text(records, "北京市 朝阳区-上海市 浦东新区") != null);
        // Type and length come joined by a tab.
        assertEquals("厢式货车\t9.6米", ((TextView) records.findViewById(R.id.carType)).getText().toString());

        ListView rows = (ListView) text(records, "京A12345").getParent().getParent();
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        // 1001 is the result code that BiddingTest hands back to the bid screen as the picker's
        // result.
        assertEquals(1001, shadowOf(records).getResultCode());
        Intent result = shadowOf(records).getResultIntent();
        assertEquals("Record", result.getStringExtra("showView"));
        // The CarEntity returned keeps the published route's end place id.
        assertEquals(310115, ((CarEntity) result.getSerializableExtra("cars")).getEndPlaceId());
    }

    /** The library's vehicle as Home ▸ 平台车辆 lists it, opened from its row, with its detail loaded. */
    private Activity openLibraryVehicle(String number) {
        Activity library = Robolectric.buildActivity(OnlineCarsActivity_.class, new Intent(context(), OnlineCarsActivity_.class)
                .putExtra("city", "").putExtra("cityid", 0).putExtra("locCity", "")).setup().get();
        await(() -> text(library, number) != null);
        GoodsTestSupport.clickRow(library, number);
        Activity detail = Robolectric.buildActivity(OnlineCarDetailActivity_.class, shadowOf(library).getNextStartedActivity()).setup().get();
        // Waits until the detail's number matches, so reads below see loaded data rather than the
        // empty layout.
        await(() -> number.contentEquals(((TextView) detail.findViewById(R.id.carNumber)).getText()));
        return detail;
    }

    private static String place(Activity detail) {
        return ((TextView) detail.findViewById(R.id.last_location)).getText().toString();
    }

    @Test
    public void showsWhereEachLibraryVehicleStandsAndCallsItsOwner() {
        // A second vehicle, published at other coordinates, and a third only added, give one
        // located and one unlocated library entry.
        publish(addVehicle("粤A12345"), 23.12, 113.36);
        addVehicle("京C12345");
        assertEquals("广东省广州市天河区", place(openLibraryVehicle("粤A12345")));
        // never published, so never located
        assertEquals("没有获取到位置", place(openLibraryVehicle("京C12345")));
        Activity detail = openLibraryVehicle("京A12345");
        assertEquals("9.6米", ((TextView) detail.findViewById(R.id.carSize)).getText().toString());
        assertEquals("18吨", ((TextView) detail.findViewById(R.id.carWeight)).getText().toString());
        assertEquals("北京市朝阳区", place(detail));

        // Without this permission the call button would not start ACTION_CALL.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        AccountTesting.press(detail.findViewById(R.id.call));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
    }

    @Test
    public void showsTheVehiclesLastPositionOnTheMap() throws Exception {
        Activity detail = openLibraryVehicle("京A12345");
        AccountTesting.press(detail.findViewById(R.id.last_location));
        Activity map = Robolectric.buildActivity(LastlocationMapActivity_.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Reads BaiduMap's private markers list through reflection; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field markers = BaiduMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        Marker marker = ((List<Marker>) markers.get(baiduMap)).get(0);
        // The 1e-9 tolerance means the published coordinates must reach the marker unchanged.
        assertEquals(39.92, marker.getPosition().latitude, 1e-9);
        assertEquals(116.44, marker.getPosition().longitude, 1e-9);
    }
}
