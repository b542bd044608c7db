package com.dh.wlzn.mellavik.activity.receipt;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.detail;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.common.SelectPic_;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;
import backend.Common;
import backend.Contracts;
import backend.InvoicesLines;
import backend.Orders;

/** R1, R2: from a line order's detail screen the trucker sends the receipt back and the shipper signs for it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

    private BackendServer server;
    private Accounts.Account shipper;
    private Accounts.Account trucker;
    private Contracts.Contract contract;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0).point();
        shipper = user(server, "13900000041", "123456");
        trucker = user(server, "13900000042", "123456");
        contract = new Contracts.Contract();
        contract.OrderId = 6;
        contract.GoodsUserId = shipper.UserId;
        server.area(Contracts.class).contracts.put(6, contract);
    }

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    /** The line order's detail screen, as the order list opens it, in the given state. */
    private Activity order(int status, int step, String contact) {
        return detail("{OrderInfo:{Id:6, IsSpecialLine:2}, GoodModel:{GoodsName:'钢材'}, TruckerModel:{Name:'李四'},"
                + " GooderModel:{UserId:" + shipper.UserId + "}, ContactInfo:{ContactId:6" + contact + "},"
                + " TradeStatus:" + status + ", TradeStatusList:[" + step + "], TradeStatusString:'" + step + "'}");
    }

    @Test
    public void truckerSendsTheReceiptBackWithItsPhoto() throws Exception {
        contract.State = 3;
        login(trucker.Phone, "123456");
        Activity order = order(5, 13, "");
        order.findViewById(R.id.btn_create_receipt).performClick();
        Activity receipt = Robolectric.buildActivity(CreateReceiptActivity_.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        receipt.findViewById(R.id.submit).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());

        receipt.findViewById(R.id.upload).performClick();
        Intent pick = shadowOf(receipt).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(SelectPic_.class, pick).setup().get();
        picker.findViewById(R.id.select_pic_camera).performClick();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(receipt).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> server.area(Common.class).image(trucker.UserId, 512) != null);

        ((EditText) receipt.findViewById(R.id.trackingNumber)).setText("SF1001");
        ((EditText) receipt.findViewById(R.id.company)).setText("顺丰");
        receipt.findViewById(R.id.submit).performClick();
        waitForToast("回单已创建");
        assertEquals(MainActivity.class.getName() + "_", waitForNextActivity(receipt).getComponent().getClassName());
        assertEquals(4, contract.State);
        assertEquals("SF1001", contract.TrackingNumber);
        assertNotNull(contract.ReceiptImage);
    }

    @Test
    public void shipperSignsForTheReceipt() throws Exception {
        contract.State = 4;
        Orders.Order o = new Orders.Order();
        o.Id = 6;
        o.ShipperId = shipper.UserId;
        o.State = 3;
        server.area(Orders.class).orders.add(o);
        login(shipper.Phone, "123456");
        Activity order = order(6, 15, ", ExpressCompanyName:'顺丰', TrackingNumber:'SF1001'");
        order.findViewById(R.id.btn_sign_receipt).performClick();
        Activity sign = Robolectric.buildActivity(ConfirmRecepitActivity_.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        assertEquals("顺丰", ((TextView) sign.findViewById(R.id.company)).getText().toString());
        sign.findViewById(R.id.submit).performClick();
        waitForToast("回单已签收");
        assertEquals(MainActivity.class.getName() + "_", waitForNextActivity(sign).getComponent().getClassName());
        assertEquals(5, contract.State);
        assertEquals(4, o.State);
        assertEquals(6, server.area(InvoicesLines.class).orders.get(0).OrderId);
    }
}
