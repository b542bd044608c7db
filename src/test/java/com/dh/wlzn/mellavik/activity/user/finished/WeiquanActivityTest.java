package com.dh.wlzn.mellavik.activity.user.finished;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.detail;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import backend.BackendServer;
import backend.Contracts;

/** R5: a complaint about a finished line order, filed from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class WeiquanActivityTest {

    private BackendServer server;

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    @Test
    public void filesAComplaint() throws Exception {
        server = BackendServer.start(0).point();
        Accounts.Account shipper = user(server, "13900000051", "123456");
        login(shipper.Phone, "123456");
        Activity order = detail("{OrderInfo:{Id:7, IsSpecialLine:2, ContactName:'王五'}, GoodModel:{GoodsName:'钢材',"
                + " StartPlace:'北京', EndPlace:'上海'}, TruckerModel:{Name:'李四'}, GooderModel:{UserId:" + shipper.UserId
                + "}, ContactInfo:{ContactId:7}, TradeStatus:8, TradeStatusList:[17], TradeStatusString:'17'}");
        order.findViewById(R.id.btn_applyRights).performClick();
        Activity complaint = Robolectric.buildActivity(WeiquanActivity_.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        assertEquals("北京-上海", ((TextView) complaint.findViewById(R.id.place)).getText().toString());

        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        waitForToast("请填写维权说明");
        ((EditText) complaint.findViewById(R.id.w_text)).setText("货物破损");
        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        waitForToast("提交成功");
        waitFor(complaint::isFinishing);
        assertEquals("7", server.area(Contracts.class).complaints.get(0).get("OrderId"));
        assertEquals("货物破损", server.area(Contracts.class).complaints.get(0).get("Content"));
    }
}
