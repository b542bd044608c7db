/*
 * Holds static helpers that drive the carrier's publish-line form end to end, plus tests that use
 * them. lines() logs in and opens the lines screen. form() opens the publish form and fills it:
 * places come from faked picker results, the duration unit from the popup list, and the price and
 * frequency from typed fields. publish() submits that form and waits for success. ManageMyLineTest
 * and ShipOnLineTest reuse these helpers, so the fixed values here (floor 300, 10 tons at 2.5) are
 * what those tests rely on. The tests check the hour-duration limit, the stored order and fields
 * of two lines, the listing's duration text, and a second price tier surviving a retyped first.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.car;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;
import backend.InvoicesLines;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.dedicatedline.DedicatedlineActivity;
import com.dh.wlzn.mellavik.activity.dedicatedline.DedicatedlineActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publishing dedicated lines with their price ladder and duration, in hours and in days. */
@RunWith(RobolectricTestRunner.class)
public class PublishLineTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the login screen and opens Home ▸ 专线. */
    public static DedicatedlineActivity lines(String phone) throws Exception {
        // The account must already exist with password secret1; login drives the login screen, and
        // the main screen is built from the intent it started.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(phone, "secret1"))).setup().get();
        press(main.findViewById(R.id.main_tab)); // the main screen opens on the Orders tab after an order was made
        // Waits for the tab bar to appear after switching tabs.
        await(() -> main.findViewById(R.id.bottom_layoutfour) != null);
        press(main.findViewById(R.id.bottom_layoutfour));
        return Robolectric.buildActivity(DedicatedlineActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Presses the place and picks it the way the city selector returns it. */
    public static void pick(DedicatedlinecarActivity_ a, int view, String showView, String name, int id) {
        press(a.findViewById(view));
        Intent asked = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, 1001, new Intent().putExtra("showView", showView).putExtra("showData", name).putExtra("selectAeraId", id));
    }

    /** The lines screen ▸ 发布, the form filled: 北京 朝阳区 to 上海 浦东新区 in the given duration, 2.5 a ton from 10 tons, 300 the least. */
    public static DedicatedlinecarActivity_ form(DedicatedlineActivity lines, String duration, String unit) {
        press(lines.findViewById(R.id.send));
        DedicatedlinecarActivity_ a = Robolectric.buildActivity(DedicatedlinecarActivity_.class, shadowOf(lines).getNextStartedActivity()).setup().get();
        pick(a, R.id.startPlace, "startplace", "北京-朝阳区", 110105);
        pick(a, R.id.endPlace, "endplace", "上海-浦东新区", 310115);
        // The unit popup is the application's latest popup window; its item 0 is 小时 and item 1 is
        // 天, chosen by the unit argument.
        press(a.findViewById(R.id.prescription));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, unit.equals("小时") ? 0 : 1, 0);
        ((EditText) a.findViewById(R.id.edt_shixiao)).setText(duration);
        ((EditText) a.findViewById(R.id.edt_day)).setText("1");
        ((EditText) a.findViewById(R.id.edt_times)).setText("3");
        ((EditText) a.findViewById(R.id.edt_onlinebaojia)).setText("300");
        ((EditText) a.findViewById(R.id.yunliang)).setText("10");
        ((EditText) a.findViewById(R.id.baojia)).setText("2.5");
        ((EditText) a.findViewById(R.id.edt_shuoming)).setText("每日发车");
        // Returned unsubmitted, so callers can check validation or change fields first.
        return a;
    }

    /** Publishes the line of {@link #form} as the carrier logged in on the lines screen. */
    public static void publish(DedicatedlineActivity lines, String duration, String unit) {
        DedicatedlinecarActivity_ a = form(lines, duration, unit);
        press(a.findViewById(R.id.btn_newpub));
        // Waits for both the form closing and the success toast, so the line is known to be stored
        // before the caller goes on.
        await(() -> a.isFinishing() && ShadowToast.showedToast("发布专线成功"));
    }

    @Test
    public void publishesALineInHoursAndOneInDays() throws Exception {
        user(server, "13800000013", "secret1").UserRole = 6;
        DedicatedlineActivity lines = lines("13800000013");
        // A duration of 30 in 小时 is filled in so that the hour limit is hit on submit.
        DedicatedlinecarActivity_ a = form(lines, "30", "小时");
        // the manage screen's buttons do nothing here
        assertNull(text(a, "重新发布"));
        assertNull(text(a, "下架"));
        press(a.findViewById(R.id.btn_newpub));
        // 30 hours is refused with this notice and the form stays open, so the field is corrected
        // and the form resubmitted.
        assertEquals(a.getString(R.string.dedicatedline_hourShixiao_notice), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edt_shixiao)).setText("5");
        press(a.findViewById(R.id.btn_newpub));
        await(() -> a.isFinishing() && ShadowToast.showedToast("发布专线成功"));
        // The days line is published from the same lines screen, which the first publish returned
        // to.
        publish(lines, "2", "天");

        // Index 0 holds the days line although it was published second, and index 1 holds the
        // hours line, so the server keeps the newest line first.
        InvoicesLines.Line days = server.area(InvoicesLines.class).lines.get(0);
        assertEquals("天", days.TimeLinessUnit);
        assertEquals(310115, days.EndPlaceId);
        // The price tier is stored as a map whose Price value is a Double.
        assertEquals(2.5, (Double) days.SpecialLinePriceList.get(0).get("Price"), 0);
        assertEquals("小时", server.area(InvoicesLines.class).lines.get(1).TimeLinessUnit);
        // A fresh login lists both lines, each showing its duration joined to its unit, such as
        // 5小时 and 2天.
        DedicatedlineActivity shown = lines("13800000013");
        await(() -> text(shown, "5小时") != null && text(shown, "2天") != null);
    }

    @Test
    public void aSecondTierStaysWhenTheFirstIsRetyped() throws Exception {
        user(server, "13800000013", "secret1").UserRole = 6;
        DedicatedlinecarActivity_ a = form(lines("13800000013"), "30", "小时");
        // Adds a second price tier, whose tonnage field is yunliang2.
        press(a.findViewById(R.id.btn_add));
        EditText second = a.findViewById(R.id.yunliang2);
        second.setText("20");
        ((EditText) a.findViewById(R.id.yunliang)).setText("");
        // The first tier is cleared, then focus is moved onto the second tier, which is where the
        // screen would react. The test asserts the second tier keeps its 20.
        second.requestFocus();
        assertEquals("20", second.getText().toString());
    }
}
