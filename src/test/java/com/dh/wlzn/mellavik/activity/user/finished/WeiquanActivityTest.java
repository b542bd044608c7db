package com.dh.wlzn.mellavik.activity.user.finished;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsCompleteTradeActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.Contracts;

/** R5: from 已提货 the shipper files a complaint about the order whose receipt he signed; the order then reads 维权中. */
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
        ContractTesting.prepaidOrder(server);
        ContractTesting.sendReceipt(server, ContractTesting.receiptForm());
        Activity sign = ContractTesting.receiptToSign();
        sign.findViewById(R.id.submit).performClick();
        waitForToast("回单已签收");
        Activity done = ContractTesting.queue(ContractTesting.SHIPPER, R.id.rb_complete, GoodsCompleteTradeActivity_.class);
        ContractTesting.tapRow(done, "订单编号:1  申请维权", R.id.btn2);
        Activity complaint = Robolectric.buildActivity(WeiquanActivity_.class, shadowOf(done).getNextStartedActivity()).setup().get();
        assertEquals("北京市 朝阳区-上海市 浦东新区", ((TextView) complaint.findViewById(R.id.place)).getText().toString());

        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        waitForToast("请填写维权说明");
        ((EditText) complaint.findViewById(R.id.w_text)).setText("货物破损");
        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        waitForToast("提交成功");
        waitFor(complaint::isFinishing);
        assertEquals("1", server.area(Contracts.class).complaints.get(0).get("OrderId"));
        assertEquals("货物破损", server.area(Contracts.class).complaints.get(0).get("Content"));
        Activity after = ContractTesting.queue(ContractTesting.SHIPPER, R.id.rb_complete, GoodsCompleteTradeActivity_.class);
        waitFor(() -> GoodsTestSupport.text(after, "订单编号:1  维权中") != null);
    }
}
