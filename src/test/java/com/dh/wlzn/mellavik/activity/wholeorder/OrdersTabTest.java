/*
 * Drives the Orders tab and an order's detail screen under Robolectric against a BackendServer
 * that setUp starts and tearDown stops around each test. Each test first seeds the server through
 * OrderTestSupport or ContractTesting: either a trucker applies for a shipper's goods, or an order
 * is confirmed and its contract is signed. It then opens the screens as one side and uses
 * AccountTesting to press views, poll with waitFor and type the pay password. Last, it checks both
 * what the screen shows and what the server stored: order and contract states, the shipper's
 * wallet, and the addresses requested.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.Contracts;
import backend.Orders;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Orders tab, its guide, an order's detail and the actions on it, as each side sees them. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
    /**
     * These are the phone numbers of the two sides. truckerApplies takes both, and ordersTab logs
     * in with one of them to see the same order from that side.
     */
    private static final String SHIPPER = "13800138201";
    private static final String TRUCKER = "13800138202";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept so tests can read its stored orders, contracts and accounts through
        // area, and the addresses it was asked for through requested.
        server = BackendServer.start(0).point();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when the test failed, so the server is stopped in every
        // case.
        server.stop();
    }


    /** The shipper finds the trucker's application in the Orders tab, reads the guide, opens both tabs of the order. */
    @Test
    public void browsesOrdersGuideAndDetail() throws Exception {
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "钢材");
        MainActivity_ main = OrderTestSupport.ordersTab(SHIPPER);

        // Robolectric only records a started activity and does not launch it. The intent that
        // rightView started is therefore taken from the shadow and built into the guide activity
        // by hand.
        AccountTesting.press(main.findViewById(R.id.rightView));
        Activity guide = Robolectric.buildActivity(OrderWebActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Robolectric's WebView renders nothing, so the URL it was last told to load is fetched
        // with HttpUtils.doGet, and the page text is checked there.
        String url = shadowOf((WebView) guide.findViewById(R.id.web_order)).getLastLoadedUrl();
        assertTrue(HttpUtils.doGet(url).contains("交易流程"));

        // The row joins three fields with ●, and the test polls until it appears before reading
        // the list's buttons.
        waitFor(() -> text(main, "京A12345●钢材●20.0吨") != null);
        assertNotNull(text(main, "确认交易"));
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(main);
        assertNotNull(text(detail, "钢材"));
        // The detail opens on its order tab. At this step confirming is offered and creating a
        // receipt is not.
        assertEquals(OrderFragment_.class, OrderTestSupport.shown(detail).getClass());
        assertTrue(detail.findViewById(R.id.btn_confirmorder).isShown());
        assertFalse(detail.findViewById(R.id.btn_create_receipt).isShown());
        AccountTesting.press(detail.findViewById(R.id.order_click));
        waitFor(() -> text(detail, "订单跟踪") != null && text(detail, "回单详情") != null);
        assertEquals("合同", ((TextView) detail.findViewById(R.id.receiptTab)).getText().toString());
        assertTrue(detail.findViewById(R.id.receiptTab).isShown());
        // The tab labelled 合同 shows NoContractFragment_, because this test seeded only an
        // application and submitted no contract.
        AccountTesting.press(detail.findViewById(R.id.receiptTab));
        assertEquals(com.dh.wlzn.mellavik.activity.contract.NoContractFragment_.class, OrderTestSupport.shown(detail).getClass());
    }

    /** The finished tab, empty, says so, and still applies when the user comes back from another main tab. */
    @Test
    public void keepsTheChosenTabAcrossMainTabs() throws Exception {
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "钢材");
        MainActivity_ main = OrderTestSupport.ordersTab(SHIPPER);
        waitFor(() -> text(main, "京A12345●钢材●20.0吨") != null);
        // rightTab switches the Orders tab to its finished list, which holds none of the seeded
        // orders, hence the toast.
        AccountTesting.press(main.findViewById(R.id.rightTab));
        waitForToast("没有查询到数据");
        AccountTesting.press(main.findViewById(R.id.tab_findview));
        // Earlier toasts are cleared, so the wait below can only pass on a toast raised after
        // coming back from the other main tab.
        ShadowToast.reset();
        AccountTesting.press(main.findViewById(R.id.tab_orderview));
        waitForToast("没有查询到数据");
        // The row's absence shows that the finished tab, not the default one, is still the one
        // applied.
        assertNull(text(main, "京A12345●钢材●20.0吨"));
    }

    /** The trucker cancels his application from its detail. */
    @Test
    public void cancelsAnApplication() throws Exception {
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "钢材");
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab(TRUCKER));
        assertEquals("取消申请", ((android.widget.TextView) detail.findViewById(R.id.btn_cancel)).getText().toString());
        AccountTesting.press(detail.findViewById(R.id.btn_cancel));
        waitForToast("订单已取消");
        // After the cancel, the server's only order holds State 9.
        assertEquals(9, server.area(Orders.class).orders.get(0).State);
    }

    /**
     * The order tab shows its 支付运费 only at step 22; a contract's freight is paid with the
     * same request from the contract tab's 支付运费, which the shipper sees once the trucker signed.
     */
    @Test
    public void paysTheFreight() throws Exception {
        ContractTesting.confirmedOrder(server, 0);
        ContractTesting.submitContract(ContractTesting.contractForm());
        ContractTesting.sign(ContractTesting.contractTab(ContractTesting.TRUCKER));
        // The account is fetched before paying, so the same object's balance can be checked after
        // the payment.
        Accounts.Account shipper = server.area(Accounts.class).byPhone(ContractTesting.SHIPPER);
        OrderDetailActivity_ detail = ContractTesting.contractTab(ContractTesting.SHIPPER);
        assertTrue(detail.findViewById(R.id.pay_freight).isShown());
        AccountTesting.press(detail.findViewById(R.id.pay_freight));
        // The pay dialog shows the balance it read into its balance field.
        assertEquals("300.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.balance)).getText().toString());
        AccountTesting.typePayword("123456");
        // The detail finishes once the payment succeeds, so the test polls isFinishing rather than
        // waiting for a toast.
        waitFor(() -> detail.isFinishing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The paid order is order(1), while the contract is read by list index 1. Both must hold
        // State 3, and the Balance double is compared within 0.001.
        assertEquals(3, server.area(Orders.class).order(1).State);
        assertEquals(3, server.area(Contracts.class).contracts.get(1).State);
        assertEquals(4700, shipper.WalletDetail.Balance, 0.001);
    }

    /** The pay password that pays a contract's freight goes in the request's body, kept out of its address. */
    @Test
    public void paysTheFreightWithThePasswordOutOfTheAddress() throws Exception {
        ContractTesting.confirmedOrder(server, 0);
        ContractTesting.submitContract(ContractTesting.contractForm());
        ContractTesting.sign(ContractTesting.contractTab(ContractTesting.TRUCKER));
        OrderDetailActivity_ detail = ContractTesting.contractTab(ContractTesting.SHIPPER);
        AccountTesting.press(detail.findViewById(R.id.pay_freight));
        AccountTesting.typePayword("123456");
        waitFor(() -> detail.isFinishing());
        assertEquals(3, server.area(Orders.class).order(1).State);
        // Every address the server recorded is lowercased, so any casing of payword= fails the
        // test. Each address is also the assertion's message, so a failure names the request.
        for (String target : server.requested) {
            assertFalse(target, target.toLowerCase().contains("payword="));
        }
    }
}
