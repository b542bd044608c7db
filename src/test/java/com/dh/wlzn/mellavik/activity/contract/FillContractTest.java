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

import com.dh.wlzn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;
import backend.Contracts;

/** K1: the shipper fills in the electronic contract on the contract tab of a confirmed order and submits it. */
@RunWith(RobolectricTestRunner.class)
public class FillContractTest {

    private BackendServer server;

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void shipperFillsInAndSubmitsTheContract() throws Exception {
        server = BackendServer.start(0).point();
        Accounts.Account shipper = user(server, "13900000071", "123456");
        Accounts.Account trucker = user(server, "13900000072", "123456");
        login(shipper.Phone, "123456");
        Activity tab = detail("{OrderInfo:{Id:11, Shipmentfee:'300'}, GoodModel:{Id:4, GoodsName:'钢材', GoodsWeight:'20'},"
                + " GooderModel:{UserId:" + shipper.UserId + ", Name:'张三'}, TruckerModel:{UserId:" + trucker.UserId
                + ", Name:'李四'}, TruckModel:{CarNumber:'京A12345'}, ContactInfo:{}, TradeStatus:2, TradeStatusList:[3],"
                + " TradeStatusString:'3'}");
        waitFor(() -> "300".equals(((EditText) tab.findViewById(R.id.freightEdit)).getText().toString()));

        tab.findViewById(R.id.submit).performClick();
        assertEquals(tab.getString(R.string.contract_consigneeName_notice), ShadowToast.getTextOfLatestToast());
        type(tab, R.id.consigneeNameEdit, "王五");
        type(tab, R.id.consigneePhoneEdit, "13900000073");
        ((CheckBox) tab.findViewById(R.id.insuranceNoCheck)).setChecked(true);
        ((CheckBox) tab.findViewById(R.id.longDistanceCheck)).setChecked(true);
        type(tab, R.id.goodsValueEdit, "50000");
        type(tab, R.id.totalPiecesEdit, "10");
        type(tab, R.id.oilCardNumberEdit, "100011");
        ((CheckBox) tab.findViewById(R.id.agreementCheck)).setChecked(true);
        ((CheckBox) tab.findViewById(R.id.payYesCheck)).setChecked(true);

        tab.findViewById(R.id.wabAdd).performClick();
        Intent split = shadowOf(tab).getNextStartedActivity();
        Activity waybill = Robolectric.buildActivity(WaybillActivity.class, split).setup().get();
        type(waybill, R.id.Waybillnumber, "YD001");
        type(waybill, R.id.goodsnumber, "20");
        type(waybill, R.id.price, "15");
        type(waybill, R.id.goodsreceipt, "王五");
        waybill.findViewById(R.id.save).performClick();
        shadowOf(tab).receiveResult(split, shadowOf(waybill).getResultCode(), shadowOf(waybill).getResultIntent());

        tab.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForToast("操作成功");
        assertTrue(tab.isFinishing());
        Contracts.Contract c = server.area(Contracts.class).contracts.get(11);
        assertEquals("王五", c.Fields.get("ReceiveName"));
        assertEquals("YD001", c.Fields.get("DeliveryNumber"));
    }
}
