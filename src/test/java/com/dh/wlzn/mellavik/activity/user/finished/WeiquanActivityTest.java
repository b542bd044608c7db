/*
 * Covers the complaint screen reached two ways: from a signed order in the shipper's 已提货 list, and
 * from Me ▸ 帮助 with two photos attached. Each test starts its own backend server, and
 * ContractTesting.stop shuts it down afterwards. The first test checks the stored complaint and
 * the order's new label, and the second checks that both uploaded images reach the stored
 * complaint.
 */
package com.dh.wlzn.mellavik.activity.user.finished;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsCompleteTradeActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.user.setting.HelpActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;
import backend.Common;
import backend.Contracts;

/** From 已提货 the shipper files a complaint about the order whose receipt he signed (the order then reads 维权中), and from Me ▸ 帮助 ▸ 维权 with photos. */
@RunWith(RobolectricTestRunner.class)
public class WeiquanActivityTest {

    private BackendServer server;

    @After
    public void stop() {
        // Runs after each test, because server is set inside the test body rather than in a
        // @Before method.
        ContractTesting.stop(server);
    }

    @Test
    public void filesAComplaint() throws Exception {
        server = BackendServer.start(0).point();
        // completedOrder leaves order 1 in a state where the shipper can complain about it.
        ContractTesting.completedOrder(server);
        Activity done = ContractTesting.queue(ContractTesting.SHIPPER, R.id.rb_complete, GoodsCompleteTradeActivity_.class);
        // Presses btn2 on the row that reads 订单编号:1  申请维权, which starts the complaint screen.
        ContractTesting.tapRow(done, "订单编号:1  申请维权", R.id.btn2);
        Activity complaint = Robolectric.buildActivity(WeiquanActivity_.class, shadowOf(done).getNextStartedActivity()).setup().get();
        // The place line joins the start and end areas with a dash.
        assertEquals("北京市 朝阳区-上海市 浦东新区", ((TextView) complaint.findViewById(R.id.place)).getText().toString());

        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        // An empty description is refused with a toast before anything is sent.
        waitForToast("请填写维权说明");
        ((EditText) complaint.findViewById(R.id.w_text)).setText("货物破损");
        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        waitForToast("提交成功");
        waitFor(complaint::isFinishing);
        // The complaint's fields are stored as strings, so the order id compares as "1".
        assertEquals("1", server.area(Contracts.class).complaints.get(0).get("OrderId"));
        assertEquals("货物破损", server.area(Contracts.class).complaints.get(0).get("Content"));
        // The list is opened again so it reloads from the server and shows the changed state.
        Activity after = ContractTesting.queue(ContractTesting.SHIPPER, R.id.rb_complete, GoodsCompleteTradeActivity_.class);
        waitFor(() -> GoodsTestSupport.text(after, "订单编号:1  维权中") != null);
    }

    /** From Me ▸ 帮助 ▸ 维权: the complaint goes with the two photos picked into its slots. */
    @Test
    public void filesAComplaintWithTwoPhotosFromHelp() throws Exception {
        server = BackendServer.start(0).point();
        Accounts.Account a = user(server, "13900000052", "123456");
        Activity main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(AccountTesting.login(a.Phone, "123456"))).setup().get();
        AccountTesting.pressMe(main, R.id.helpf);
        Activity help = Robolectric.buildActivity(HelpActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.weiquan).performClick();
        Activity complaint = Robolectric.buildActivity(WeiquanActivity_.class, shadowOf(help).getNextStartedActivity()).setup().get();

        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        waitForToast("请填写维权说明");
        for (int slot : new int[] { R.id.upload1, R.id.upload2 }) {
            AccountTesting.takePhoto(complaint, slot);
        }
        // Both uploads must be stored under the user's image slots 1 and 2 before submitting, or
        // the complaint could go out without them.
        waitFor(() -> server.area(Common.class).image(a.UserId, 1) != null && server.area(Common.class).image(a.UserId, 2) != null);
        ((EditText) complaint.findViewById(R.id.w_text)).setText("货物破损");
        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        waitFor(() -> ShadowToast.showedToast("提交成功")); // the uploads' own toasts may come after it
        // Images holds one entry per uploaded photo.
        assertEquals(2, ((java.util.List<?>) server.area(Contracts.class).complaints.get(0).get("Images")).size());
    }
}
