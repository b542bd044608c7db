/*
 * Runs the receipt flow on a prepaid order set up by ContractTesting. The trucker submits the
 * receipt form, then the shipper opens the receipt to sign it. Assertions read the server's
 * Contracts, Orders and InvoicesLines areas directly, so they check stored state and not only
 * screens.
 */
package com.dh.wlzn.mellavik.activity.receipt;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Contracts;
import backend.InvoicesLines;
import backend.Orders;

/** From 待收货 the trucker sends the prepaid order's receipt back and the shipper signs for it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        // The server is started with 0 passed to start, and ContractTesting.stop shuts it down
        // after each test.
        server = BackendServer.start(0).point();
        ContractTesting.prepaidOrder(server);
    }

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    @Test
    public void truckerSendsTheReceiptBackWithItsPhoto() throws Exception {
        Activity receipt = ContractTesting.receiptForm();
        press(receipt.findViewById(R.id.submit));
        // An empty tracking number is refused with this toast, and the valid send then happens on
        // the same screen.
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName() + "_", ContractTesting.sendReceipt(server, receipt).getComponent().getClassName());
        Contracts.Contract contract = server.area(Contracts.class).contracts.get(1);
        // Sending moves contract 1 to State 4; signing later moves it to 5.
        assertEquals(4, contract.State);
        assertEquals("SF1001", contract.TrackingNumber);
        assertNotNull(contract.ReceiptImage);
    }

    @Test
    public void courierNameWithAnAmpersandReachesTheShipperWhole() throws Exception {
        // An unescaped & would split a form or query field, so this courier name checks that the
        // value reaches the signing screen whole.
        ContractTesting.sendReceipt(server, ContractTesting.receiptForm(), "D&D快运");
        Activity sign = ContractTesting.receiptToSign();
        assertEquals("D&D快运", ((TextView) sign.findViewById(R.id.company)).getText().toString());
    }

    @Test
    public void shipperSignsForTheReceipt() throws Exception {
        ContractTesting.sendReceipt(server, ContractTesting.receiptForm());
        Activity sign = ContractTesting.receiptToSign();
        // Without a courier argument, the receipt sent by sendReceipt carries this name.
        assertEquals("顺丰", ((TextView) sign.findViewById(R.id.company)).getText().toString());
        press(sign.findViewById(R.id.submit));
        waitForToast("回单已签收");
        assertEquals(MainActivity.class.getName() + "_", waitForNextActivity(sign).getComponent().getClassName());
        assertEquals(5, server.area(Contracts.class).contracts.get(1).State);
        // Signing also updates order 1 and adds it as the first invoice line.
        assertEquals(4, server.area(Orders.class).order(1).State);
        assertEquals(1, server.area(InvoicesLines.class).orders.get(0).OrderId);
    }
}
