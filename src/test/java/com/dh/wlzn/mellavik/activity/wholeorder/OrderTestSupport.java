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

import org.robolectric.RuntimeEnvironment;

/** Orders part test helper: logins as the login screen sends them, and orders made through TradeService. */
final class OrderTestSupport {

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
}
