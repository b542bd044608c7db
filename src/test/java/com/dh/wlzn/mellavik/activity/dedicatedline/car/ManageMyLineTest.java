/*
 * Tests the carrier's management of a published line: reopening it for edit, republishing it with
 * a changed floor price, and taking it offline. setUp creates a carrier account, logs in through
 * the UI and publishes a line in hours with PublishLineTest's helpers. Every test therefore starts
 * with exactly one stored line. openFirstLine goes from the lines screen through 管理 to that line's
 * edit screen. The tests then read the server's stored line directly to check what each button
 * changed.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.car;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Common;
import backend.InvoicesLines;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dedicatedline.DedicatedlineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Managing my lines (open one published in hours, republish it changed, take it offline). */
@RunWith(RobolectricTestRunner.class)
public class ManageMyLineTest {

    private BackendServer server;
    /**
     * The server's InvoicesLines area, kept so assertions can read the stored lines without going
     * through the app.
     */
    private InvoicesLines lines;
    /**
     * The lines screen, already logged in, which openFirstLine starts from.
     */
    private DedicatedlineActivity shown;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        lines = server.area(InvoicesLines.class);
        user(server, "13800000014", "secret1").UserRole = 6;
        // The account must exist before this UI login runs, hence the order with the line above.
        shown = PublishLineTest.lines("13800000014");
        // Publishes 5 小时 with PublishLineTest.form's floor of 300, which the edit screen is
        // expected to show again.
        PublishLineTest.publish(shown, "5", "小时");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search of the view tree that returns the first ListView found, or null. The loop
     * condition rechecks instanceof, so a non-group view ends the search at once.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** The lines screen ▸ 管理 ▸ the first line. */
    private PubilshLineManage_ openFirstLine() {
        press(shown.findViewById(R.id.manage));
        ManageMyLineActivity_ manage = Robolectric.buildActivity(ManageMyLineActivity_.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        // The display name the backend gives area 110105 is awaited on screen, which shows the
        // published line has been loaded into the list.
        String start = server.area(Common.class).areaName(110105);
        await(() -> shows(manage.getWindow().getDecorView(), start));
        // Fires the item click on the list directly with a null view, so no row has to be laid out
        // or touched.
        list(manage.getWindow().getDecorView()).performItemClick(null, 1, 1);
        Intent edit = shadowOf(manage).getNextStartedActivity();
        return Robolectric.buildActivity(PubilshLineManage_.class, edit).setup().get();
    }

    @Test
    public void republishesAChangedLine() {
        PubilshLineManage_ edit = openFirstLine();
        // the publish screen's 发布线路 does nothing here
        assertNull(text(edit, "发布线路"));
        // Both values come from the line published in setUp.
        assertEquals("300", ((EditText) edit.findViewById(R.id.edt_onlinebaojia)).getText().toString());
        assertEquals("小时", ((TextView) edit.findViewById(R.id.prescription)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_onlinebaojia)).setText("0");
        // A floor price of 0 is refused by the screen with this toast.
        press(edit.findViewById(R.id.btnRepublish));
        assertEquals("最低一票价格不能为0", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.edt_onlinebaojia)).setText("450");
        press(edit.findViewById(R.id.btnRepublish));
        await(() -> "重新发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same stored line at index 0 is updated: its floor price changes while its unit stays
        // 小时.
        assertEquals("450", lines.lines.get(0).FloorPrice);
        assertEquals("小时", lines.lines.get(0).TimeLinessUnit);
    }

    @Test
    public void takesALineOffline() {
        PubilshLineManage_ edit = openFirstLine();
        press(edit.findViewById(R.id.btnOffShelf));
        await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        // Taking the line offline sets its stored Published flag to 0.
        assertEquals(0, lines.lines.get(0).Published);
    }
}
