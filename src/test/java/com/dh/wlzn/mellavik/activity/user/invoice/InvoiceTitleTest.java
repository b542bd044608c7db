/*
 * Fills in the invoice title form from the invoice-details manager and checks that, once saved,
 * the next screen shows it as under review with the entered values. The empty-title check is read
 * at once. The screen that follows a save is waited for, because the save goes through a request
 * first.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Keeping the invoice title and tax details. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTitleTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        // Logs the account in and keeps its session cookie for the screens' requests.
        InvoiceTesting.login(server, "13800000003");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savesTheTitleAndShowsItUnderReview() {
        // The manager is opened straight from an intent carrying isadd "yes", not from the Me tab.
        InvoicemsgmanagerActivity_ manager = Robolectric.buildActivity(InvoicemsgmanagerActivity_.class, new Intent().putExtra("isadd", "yes")).setup().get();
        manager.findViewById(R.id.invoice_msg).performClick();
        AddinvoicemsgActivity_ form = Robolectric.buildActivity(AddinvoicemsgActivity_.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.next).performClick();
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.invoice_main)).setText("上海某某物流有限公司");
        ((EditText) form.findViewById(R.id.sui_hao)).setText("91310000123456789X");
        ((EditText) form.findViewById(R.id.bank_cardid)).setText("6222 0000 1111 2222");
        ((EditText) form.findViewById(R.id.bank)).setText("工商银行");
        ((EditText) form.findViewById(R.id.invoice_address)).setText("上海市浦东新区");
        ((EditText) form.findViewById(R.id.phonenumber)).setText("021-12345678");
        form.findViewById(R.id.next).performClick();
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);

        AddinvoicemsgActivity_ shown = Robolectric.buildActivity(AddinvoicemsgActivity_.class, next[0]).setup().get();
        TextView status = shown.findViewById(R.id.invoice_statev);
        // The status text begins with a space, so the comparison includes it.
        await(() -> " 审核中".equals(status.getText().toString()));
        assertEquals("上海某某物流有限公司", ((EditText) shown.findViewById(R.id.invoice_main)).getText().toString());
        // The card number was entered with spaces and comes back without them.
        assertEquals("6222000011112222", ((EditText) shown.findViewById(R.id.bank_cardid)).getText().toString());
    }
}
