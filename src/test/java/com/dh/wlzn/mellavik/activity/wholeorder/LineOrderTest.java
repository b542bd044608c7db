/*
 * Tests line orders, meaning goods shipped on a carrier's dedicated line, as the shipper and the
 * carrier see them from the Orders tab and an order's detail screen. Each test starts a fresh
 * server and builds lines, accounts and shipments with helpers from ShipOnLineTest and
 * PublishLineTest. open logs in and finds an order by its row text, and carrier() funds the
 * carrier and sets his pay password. confirm must come after carrier(), because it pays with that
 * password. The assertions read the server's orders, contracts, comments and complaints to follow
 * each step.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.Contracts;
import backend.Orders;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.activity.dedicatedline.car.PublishLineTest;
import com.dh.wlzn.mellavik.activity.dedicatedline.trade.ShipOnLineTest;
import com.dh.wlzn.mellavik.activity.receipt.ConfirmRecepitActivity_;
import com.dh.wlzn.mellavik.activity.receipt.CreateReceiptActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.user.EvaluateActivity_;
import com.dh.wlzn.mellavik.activity.user.finished.WeiquanActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Line orders (goods shipped on a carrier's dedicated line) in the Orders tab, and their detail's steps to the end. */
@RunWith(RobolectricTestRunner.class)
public class LineOrderTest {
    private static final String SHIPPER = ContractTesting.SHIPPER;
    private static final String CARRIER = ContractTesting.TRUCKER;
    /**
     * A second carrier owns the line for the second order, so the first carrier's tab can be shown
     * not to list it.
     */
    private static final String OTHER_CARRIER = "13900000084";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in, opens the Orders tab (on 已完成 where asked) and the detail of the order whose row shows the goods (12 tons). */
    private static OrderDetailActivity_ open(String phone, String goods, boolean done) throws Exception {
        // Each call logs in again. For the 已完成 tab, it waits until WholeOrderFragment's static
        // createDialog is hidden before pressing rightTab.
        MainActivity_ main = OrderTestSupport.ordersTab(phone);
        if (done) {
            waitFor(() -> !WholeOrderFragment.createDialog.isShowing());
            press(main.findViewById(R.id.rightTab));
        }
        // Every order in these tests weighs 12.0 tons, so the goods name alone picks the row.
        waitFor(() -> text(main, "●" + goods + "●12.0吨") != null);
        clickRow(main, "●" + goods + "●12.0吨");
        return Robolectric.buildActivity(OrderDetailActivity_.class, waitForNextActivity(main)).setup().get();
    }

    /** The carrier (500 in his wallet) sets his pay password 123456 in his wallet. */
    private Accounts.Account carrier() throws Exception {
        Accounts.Account a = server.area(Accounts.class).byPhone(CARRIER);
        // 500 in the wallet covers the 100.00 deposit shown in the pay dialog, leaving 400 after
        // confirming.
        a.WalletDetail.Balance = 500;
        AccountTesting.setPayword(CARRIER, "secret1", "123456");
        return a;
    }

    /** The carrier confirms the order of the goods on its detail, paying his deposit with the pay password. */
    private static void confirm(String goods, String payword) throws Exception {
        // Opens a fresh detail for each attempt, so the test can confirm again after a failed one.
        OrderDetailActivity_ detail = open(CARRIER, goods, false);
        press(detail.findViewById(R.id.btn_confirmorder));
        AccountTesting.typePayword(payword);
    }

    /**
     * Goods shipped on two carriers' dedicated lines; each order in the Orders tab of the shipper and of its carrier
     * with its goods, route and step; the carrier confirms one (a wrong pay password first), paying his
     * deposit, and the shipper cancels his application for the other, his deposit coming back.
     */
    @Test
    public void listsLineOrdersAndConfirmsOneAndCancelsTheOther() throws Exception {
        ShipOnLineTest.carrierLine(server, CARRIER, "远达物流");
        ShipOnLineTest.carrierLine(server, OTHER_CARRIER, "安达物流");
        Accounts.Account shipper = ShipOnLineTest.shipper(server, SHIPPER);
        // One order is made from the line list and one from the tab, on different carriers' lines.
        ShipOnLineTest.ship(PublishLineTest.lines(SHIPPER), "远达物流", "钢材");
        ShipOnLineTest.shipFromTab(SHIPPER, "安达物流", "木材");

        MainActivity_ shipperTab = OrderTestSupport.ordersTab(SHIPPER);
        waitFor(() -> text(shipperTab, "●钢材●12.0吨") != null && text(shipperTab, "●木材●12.0吨") != null);
        assertNotNull(text(shipperTab, "北京市"));
        assertNotNull(text(shipperTab, "上海市"));
        // Both rows show the city names and the waiting-for-application step on the shipper's
        // side.
        assertNotNull(text(shipperTab, "等待处理申请"));
        Accounts.Account carrier = carrier();
        MainActivity_ carrierTab = OrderTestSupport.ordersTab(CARRIER);
        // The carrier sees his own order with the 确认交易 step and none of the other carrier's.
        waitFor(() -> text(carrierTab, "●钢材●12.0吨") != null && text(carrierTab, "确认交易") != null);
        assertNull(text(carrierTab, "●木材●12.0吨"));

        OrderDetailActivity_ detail = open(CARRIER, "钢材", false);
        assertNotNull(text(detail, "远达物流"));
        assertNotNull(text(detail, "2天"));
        // The detail shows the carrier's name, the 2天 duration and the 30.00 figure.
        assertNotNull(text(detail, "30.00"));
        press(detail.findViewById(R.id.btn_confirmorder));
        // The pay dialog shows the 100.00 deposit before the pay password is typed.
        assertEquals("100.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.balance)).getText().toString());
        AccountTesting.typePayword("654321");
        waitForToast("支付密码错误");
        // A wrong pay password leaves that order in state 1.
        assertEquals(1, server.area(Orders.class).orders.get(1).State);
        confirm("钢材", "123456");
        waitForToast("确认订单成功");
        // After the right password, the carrier's balance drops from 500 by the 100 deposit to
        // 400.
        assertEquals(400, carrier.WalletDetail.Balance, 0.001);

        OrderDetailActivity_ other = open(SHIPPER, "木材", false);
        // On the shipper's side the other order's cancel button reads 取消申请.
        assertEquals("取消申请", ((TextView) other.findViewById(R.id.btn_cancel)).getText().toString());
        press(other.findViewById(R.id.btn_cancel));
        waitForToast("订单已取消");
        // Cancelling puts that order in state 9, and the shipper's balance ends at 900 with his
        // deposit back.
        assertEquals(9, server.area(Orders.class).orders.get(0).State);
        assertEquals(900, shipper.WalletDetail.Balance, 0.001);
    }

    /**
     * The confirmed line order from its detail: the carrier sends its receipt back, the shipper signs
     * for it, rates the carrier and files a complaint.
     */
    @Test
    public void followsAConfirmedLineOrderToItsEnd() throws Exception {
        ShipOnLineTest.carrierLine(server, CARRIER, "远达物流");
        ShipOnLineTest.shipper(server, SHIPPER);
        ShipOnLineTest.ship(PublishLineTest.lines(SHIPPER), "远达物流", "钢材");
        carrier();
        confirm("钢材", "123456");
        waitForToast("确认订单成功");

        // The carrier creates the receipt from the confirmed order, which moves contract index 1
        // to state 4.
        OrderDetailActivity_ sent = open(CARRIER, "钢材", false);
        press(sent.findViewById(R.id.btn_create_receipt));
        Activity receipt = Robolectric.buildActivity(CreateReceiptActivity_.class, waitForNextActivity(sent)).setup().get();
        ContractTesting.sendReceipt(server, receipt);
        assertEquals(4, server.area(Contracts.class).contracts.get(1).State);

        // The shipper's detail now offers 确认回单. The sign screen shows the SF1001 tracking number
        // sent with the receipt, and signing puts order 1 in state 4.
        OrderDetailActivity_ signed = open(SHIPPER, "钢材", false);
        assertNotNull(text(signed, "确认回单"));
        press(signed.findViewById(R.id.btn_sign_receipt));
        Activity sign = Robolectric.buildActivity(ConfirmRecepitActivity_.class, waitForNextActivity(signed)).setup().get();
        assertEquals("SF1001", ((TextView) sign.findViewById(R.id.trackingNumber)).getText().toString());
        press(sign.findViewById(R.id.submit));
        waitForToast("回单已签收");
        assertEquals(4, server.area(Orders.class).order(1).State);

        // The signed order has moved to 已完成, where the shipper rates it; the 5 stars are stored as
        // the string "5".
        OrderDetailActivity_ done = open(SHIPPER, "钢材", true);
        press(done.findViewById(R.id.btn_goComment));
        Activity rate = Robolectric.buildActivity(EvaluateActivity_.class, waitForNextActivity(done)).setup().get();
        ((RatingBar) rate.findViewById(R.id.wlzn_star)).setRating(5);
        ((TextView) rate.findViewById(R.id.eva_text)).setText("准时送达");
        press(rate.findViewById(R.id.evaluationsubmit));
        waitFor(rate::isFinishing);
        assertEquals("5", server.area(Contracts.class).comments.get(0).get("ServiceScore"));

        // A rated order still offers the complaint button; the complaint is stored with OrderId
        // "1", and the order row then shows 维权中.
        OrderDetailActivity_ rated = open(SHIPPER, "钢材", true);
        assertTrue(rated.findViewById(R.id.btn_applyRights).isShown());
        press(rated.findViewById(R.id.btn_applyRights));
        Activity complaint = Robolectric.buildActivity(WeiquanActivity_.class, waitForNextActivity(rated)).setup().get();
        ((EditText) complaint.findViewById(R.id.w_text)).setText("货物破损");
        press(complaint.findViewById(R.id.w_evaluationsubmit));
        waitForToast("提交成功");
        assertEquals("1", server.area(Contracts.class).complaints.get(0).get("OrderId"));
        assertNotNull(text(open(SHIPPER, "钢材", true), "维权中"));
    }
}
