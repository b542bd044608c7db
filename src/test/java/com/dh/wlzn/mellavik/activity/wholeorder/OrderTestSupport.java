package com.dh.wlzn.mellavik.activity.wholeorder;

import static org.junit.Assert.assertEquals;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils_2;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.goods.GoodsTemp;
import com.dh.wlzn.mellavik.entity.order.CarRequestOrder;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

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

/** Orders part test helper: logins as the login screen sends them, orders made through TradeService, the Orders tab and an order's detail reached from it. */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    static void login(BackendServer server, String phone) {
        if (server.area(Accounts.class).byPhone(phone) == null) {
            server.area(Accounts.class).add(phone, EncryptUtil.md5("secret1"));
        }
        User user = new User();
        user.setPhone(phone);
        user.setPassword(EncryptUtil.md5("secret1"));
        assertEquals("2", FromJsonUtils.checkState(HttpUtils_2.doPost(RequestHttpUtil.loginUrl, ConvertUtil.getMap(user))));
        HttpUtils_2.setCookie(HttpUtils_2.saveCookie());
    }

    /** The shipper (logged in) publishes goods, then the trucker logs in and applies to carry them. */
    static void truckerApplies(BackendServer server, String shipper, String trucker, String goodsName) {
        TradeService_ trade = TradeService_.getInstance_(RuntimeEnvironment.getApplication());
        login(server, shipper);
        GoodsTemp goods = new GoodsTemp();
        goods.setGoodsName(goodsName);
        goods.setGoodsWeight("20");
        goods.setShipmentTime("2030-01-01");
        String goodsId = trade.pubTempGoods(goods, RequestHttpUtil.pubGoodsTemp);
        login(server, trucker);
        CarRequestOrder order = new CarRequestOrder();
        order.setGoodsId(Integer.parseInt(goodsId));
        assertEquals("2", trade.carCreateOrder(order, RequestHttpUtil.carCreateOrderUrl));
    }

    /** Logs in through the login screen and opens the Orders tab. */
    public static MainActivity_ ordersTab(String phone) throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(AccountTesting.login(phone, "secret1"))).setup().get();
        main.findViewById(R.id.tab_orderview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the first order of the list and opens the detail screen it starts. */
    public static OrderDetailActivity_ openFirstOrder(MainActivity_ main) throws Exception {
        ListView list = main.findViewById(R.id.xListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2 && list.getChildCount() > 1);
        list.performItemClick(list.getChildAt(1), 1, 0);
        return Robolectric.buildActivity(OrderDetailActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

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
