package com.dh.wlzn.mellavik.activity.contract;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsOrderAcivity;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Contracts;

/**
 * K2: the shipper creates a contract in the older form. The screen is started with the order its
 * list row (待提货) hands over; the orders stand-in lists no orders in that form.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractActivityTest {

    private BackendServer server;

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    @Test
    public void shipperCreatesTheContract() throws Exception {
        server = BackendServer.start(0).point();
        user(server, "13900000061", "123456");
        login("13900000061", "123456");
        OrderStateInfo order = new Gson().fromJson("{OrderInfo:{Id:8, StartPlace:'北京', EndPlace:'上海', GoodsName:'钢材'},"
                + " GooderModel:{Name:'张三'}, TruckerModel:{Name:'李四'}, GoodModel:{}}", OrderStateInfo.class);
        Activity form = Robolectric.buildActivity(ContractActivity_.class,
                new Intent().putExtra("orderStateInfo", order)).setup().get();
        assertEquals("北京-上海", ((TextView) form.findViewById(R.id.place)).getText().toString());
        form.findViewById(R.id.submit).performClick();
        assertEquals("请完善合同信息", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tvReceiver).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity receiver = Robolectric.buildActivity(ReceiveActivity_.class, pick).setup().get();
        ((EditText) receiver.findViewById(R.id.name)).setText("王五");
        ((EditText) receiver.findViewById(R.id.phone)).setText("13900000062");
        ((EditText) receiver.findViewById(R.id.address)).setText("上海浦东");
        receiver.findViewById(R.id.qued).performClick();
        shadowOf(form).receiveResult(pick, shadowOf(receiver).getResultCode(), shadowOf(receiver).getResultIntent());

        ((EditText) form.findViewById(R.id.shimpentFee)).setText("300");
        ((CheckBox) form.findViewById(R.id.isRead)).setChecked(true);
        form.findViewById(R.id.submit).performClick();
        assertEquals(GoodsOrderAcivity.class.getName() + "_", waitForNextActivity(form).getComponent().getClassName());
        Contracts.Contract created = server.area(Contracts.class).contracts.get(8);
        assertEquals("王五", created.Fields.get("ReceiveName"));
        assertEquals("300", created.Fields.get("ShipmentFee"));
    }
}
