/*
 * Checks that once a receipt has been sent for the prepaid order, the shipper's order detail menu
 * leads to a receipt screen showing its courier and tracking number. The server is started inside
 * the test itself and stopped by the @After method.
 */
package com.dh.wlzn.mellavik.activity.receipt;

import static org.junit.Assert.assertEquals;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderDetailActivity_;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Once the receipt is sent back, the order detail's menu shows its courier and tracking number. */
@RunWith(RobolectricTestRunner.class)
public class RecepitDetailTest {

    private BackendServer server;

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    @Test
    public void showsCourierAndTrackingNumber() throws Exception {
        server = BackendServer.start(0).point();
        ContractTesting.prepaidOrder(server);
        ContractTesting.sendReceipt(server, ContractTesting.receiptForm());
        // Opens the first order in the orders tab as the shipper named by ContractTesting.
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab(ContractTesting.SHIPPER));
        press(detail.findViewById(R.id.order_click));
        ListView menu = detail.findViewById(R.id.order_ather);
        // Waits until the menu is shown before clicking an item in it.
        waitFor(menu::isShown);
        // Position 1 in the menu is the entry that starts the receipt detail screen checked below.
        menu.performItemClick(null, 1, 1);
        Activity a = Robolectric.buildActivity(RecepitDetailActivity_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("顺丰", ((TextView) a.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("SF1001", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
    }
}
