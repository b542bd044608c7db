/*
 * Carries a contract from submission through its later states, using ContractTesting to build each
 * order through the app and reading the backend's areas to check results. One test covers the
 * trucker signing after picking a driver, another the trucker cancelling and then getting his
 * deposit back, and the third the shipper prepaying the freight, first with a wrong pay password.
 * A fresh backend is started before each test and stopped after it.
 */
package com.dh.wlzn.mellavik.activity.contract;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.CONSIGNEE;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.SHIPPER;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.TRUCKER;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.contractTab;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.typePayword;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.user.driver.DriverMainactivity_;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderTestSupport;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.driver.AddDriver;
import com.dh.wlzn.mellavik.service.Driverservice_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;
import backend.Contracts;
import backend.Goods;
import backend.Orders;

/** The contract's life after the shipper made it, on the order's contract tab and in 待付款. */
@RunWith(RobolectricTestRunner.class)
public class TradeContractTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    /**
     * The first contract, under key 1, is the only one these tests create.
     */
    private Contracts.Contract contract() {
        return server.area(Contracts.class).contracts.get(1);
    }

    @Test
    public void truckerSignsAssigningADriver() throws Exception {
        ContractTesting.confirmedOrder(server, 0);
        ContractTesting.submitContract(ContractTesting.contractForm());
        Activity tab = contractTab(TRUCKER);
        AddDriver d = new AddDriver();
        d.DriverName = "王师傅";
        d.DriverPhone = "13900139003";
        // The driver is added through the service before the picker opens, so the driver list
        // loads him.
        Driverservice_.getInstance_(GoodsTestSupport.context()).addDriver(d, RequestHttpUtil.Adddriver);
        assertTrue(tab.findViewById(R.id.sign_contract).isShown());
        assertEquals("收货人名称:王五", ((TextView) tab.findViewById(R.id.receiverNameText)).getText().toString());
        // The loading time and goods come from the order that confirmedOrder published.
        assertEquals("装货时间:2030-01-01", ((TextView) tab.findViewById(R.id.shipmentTimeText)).getText().toString());
        assertEquals("货物名称:钢材 \n货物数量:20.0吨", ((TextView) tab.findViewById(R.id.goodsInfoText)).getText().toString());

        press(tab.findViewById(R.id.layout_select_driver_root));
        // The driver picker is started for a result, which is fed back under the same intent.
        Intent pick = shadowOf(tab).getNextStartedActivity();
        Activity drivers = Robolectric.buildActivity(DriverMainactivity_.class, pick).setup().get();
        waitFor(() -> GoodsTestSupport.text(drivers, "司机姓名:  王师傅") != null);
        GoodsTestSupport.clickRow(drivers, "司机姓名:  王师傅");
        shadowOf(tab).receiveResult(pick, shadowOf(drivers).getResultCode(), shadowOf(drivers).getResultIntent());
        assertEquals("王师傅", ((TextView) tab.findViewById(R.id.driverNameText)).getText().toString());

        // Signing without ticking the agreement box is refused with a toast; sign then ticks it
        // and confirms.
        press(tab.findViewById(R.id.sign_contract));
        assertEquals(tab.getString(R.string.user_xieyi_notice), ShadowToast.getTextOfLatestToast());
        ContractTesting.sign(tab);
        assertTrue(tab.isFinishing());
        // A signed contract is in state 2 and carries the chosen driver.
        assertEquals(2, contract().State);
        assertTrue(contract().DriverId != 0);
    }

    @Test
    public void truckerCancelsTheContractThenRefundsHisDeposit() throws Exception {
        // The trucker applies with a 100 deposit out of his 500 balance.
        ContractTesting.confirmedOrder(server, 100);
        ContractTesting.submitContract(ContractTesting.contractForm());
        Accounts.Account trucker = server.area(Accounts.class).byPhone(TRUCKER);
        // After confirmation the deposit is out of his wallet: 500 - 100 = 400.
        assertEquals(400, trucker.WalletDetail.Balance, 0.001);
        Activity tab = contractTab(TRUCKER);
        press(tab.findViewById(R.id.cancel_contract));
        waitForToast("操作成功");
        assertTrue(tab.isFinishing());
        // Cancelling puts the contract in state 9.
        assertEquals(9, contract().State);

        // The reopened tab of a cancelled contract offers the deposit refund, not the freight
        // payment.
        Activity again = contractTab(TRUCKER);
        assertTrue(again.findViewById(R.id.btn_refunddeposit).isShown());
        assertFalse(again.findViewById(R.id.pay_freight).isShown());
        press(again.findViewById(R.id.btn_refunddeposit));
        waitForToast(again.getString(R.string.contract_refundDeposit_notice));
        assertTrue(again.isFinishing());
        assertTrue(contract().DepositRefunded);
        // The refund restores the full balance: 400 + 100 = 500.
        assertEquals(500, trucker.WalletDetail.Balance, 0.001);
        // Once refunded, the order's contract tab shows the no-contract screen.
        assertEquals(NoContractFragment_.class, OrderTestSupport.shown(contractTab(TRUCKER)).getClass());
    }

    @Test
    public void shipperPrepaysTheFreightWithThePayPassword() throws Exception {
        ContractTesting.confirmedOrder(server, 0);
        ContractTesting.submitContract(ContractTesting.contractForm());
        ContractTesting.sign(contractTab(TRUCKER));
        Accounts.Account shipper = server.area(Accounts.class).byPhone(SHIPPER);
        // The balance before payment, for the 300 deduction checked at the end.
        double before = shipper.WalletDetail.Balance;

        ContractTesting.payRow();
        // A wrong pay password is refused, and the freight is still unpaid.
        typePayword("000000");
        waitForToast("支付密码错误");
        ContractTesting.payRow();
        // The pay dialog shows the 300 freight typed in submitContract.
        assertEquals("300.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.balance)).getText().toString());
        typePayword("123456");
        waitForToast("支付运费成功，请购买保险");
        // Payment puts both the contract and the order in state 3.
        assertEquals(3, contract().State);
        assertEquals(3, server.area(Orders.class).order(1).State);
        assertEquals(before - 300, shipper.WalletDetail.Balance, 0.001);
        // Payment also creates a delivery record for goods 1, addressed to the consignee picked in
        // submitContract.
        assertNotNull(server.area(Goods.class).delivery(1));
        assertEquals(CONSIGNEE, server.area(Goods.class).delivery(1).consignee);
    }
}
