package com.dh.wlzn.mellavik.activity.contract;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.detail;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.user.driver.DriverMainactivity_;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.driver.AddDriver;
import com.dh.wlzn.mellavik.service.Driverservice_;
import com.dh.wlzn.mellavik.view.passwordview.GridPasswordView;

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
import backend.Orders;

/** K3, K5, K6, K7: the contract tab of an order's detail screen (TradecontractFragment). */
@RunWith(RobolectricTestRunner.class)
public class TradeContractTest {

    private BackendServer server;
    private Accounts.Account shipper;
    private Accounts.Account trucker;
    private Contracts.Contract contract;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0).point();
        shipper = user(server, "13900000031", "123456");
        trucker = user(server, "13900000032", "123456");
        contract = new Contracts.Contract();
        contract.OrderId = 5;
        contract.GoodsUserId = shipper.UserId;
        contract.Fields.put("ShipmentFee", "300");
        server.area(Contracts.class).contracts.put(5, contract);
    }

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    /** The order with its contract, as the order list hands it to the detail screen. */
    private Activity contractTab(int step) {
        return detail("{OrderInfo:{Id:5}, GoodModel:{GoodsName:'钢材'}, ContactInfo:{ContactId:5, Shipmentfee:300, OilRatio:0.3,"
                + " AddresseeAddress:'张三*13900000033*北京'}, ReceiverModel:{Name:'张三'},"
                + " GooderModel:{UserId:" + shipper.UserId + "}, TruckerModel:{UserId:" + trucker.UserId + "},"
                + " TradeStatus:" + (step == 5 ? 2 : 3) + ", TradeStatusList:[" + step + "], TradeStatusString:'" + step + "'}");
    }

    @Test
    public void truckerSignsAssigningADriver() throws Exception {
        login(trucker.Phone, "123456");
        AddDriver d = new AddDriver();
        d.DriverName = "王师傅";
        d.DriverPhone = "13900139003";
        Driverservice_.getInstance_(GoodsTestSupport.context()).addDriver(d, RequestHttpUtil.Adddriver);
        Activity tab = contractTab(5);

        tab.findViewById(R.id.layout_select_driver_root).performClick();
        Intent pick = shadowOf(tab).getNextStartedActivity();
        Activity drivers = Robolectric.buildActivity(DriverMainactivity_.class, pick).setup().get();
        waitFor(() -> GoodsTestSupport.text(drivers, "司机姓名:  王师傅") != null);
        GoodsTestSupport.clickRow(drivers, "司机姓名:  王师傅");
        shadowOf(tab).receiveResult(pick, shadowOf(drivers).getResultCode(), shadowOf(drivers).getResultIntent());
        assertEquals("王师傅", ((TextView) tab.findViewById(R.id.driverNameText)).getText().toString());

        tab.findViewById(R.id.sign_contract).performClick();
        assertEquals(tab.getString(R.string.user_xieyi_notice), ShadowToast.getTextOfLatestToast());
        ((CheckBox) tab.findViewById(R.id.agreementCheckBox)).setChecked(true);
        tab.findViewById(R.id.sign_contract).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForToast("操作成功");
        assertTrue(tab.isFinishing());
        assertEquals(2, contract.State);
        assertTrue(contract.DriverId != 0);
    }

    @Test
    public void cancelsTheContractThenRefundsTheDeposit() throws Exception {
        Orders.Order order = new Orders.Order();
        order.Id = 5;
        order.ShipperId = shipper.UserId;
        order.ApplyRole = 1;
        order.CerMoney = 100;
        server.area(Orders.class).orders.add(order);
        login(shipper.Phone, "123456");
        Activity tab = contractTab(5);
        tab.findViewById(R.id.cancel_contract).performClick();
        waitForToast("操作成功");
        assertTrue(tab.isFinishing());
        assertEquals(9, contract.State);

        Activity again = contractTab(5);
        again.findViewById(R.id.btn_refunddeposit).performClick();
        waitForToast(again.getString(R.string.contract_refundDeposit_notice));
        assertTrue(again.isFinishing());
        assertTrue(contract.DepositRefunded);
        assertEquals(100, shipper.WalletDetail.Balance, 0.001);
    }

    private void typePayword(String password) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pswView) != null);
        EditText input = (EditText) ((GridPasswordView) ShadowDialog.getLatestDialog().findViewById(R.id.pswView)).getChildAt(0);
        for (char c : password.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }

    @Test
    public void shipperPrepaysTheFreightWithThePayPassword() throws Exception {
        contract.State = 2;
        shipper.Payword = EncryptUtil.md5("112233");
        shipper.WalletDetail.Balance = 500;
        login(shipper.Phone, "123456");
        Activity tab = contractTab(9);
        tab.findViewById(R.id.btn_freightprepaid).performClick();
        typePayword("000000");
        waitForToast("支付密码错误");
        tab.findViewById(R.id.btn_freightprepaid).performClick();
        typePayword("112233");
        waitFor(tab::isFinishing);
        assertEquals(3, contract.State);
        assertEquals(200, shipper.WalletDetail.Balance, 0.001);

        Activity again = contractTab(9);
        again.findViewById(R.id.pay_freight).performClick();
        typePayword("112233");
        waitForToast("运费已支付");
        assertEquals(200, shipper.WalletDetail.Balance, 0.001);
    }
}
