/*
 * Drives the invoice screens under Robolectric against an in-process backend. setUp logs a user
 * in, stores an invoice title through the invoice service, and seeds two orders for that user:
 * 8001 for 1200 and 8002 for 800. Each test builds every later screen from the intent the earlier
 * screen started, so the screens must be reached in the order shown. The tests check the results
 * on the backend's order and invoice lists and in toasts. The backend is per test, so nothing
 * carries over between tests.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.InvoicesLines;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.PaperinvoiceModel;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceinfo;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Requesting an invoice for selected orders; the invoice history and one invoice. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceNewFlowTest {

    /**
     * Backend for the current test, started in setUp and stopped in tearDown; the title call and
     * every screen below talk to it.
     */
    private BackendServer server;
    /**
     * Backend area whose orders and invoices lists the first test reads after submitting.
     */
    private InvoicesLines invoices;
    /**
     * The logged-in account; its UserId ties the seeded orders to this user so the order list
     * shows them.
     */
    private Accounts.Account user;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        invoices = server.area(InvoicesLines.class);
        user = InvoiceTesting.login(server, "13800000001");
        Invoiceinfo title = new Invoiceinfo();
        title.Name = "上海某某物流有限公司";
        title.CNPJ = "91310000123456789X";
        // The title has to be stored before the form opens, because the first test waits for the
        // form to fill its company name from it. If the service does not return the value the
        // tests expect, setUp stops here instead of failing later on the form.
        assertEquals("2", Invoiceservice_.getInstance_(RuntimeEnvironment.getApplication()).Addinvoice(title, RequestHttpUtil.AddInvoice));
        // Two orders with different amounts, so the totals checked later show which order was
        // chosen.
        invoices.order(user.UserId, 8001, 1200);
        invoices.order(user.UserId, 8002, 800);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Both the order list and the history screen use this list id, so one lookup serves both.
     */
    private static ListView list(View root) {
        return root.findViewById(R.id.xListView);
    }

    @Test
    public void requestsAPaperInvoiceForTheSelectedOrder() {
        InvoiceMainActivity_ main = Robolectric.buildActivity(InvoiceMainActivity_.class).setup().get();
        View root = main.getWindow().getDecorView();
        // The order list loads from the backend in the background, so the test waits until
        // contract 8001 is on screen before it touches anything.
        await(() -> shows(root, "合同号:8001"));
        // Pressing next with nothing selected must only show the toast.
        main.findViewById(R.id.gonext).performClick();
        assertEquals("您还没有选择订单", ShadowToast.getTextOfLatestToast());

        ListView rows = list(root);
        // Clicking position 1 gives a total of 1200.00, which confirms that this position is order
        // 8001's row.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("1200.00", ((TextView) main.findViewById(R.id.count_price)).getText().toString());
        main.findViewById(R.id.gonext).performClick();

        // The form is built from main's outgoing intent, so it receives whatever main passed along
        // for the selected order.
        InvoiceformActivity_ form = Robolectric.buildActivity(InvoiceformActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View page = form.getWindow().getDecorView();
        EditText company = page.findViewById(R.id.companyname);
        // The company name arrives from the stored title asynchronously, so the test waits for it
        // before pressing confirm.
        await(() -> "上海某某物流有限公司".equals(company.getText().toString()));
        // With no invoice content entered, confirm stops at the 请填写发票内容 toast.
        page.findViewById(R.id.confirmBtn).performClick();
        assertEquals("请填写发票内容", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.invoice_content)).setText("运输服务费");
        ((EditText) page.findViewById(R.id.invoice_people)).setText("张三");
        ((EditText) page.findViewById(R.id.invoice_telephone)).setText("13900000000");
        ((EditText) page.findViewById(R.id.invoice_address)).setText("世纪大道1号");
        ((EditText) page.findViewById(R.id.invoice_email)).setText("zhang@example.com");
        ((TextView) page.findViewById(R.id.place)).setText("上海 浦东新区");
        // All fields are now filled; the submission runs in the background, so the result is
        // polled for below.
        page.findViewById(R.id.confirmBtn).performClick();
        // A one-element array lets the lambda keep the intent it reads. getNextStartedActivity
        // removes the intent it returns, so the intent has to be stored when it is read.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(InvoiceSuccessActivity_.class.getName(), next[0].getComponent().getClassName());
        // 1200.0 is order 8001 alone; order 8002's 800 is not included.
        assertEquals(1200.0, (Double) invoices.invoices.get(0).get("InvoiceAmount"), 0);
        // Exactly one of the two seeded orders has State 1 after the request: the one that was
        // invoiced.
        assertEquals(1, invoices.orders.stream().filter(o -> o.State == 1).count());
    }

    @Test
    public void untickingSelectAllLeavesNoOrderToSend() {
        InvoiceMainActivity_ main = Robolectric.buildActivity(InvoiceMainActivity_.class).setup().get();
        View root = main.getWindow().getDecorView();
        await(() -> shows(root, "合同号:8001"));
        CheckBox all = main.findViewById(R.id.MainSelect);
        all.setChecked(true);
        // The test waits for both the 2个订单 count and a ticked row checkbox, so select-all has
        // fully taken effect before it is unticked.
        await(() -> shows(root, "2个订单") && ((CheckBox) list(root).getChildAt(1).findViewById(R.id.isSelect)).isChecked());
        all.setChecked(false);
        // After unticking, pressing next must behave as if nothing had ever been chosen.
        main.findViewById(R.id.gonext).performClick();
        assertEquals("您还没有选择订单", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no screen may have been started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void showsTheHistoryAndOneInvoice() {
        // The request is sent straight through the service rather than the form, so the history
        // has exactly one entry, covering order 8001.
        PaperinvoiceModel request = new PaperinvoiceModel();
        request.CompanyName = "上海某某物流有限公司";
        request.InvoiceContent = "运输服务费";
        request.OrderIdJson = "[8001]";
        // The request carries no amount, yet the history below shows ￥1200.0, which matches order
        // 8001's seeded amount.
        assertEquals("2", Invoiceservice_.getInstance_(RuntimeEnvironment.getApplication()).AddinvoiceNew(request, RequestHttpUtil.InvoiceInfoAdd));

        InvoiceMainActivity_ main = Robolectric.buildActivity(InvoiceMainActivity_.class).setup().get();
        main.findViewById(R.id.invoice_history).performClick();
        InvoiceHistoryActivity_ history = Robolectric.buildActivity(InvoiceHistoryActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = history.getWindow().getDecorView();
        // The history loads asynchronously; the amount text appearing means the entry is listed.
        await(() -> shows(root, "开票金额：￥1200.0"));
        // Position 1 again selects the single invoice entry; no row view is passed.
        list(root).performItemClick(null, 1, 1);

        InvoiceHistorydetailActivity_ detail = Robolectric.buildActivity(InvoiceHistorydetailActivity_.class, shadowOf(history).getNextStartedActivity()).setup().get();
        // The detail screen shows 未开据 as the state of a freshly requested invoice.
        assertEquals("未开据", ((TextView) detail.findViewById(R.id.order_state)).getText().toString());
        assertEquals("运输服务费", ((TextView) detail.findViewById(R.id.invoice_content)).getText().toString());
        assertEquals("￥1200.0", ((TextView) detail.findViewById(R.id.price3)).getText().toString());
    }
}
