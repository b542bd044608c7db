package com.dh.wlzn.mellavik.activity.user.finished;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.detail;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.common.SelectPic_;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.user.setting.HelpActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import backend.BackendServer;
import backend.Common;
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

    /** R5 from Me ▸ 帮助 ▸ 维权: the complaint goes with the two photos picked into its slots. */
    @Test
    public void filesAComplaintWithTwoPhotosFromHelp() throws Exception {
        server = BackendServer.start(0).point();
        Accounts.Account a = user(server, "13900000052", "123456");
        Activity main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(AccountTesting.login(a.Phone, "123456"))).setup().get();
        main.findViewById(R.id.tab_userview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.helpf).performClick();
        Activity help = Robolectric.buildActivity(HelpActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        help.findViewById(R.id.weiquan).performClick();
        Activity complaint = Robolectric.buildActivity(WeiquanActivity_.class, shadowOf(help).getNextStartedActivity()).setup().get();

        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        waitForToast("请填写维权说明");
        for (int slot : new int[] { R.id.upload1, R.id.upload2 }) {
            complaint.findViewById(slot).performClick();
            Intent pick = shadowOf(complaint).getNextStartedActivity();
            Activity picker = Robolectric.buildActivity(SelectPic_.class, pick).setup().get();
            picker.findViewById(R.id.select_pic_camera).performClick();
            shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
            shadowOf(complaint).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        waitFor(() -> server.area(Common.class).image(a.UserId, 1) != null && server.area(Common.class).image(a.UserId, 2) != null);
        ((EditText) complaint.findViewById(R.id.w_text)).setText("货物破损");
        complaint.findViewById(R.id.w_evaluationsubmit).performClick();
        waitForToast("提交成功");
        assertEquals(2, ((java.util.List<?>) server.area(Contracts.class).complaints.get(0).get("Images")).size());
    }
}
