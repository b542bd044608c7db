/*
 * Builds order state and navigates to it for the order tests. login signs in directly over HTTP
 * and stores the session cookie. truckerApplies posts goods as the shipper, then drives the goods
 * detail and apply screens as the trucker until the order dialog appears. ordersTab,
 * openFirstOrder and shown reach the Orders tab, an order's detail and its visible fragment. All
 * HTTP calls share the cookie HttpUtils holds, so requests act as whoever logged in last.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import static org.junit.Assert.assertEquals;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.goods.GoodsDetailActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.ApplyTradeActivity_;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.Goods;
import backend.Trucks;

import org.robolectric.shadows.ShadowDialog;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Order tests' helper: logins as the login screen sends them, a trucker's application made on the apply screen, the Orders tab and an order's detail reached from it. */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    /**
     * Creates the account with the password secret1 if it is missing, and expects login state "2".
     * It saves the cookie so that later HttpUtils calls carry this session.
     */
    static void login(BackendServer server, String phone) {
        if (server.area(Accounts.class).byPhone(phone) == null) {
            server.area(Accounts.class).add(phone, EncryptUtil.md5("secret1"));
        }
        User user = new User();
        user.setPhone(phone);
        user.setPassword(EncryptUtil.md5("secret1"));
        assertEquals("2", FromJsonUtils.checkState(HttpUtils.doPost(RequestHttpUtil.loginUrl, ConvertUtil.getMap(user))));
        HttpUtils.setCookie(HttpUtils.saveCookie());
    }

    /**
     * The shipper publishes goods at 3000 yuan; the trucker logs in through the login screen and
     * applies for them with his truck 京A12345 on the goods' apply screen, typing no freight.
     */
    public static void truckerApplies(BackendServer server, String shipper, String trucker, String goodsName) throws Exception {
        TempParams.price = "0"; // a fresh start: no deposit or freight left from an earlier screen
        TempParams.shipmentfee = 0;
        // The goods are posted as the shipper through GoodsService, whose answer must be the state
        // "2".
        login(server, shipper);
        GoodsInfo goods = new GoodsInfo();
        goods.setStartPlaceId(110105);
        goods.setEndPlaceId(310115);
        goods.setGoodsName(goodsName);
        goods.setGoodsWeight("20");
        goods.setUnitType(1);
        goods.setShipmentTime("2030-01-01");
        goods.setExpectationPrice("3000");
        assertEquals("2", GoodsService_.getInstance_(RuntimeEnvironment.getApplication()).addGoods(RequestHttpUtil.pubGoodsUrl, goods));
        // Finds the newest goods id by walking upward from 1 while the next id exists; for
        // example, with goods 1 and 2 stored it stops at 2.
        int goodsId = 1;
        while (server.area(Goods.class).goods(goodsId + 1) != null) {
            goodsId++;
        }
        // The trucker logs in over HTTP first so his account exists. Role 5 and AuthState 1 are
        // then set on the server, and he logs in again through the login screen so the app holds
        // his session.
        login(server, trucker);
        Accounts.Account a = server.area(Accounts.class).byPhone(trucker);
        a.UserRole = 5;
        a.AuthState = 1;
        waitForNextActivity(AccountTesting.login(trucker, "secret1"));
        // A vehicle is added only if none exists as vehicle 1, so repeated applications in one
        // test reuse 京A12345.
        if (server.area(Trucks.class).vehicle(1) == null) {
            TrucksTestSupport.addVehicle("京A12345");
        }
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity_.class, new Intent().putExtra("id", goodsId)).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.goods_name)).getText().length() > 0);
        detail.findViewById(R.id.transaction).performClick();
        Activity apply = Robolectric.buildActivity(ApplyTradeActivity_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> "京A12345".contentEquals(((TextView) apply.findViewById(R.id.myCars)).getText()));
        // Dialogs from earlier steps are cleared, so the wait below only succeeds on a dialog
        // shown after this submit that contains R.id.order.
        ShadowDialog.reset();
        apply.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.order) != null);
    }

    /** Logs in through the login screen and opens the Orders tab. */
    public static MainActivity_ ordersTab(String phone) throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(AccountTesting.login(phone, "secret1"))).setup().get();
        AccountTesting.press(main.findViewById(R.id.tab_orderview));
        // Idles the main looper so the tab's posted work runs before the caller looks for rows.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the first order of the list and opens the detail screen it starts. */
    public static OrderDetailActivity_ openFirstOrder(MainActivity_ main) throws Exception {
        ListView list = main.findViewById(R.id.xListView);
        // Waits for the adapter to hold more than two entries and for at least two laid-out
        // children, then clicks the child at position 1 as the first order.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2 && list.getChildCount() > 1);
        list.performItemClick(list.getChildAt(1), 1, 0);
        return Robolectric.buildActivity(OrderDetailActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Idles first so pending fragment transactions finish, then returns the first visible fragment
     * of the detail, or null when none is visible.
     */
    public static Fragment shown(OrderDetailActivity_ detail) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

}
