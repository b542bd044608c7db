/*
 * Adds an invoice mailing address by going through the manager, the address list and the add form,
 * then builds a new address list to see it. The form refuses to save without a recipient and
 * finishes with result code 1001 once the address is saved. The single stored address is then
 * checked for its wia_default value.
 */
package com.dh.wlzn.mellavik.activity.user.invoice.address;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;
import backend.InvoicesLines;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting;
import com.dh.wlzn.mellavik.activity.user.invoice.InvoicemsgmanagerActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Keeping invoice mailing addresses. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceAddressTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        InvoiceTesting.login(server, "13800000004");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addsAnAddressAndListsIt() {
        InvoicemsgmanagerActivity_ manager = Robolectric.buildActivity(InvoicemsgmanagerActivity_.class, new Intent().putExtra("isadd", "yes")).setup().get();
        manager.findViewById(R.id.invoice_address).performClick();
        Intent[] next = new Intent[1];
        // The intent is awaited and its target class checked, so a press that opens a different
        // screen fails here.
        await(() -> (next[0] = shadowOf(manager).getNextStartedActivity()) != null);
        assertEquals(AddresslistActivity_.class.getName(), next[0].getComponent().getClassName());

        AddresslistActivity_ list = Robolectric.buildActivity(AddresslistActivity_.class, next[0]).setup().get();
        list.findViewById(R.id.add_btn).performClick();
        // The intent is read without waiting because the add button is expected to start the form
        // at once.
        Intent add = shadowOf(list).getNextStartedActivity();
        AddinvoiceaddressActivity_ form = Robolectric.buildActivity(AddinvoiceaddressActivity_.class, add).setup().get();
        form.findViewById(R.id.submit_save).performClick();
        // The recipient field is the first one checked.
        assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.name)).setText("张三");
        ((EditText) form.findViewById(R.id.phonenumber)).setText("13900000000");
        ((EditText) form.findViewById(R.id.address)).setText("上海市浦东新区世纪大道1号");
        ((EditText) form.findViewById(R.id.invoice_emailnum)).setText("200120");
        form.findViewById(R.id.submit_save).performClick();
        // Saving goes through a request, so the test waits for the form to finish.
        await(form::isFinishing);
        assertEquals(1001, shadowOf(form).getResultCode());

        // A new list built without an intent has to load the address from the server.
        AddresslistActivity_ again = Robolectric.buildActivity(AddresslistActivity_.class).setup().get();
        await(() -> shows(again.getWindow().getDecorView(), "上海市浦东新区世纪大道1号"));
        assertTrue(shows(again.getWindow().getDecorView(), "张三"));
        // The only stored address carries wia_default 1.
        assertEquals(1, server.area(InvoicesLines.class).addresses.get(0).wia_default);
    }
}
