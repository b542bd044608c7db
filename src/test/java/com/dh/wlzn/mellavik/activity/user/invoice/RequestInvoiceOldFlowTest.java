/*
 * Walks the older invoice request flow: the invoice manager, then the order list with checkboxes,
 * then the confirm screen. setUp logs in, adds an invoice title and a mailing address through the
 * service, sets the title's wii_valid to 2 on the server and adds order 7001, so both tests start
 * with one order to pick. One test ticks the order and submits a request. The other ticks and
 * unticks it and expects the request to be refused.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.InvoicesLines;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceinfo;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;
import com.dh.wlzn.mellavik.entity.user.invoice.address.InvoiceAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Applying for an invoice in the older flow (invoice manager, order list, confirm). */
@RunWith(RobolectricTestRunner.class)
public class RequestInvoiceOldFlowTest {

    private BackendServer server;
    /**
     * The server's invoice records, used both to set up data and to check stored requests.
     */
    private InvoicesLines invoices;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        invoices = server.area(InvoicesLines.class);
        Accounts.Account a = InvoiceTesting.login(server, "13800000005");
        Invoiceservice_ service = Invoiceservice_.getInstance_(RuntimeEnvironment.getApplication());
        Invoiceinfo title = new Invoiceinfo();
        title.Name = "上海某某物流有限公司";
        title.CNPJ = "91310000123456789X";
        assertEquals("2", service.Addinvoice(title, RequestHttpUtil.AddInvoice));
        InvoiceAddress address = new InvoiceAddress();
        address.Name = "张三";
        address.Address = "上海市浦东新区世纪大道1号";
        assertEquals("2", service.Addinvoiceaddress(address, RequestHttpUtil.AddAddress));
        // Set directly on the stored title rather than through the app.
        invoices.titles.get(a.UserId).wii_valid = 2;
        invoices.order(a.UserId, 7001, 1000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static InvoicelistActivity_ orders() {
        InvoicemanagerActivity_ manager = Robolectric.buildActivity(InvoicemanagerActivity_.class, new Intent().putExtra("isadd", "no")).setup().get();
        Intent[] next = new Intent[1];
        // The click is repeated inside the wait: a press made before the manager is ready starts
        // nothing, and a single press would never be retried.
        await(() -> {
            manager.findViewById(R.id.invoicelist).performClick();
            return (next[0] = shadowOf(manager).getNextStartedActivity()) != null;
        });
        InvoicelistActivity_ list = Robolectric.buildActivity(InvoicelistActivity_.class, next[0]).setup().get();
        View root = list.getWindow().getDecorView();
        // Returns only once the order row is shown, so callers can tap it straight away.
        await(() -> shows(root, "7001"));
        return list;
    }

    @Test
    public void requestsAnInvoiceForTheSelectedOrder() {
        InvoicelistActivity_ list = orders();
        list.findViewById(R.id.Askforinvoice).performClick();
        // With nothing ticked, the request is refused at once with a toast.
        assertEquals("没有选择订单，无法索取发票", ShadowToast.getTextOfLatestToast());

        ListView rows = list.findViewById(R.id.xListView);
        // The order row is child 1 of the list, at position 1.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Ticking the order fills in the total to invoice.
        assertEquals("1065.0", ((TextView) list.findViewById(R.id.count_price)).getText().toString());
        list.findViewById(R.id.Askforinvoice).performClick();

        CommitinvoiceActivity_ confirm = Robolectric.buildActivity(CommitinvoiceActivity_.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The confirm screen is filled from the address added in setUp.
        assertEquals("张三", ((TextView) confirm.findViewById(R.id.personname)).getText().toString());
        confirm.findViewById(R.id.Askforinvoice).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one request is stored, for the ticked order.
        assertEquals(1, invoices.requests.size());
    }

    @Test
    public void untickingTheOrderLeavesNoneToRequest() {
        InvoicelistActivity_ list = orders();
        ListView rows = list.findViewById(R.id.xListView);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // A second click on the same row unticks it.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("", ((TextView) list.findViewById(R.id.count_price)).getText().toString());
        list.findViewById(R.id.Askforinvoice).performClick();
        assertEquals("没有选择订单，无法索取发票", ShadowToast.getTextOfLatestToast());
        // No activity is started when the request is refused.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
