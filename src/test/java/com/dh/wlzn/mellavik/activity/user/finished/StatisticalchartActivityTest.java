/*
 * Checks each chart behind Me ▸ 统计图表 by seeding a backend server with a known set of goods, trucks
 * and orders and comparing the labels each pie chart draws. A truck owner logs in, authenticates
 * through the vehicle form and is approved on the server side, and the first chart then reports no
 * data. Next, a shipper publishes three goods and the truck owner adds three trucks and applies
 * with two of them. Each chart is then opened from the same list screen and waited on until its
 * drawn labels are exactly the expected set.
 */
package com.dh.wlzn.mellavik.activity.user.finished;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;
import backend.Members;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.auth.AuthTest;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity_;
import com.dh.wlzn.mellavik.activity.user.auth.AuthSuccessActivity_;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.AddCar;
import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.order.CarRequestOrder;
import com.dh.wlzn.mellavik.service.carService.CarService_;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

/** Me ▸ 统计图表 ▸ each chart, counted from the goods, trucks and orders users made. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalchartActivityTest {
    /**
     * Phone numbers of the two accounts; each one is logged in separately through GoodsTestSupport
     * before its seeding calls.
     */
    private static final String SHIPPER = "13800138501";
    private static final String TRUCKER = "13800138502";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The lines the chart draws. */
    private static Set<String> drawn(StatisticalchartActivity chart) {
        // The pie chart is drawn into a 480 by 480 bitmap-backed canvas whose shadow records every
        // text drawing call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888));
        chart.pieChart.draw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        // A set, so label order and repeated draws of the same label do not matter.
        Set<String> lines = new HashSet<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            lines.add(shadow.getDrawnTextEvent(i).text);
        }
        return lines;
    }

    /** Taps the list's entry and waits until its chart draws these lines. */
    private static void chart(Activity list, int entry, String... lines) throws Exception {
        press(list.findViewById(entry));
        StatisticalchartActivity chart = Robolectric.buildActivity(StatisticalchartActivity_.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Polled because the chart loads its data in the background; the sets must be equal, so an
        // extra or missing label keeps the wait going.
        waitFor(() -> drawn(chart).equals(new HashSet<>(Arrays.asList(lines))));
    }

    /** The truck owner authenticates from the Me tab, operating in Beijing Chaoyang. */
    private static void authenticate(MainActivity_ main) throws Exception {
        press(main.findViewById(R.id.user_renzheng));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthCarActivity_ screen = Robolectric.buildActivity(AuthCarActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The form is a fragment in the screen's main_content container, so its fields are looked
        // up under the fragment's view.
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ((EditText) form.getView().findViewById(R.id.name_text)).setText("李四");
        ((EditText) form.getView().findViewById(R.id.carnumber_text)).setText("京A11111");
        ((EditText) form.getView().findViewById(R.id.dlnum)).setText("110105000001");
        // Feeds the fragment the result an area picker would return, choosing 北京市-朝阳区 with id
        // 110105, which is why the truck-area chart later expects a single 100.0 % label.
        form.onActivityResult(1000, 1001, new Intent().putExtra("showView", "startplace").putExtra("showData", "北京市-朝阳区").putExtra("selectAeraId", 110105));
        AuthTest.pickPhoto(form, "upload1");
        AuthTest.pickPhoto(form, "upload2");
        // For each of the two type fields, the press opens a popup list and the item at position 1
        // is chosen.
        for (int view : new int[] { R.id.carnum_type, R.id.car_type }) {
            press(form.getView().findViewById(view));
            ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        }
        press(form.getView().findViewById(R.id.submit));
        // Authentication counts as submitted only if the next screen is the success page.
        assertEquals(AuthSuccessActivity_.class.getName(), waitForNextActivity(screen).getComponent().getClassName());
    }

    @Test
    public void chartsCountWhatUsersMade() throws Exception {
        user(server, TRUCKER, "secret1");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(TRUCKER, "secret1"))).setup().get();
        press(main.findViewById(R.id.tab_userview));
        // Runs the pending main-looper work so the Me tab's views are in place before authenticate
        // presses one of them.
        shadowOf(Looper.getMainLooper()).idle();
        // the truck owner authenticates and passes the review
        authenticate(main);
        // The review is passed directly on the server, looked up by the truck owner's phone, so
        // the account is approved without going through any screen.
        server.area(Members.class).review(server.area(backend.Accounts.class).byPhone(TRUCKER).UserId, true);
        press(main.findViewById(R.id.statisticalchart));
        Activity list = Robolectric.buildActivity(StatisticalchartListActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        press(list.findViewById(R.id.TruckWaybillCount));
        Robolectric.buildActivity(StatisticalchartActivity_.class, shadowOf(list).getNextStartedActivity()).setup();
        // With no orders yet, the waybill chart shows the no-data toast instead of a pie.
        waitForToast("没有数据");

        // three goods: two Beijing Chaoyang to Shanghai Pudong, one Guangzhou Tianhe to Beijing Chaoyang
        GoodsTestSupport.login(server, SHIPPER, 8);
        GoodsTestSupport.publish("钢材", "20", false);
        GoodsTestSupport.publish("水泥", "30", false);
        GoodsInfo goods = new GoodsInfo();
        goods.setStartPlaceId(440106);
        goods.setEndPlaceId(110105);
        goods.setGoodsName("家电");
        goods.setGoodsWeight("10");
        goods.setUnitType(1);
        goods.setShipmentTime("2030-01-01");
        // The third goods is added through the service so that it can start in a different area;
        // "2" is the success state.
        assertEquals("2", GoodsService_.getInstance_(GoodsTestSupport.context()).addGoods(RequestHttpUtil.pubGoodsUrl, goods));

        // the truck owner adds two box trucks and a flatbed
        GoodsTestSupport.login(server, TRUCKER, 5);
        // addVehicle returns the new truck's id, and the flatbed added next is expected to get
        // boxA + 1, which the applications below rely on.
        int boxA = TrucksTestSupport.addVehicle("京A11111");
        AddCar flatbed = new AddCar();
        flatbed.setCarNumber("京B22222");
        flatbed.setVehicleTypeId(2);
        flatbed.setVehicleSizeId(21);
        flatbed.setLoadLimit("30");
        assertEquals("2", CarService_.getInstance_(GoodsTestSupport.context()).addCar(flatbed, RequestHttpUtil.addCar));
        // This third truck gets no application.
        TrucksTestSupport.addVehicle("京C33333");

        // he applies for the three goods: the first two with 京A11111, the third with the flatbed
        int[][] applications = { { 1, boxA }, { 2, boxA }, { 3, boxA + 1 } };
        // Goods ids 1 to 3 are expected to follow the order of publishing; each application is
        // created through the service and must return "2".
        for (int[] a : applications) {
            CarRequestOrder order = new CarRequestOrder();
            order.setGoodsId(a[0]);
            order.setTruckId(a[1]);
            assertEquals("2", TradeService_.getInstance_(GoodsTestSupport.context()).carCreateOrder(order, RequestHttpUtil.carCreateOrderUrl));
        }

        // Each chart splits three items, so 2 of 3 gives 66.7 % and 1 of 3 gives 33.3 %; here, two
        // applications with 京A11111 against one with 京B22222.
        chart(list, R.id.TruckWaybillCount, "京A11111  66.7 %", "京B22222  33.3 %");
        chart(list, R.id.GoodsStartPlaceCount, "北京市 朝阳区  66.7 %", "广东省 广州市 天河区  33.3 %");
        chart(list, R.id.GoodsEndPlaceCount, "上海市 浦东新区  66.7 %", "北京市 朝阳区  33.3 %");
        // Counted over the three trucks: two box trucks against one flatbed.
        chart(list, R.id.TruckTypeCount, "厢式货车  66.7 %", "平板货车  33.3 %");
        chart(list, R.id.TruckAreaCount, "北京市 朝阳区  100.0 %");
        // Also over the three trucks: two have applications, while 京C33333 has none.
        chart(list, R.id.TruckRatioCount, "已配货  66.7 %", "未配货  33.3 %");
    }
}
