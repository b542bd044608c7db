package com.dh.wlzn.mellavik.activity.wholeorder;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import backend.Accounts;
import backend.BackendServer;
import backend.Orders;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils_2;
import com.dh.wlzn.mellavik.view.passwordview.GridPasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** O4, O6-O10: the Orders tab, its guide, an order's detail and the actions on it, as each side sees them. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
    private static final String SHIPPER = "13800138201";
    private static final String TRUCKER = "13800138202";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the pay password into the dialog the screen shows. */
    private static void typePayword(String password) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pswView) != null);
        EditText input = (EditText) ((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.pswView)).getChildAt(0);
        for (char c : password.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }

    private Accounts.Account withPayword(String phone) {
        Accounts.Account a = server.area(Accounts.class).byPhone(phone);
        a.PaywordSetted = true;
        a.Payword = EncryptUtil.md5("123456");
        a.WalletDetail.Balance = 5000;
        return a;
    }

    /** O4, O6, O7: the shipper finds the trucker's application in the Orders tab, reads the guide, opens both tabs of the order. */
    @Test
    public void browsesOrdersGuideAndDetail() throws Exception {
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "钢材");
        MainActivity_ main = OrderTestSupport.ordersTab(SHIPPER);

        main.findViewById(R.id.rightView).performClick();
        Activity guide = Robolectric.buildActivity(OrderWebActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) guide.findViewById(R.id.web_order)).getLastLoadedUrl();
        assertTrue(HttpUtils_2.doGet(url).contains("交易流程"));

        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(main);
        assertNotNull(text(detail, "钢材"));
        assertEquals(OrderFragment_.class, OrderTestSupport.shown(detail).getClass());
        detail.findViewById(R.id.receiptTab).performClick();
        assertEquals(com.dh.wlzn.mellavik.activity.contract.NoContractFragment_.class, OrderTestSupport.shown(detail).getClass());
    }

    /** O8: the trucker applied with a deposit; the shipper confirms, a wrong pay password first. */
    @Test
    public void confirmsWithThePayPassword() throws Exception {
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "钢材");
        server.area(Orders.class).orders.get(0).CerMoney = 100;
        withPayword(SHIPPER);
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab(SHIPPER));
        detail.findViewById(R.id.btn_confirmorder).performClick();
        typePayword("654321");
        waitForToast(detail.getString(R.string.user_errorPayPwd_notice));
        detail.findViewById(R.id.btn_confirmorder).performClick();
        typePayword("123456");
        waitForToast("确认订单成功");
        assertEquals(2, server.area(Orders.class).orders.get(0).State);
    }

    /** O9: the trucker cancels his application from its detail. */
    @Test
    public void cancelsAnApplication() throws Exception {
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "钢材");
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab(TRUCKER));
        assertEquals("取消申请", ((android.widget.TextView) detail.findViewById(R.id.btn_cancel)).getText().toString());
        detail.findViewById(R.id.btn_cancel).performClick();
        waitForToast("订单已取消");
        assertEquals(9, server.area(Orders.class).orders.get(0).State);
    }

    /** O10: the shipper pays the freight of a confirmed order from the wallet. */
    @Test
    public void paysTheFreight() throws Exception {
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "钢材");
        Orders.Order order = server.area(Orders.class).orders.get(0);
        order.State = 2;
        order.Shipmentfee = "3000";
        Accounts.Account shipper = withPayword(SHIPPER);
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab(SHIPPER));
        detail.findViewById(R.id.orderTab).performClick();
        assertEquals(OrderFragment_.class, OrderTestSupport.shown(detail).getClass());
        detail.findViewById(R.id.btn_pay).performClick();
        typePayword("123456");
        waitForToast("操作成功");
        assertEquals(3, order.State);
        assertEquals(2000, shipper.WalletDetail.Balance, 0.001);
    }
}
