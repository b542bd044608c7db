/*
 * Robolectric tests of the main screen's message tab and of push handling, run against an
 * in-process BackendServer. setUp gives one user two messages in different modules, shown as 【交易】
 * and 【钱包】. openMessages logs that user in and builds the main screen, keeping its
 * ActivityController in screen. messageTab and twentyNotices then wait until the first page has
 * loaded. The tests go through edit mode (mark all read, tick and delete), paging with the list
 * footer, pull-to-refresh and a screen destroyed mid-request. Pushes go through deliver, which
 * finds the receiver the manifest declares and calls it directly, and open, which waits for the
 * screen that receiver starts.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.context;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Messages;
import backend.Orders;

import cn.jpush.android.api.JPushInterface;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.car.CarDetailActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.goods.GoodsDetailActivity_;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.user.wallet.WalletActivity_;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderDetailActivity_;
import com.dh.wlzn.mellavik.activity.wholeorder.WholeOrderMainActivity_;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Messages by module, marking all read and deleting, a push spoken aloud and opened. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Started per test in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Kept so that twentyNotices can add messages for the same user after setUp.
     */
    private int userId;
    /**
     * Kept by openMessages so a test can pause, stop and destroy the main screen itself.
     */
    private ActivityController<MainActivity_> screen;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
        userId = AccountTesting.user(server, "13800009101", "secret1").UserId;
        Messages messages = server.area(Messages.class);
        // The two messages differ in module; the tab shows the first under 【交易】 and the second
        // under 【钱包】, as the tests' texts show.
        messages.add(userId, 1, 3, "订单已签收", "");
        messages.add(userId, 2, 30, "余额到账100元", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity_ messageTab() throws Exception {
        MainActivity_ main = openMessages();
        // Both messages present means the first page has loaded, so the tests can find rows by
        // their text.
        await(() -> text(main, "【交易】订单已签收") != null && text(main, "【钱包】余额到账100元") != null);
        return main;
    }

    /** Logs in and opens the message tab. */
    private MainActivity_ openMessages() throws Exception {
        // Logs in through the login screen and builds the main screen from the Intent that login
        // starts.
        Intent afterLogin = AccountTesting.waitForNextActivity(AccountTesting.login("13800009101", "secret1"));
        screen = Robolectric.buildActivity(MainActivity_.class, afterLogin).setup();
        MainActivity_ main = screen.get();
        main.findViewById(R.id.tab_messageview).performClick();
        return main;
    }

    /** Twenty system notices come on top of the two messages, so the first page holds only the notices. */
    private MainActivity_ twentyNotices() throws Exception {
        for (int i = 1; i <= 20; i++) {
            // Twenty messages of a third module, shown as 【系统】, on top of setUp's two: 22 in all.
            server.area(Messages.class).add(userId, 3, 1, "系统通知" + i, "");
        }
        MainActivity_ main = openMessages();
        // The twentieth notice on screen signals that the first page has loaded.
        await(() -> text(main, "【系统】系统通知20") != null);
        return main;
    }

    @Test
    public void modulesListTheirMessagesAndOpenOrdersOrWallet() throws Exception {
        MainActivity_ main = messageTab();
        // A trade message opens the whole-order screen.
        clickRow(main, "【交易】订单已签收");
        assertEquals(WholeOrderMainActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The wallet filter lists only wallet messages; the trade one's absence is checked after
        // the wallet one has appeared.
        main.findViewById(R.id.msgs_wallet).performClick();
        await(() -> text(main, "【钱包】余额到账100元") != null);
        assertNull(text(main, "【交易】订单已签收"));
        clickRow(main, "【钱包】余额到账100元");
        assertEquals(WalletActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void marksAllReadAndDeletesTheTickedMessage() throws Exception {
        MainActivity_ main = messageTab();
        // all_read is pressed in edit mode; a read message is shown in gray.
        main.findViewById(R.id.edit).performClick();
        main.findViewById(R.id.all_read).performClick();
        // The null check comes first, so getCurrentTextColor is never called on a row that has not
        // appeared yet.
        await(() -> text(main, "【钱包】余额到账100元") != null
                && text(main, "【钱包】余额到账100元").getCurrentTextColor() == Color.GRAY
                && text(main, "【交易】订单已签收").getCurrentTextColor() == Color.GRAY);

        // Edit is pressed again to show the tick boxes, and idling lets the rows rebuild before
        // one is looked up.
        main.findViewById(R.id.edit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The message text's parent is its row, which holds that row's tick box.
        View row = (View) text(main, "【钱包】余额到账100元").getParent();
        ((CheckBox) row.findViewById(R.id.changestate)).setChecked(true);
        main.findViewById(R.id.delete_msg).performClick();
        // Only the ticked wallet message goes; the trade message must stay.
        await(() -> text(main, "【钱包】余额到账100元") == null && text(main, "【交易】订单已签收") != null);
    }

    /** An edit given up once: a later mark-all-read must still reach the server. */
    @Test
    public void markingAllReadAfterAnEditWasCancelledStillMarksThem() throws Exception {
        MainActivity_ main = messageTab();
        // Edit is opened and cancelled, each followed by an idle so its posted work runs before
        // the next press.
        main.findViewById(R.id.edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.edit).performClick();
        main.findViewById(R.id.all_read).performClick();
        await(() -> text(main, "【钱包】余额到账100元").getCurrentTextColor() == Color.GRAY
                && text(main, "【交易】订单已签收").getCurrentTextColor() == Color.GRAY);
    }

    /** The screen goes (turned or closed) while mark-all-read is out; its answer then finds the messages gone. */
    @Test
    public void theScreenIsLeftWhileMarkingAllReadIsOut() throws Exception {
        MainActivity_ main = messageTab();
        List<Runnable> held = new ArrayList<>();
        // Replaces the AndroidAnnotations background executor with one that only stores tasks, so
        // the mark-all-read request waits until the screen is gone.
        BackgroundExecutor.setExecutor(held::add);
        try {
            main.findViewById(R.id.edit).performClick();
            main.findViewById(R.id.all_read).performClick();
        } finally {
            // Restored in finally so later background work, here and in other tests, runs again
            // even if a click throws.
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        screen.pause().stop().destroy(); // before the request has answered
        // The held tasks run on a thread of their own, as a background request would, and join
        // waits for them to end.
        Thread request = new Thread(() -> held.forEach(Runnable::run));
        request.start();
        request.join();
        shadowOf(Looper.getMainLooper()).idle(); // its answer lands
        // The two clicks queued exactly one background task. The test passes if its answer lands
        // on the destroyed screen without throwing.
        assertEquals(1, held.size());
    }

    /** Scrolls to the list's end and presses its footer as the user does; the list loads two seconds later. */
    private static void loadMore(ListView rows) {
        // Selects the last message row so the footer comes into view. For example, a count of 22
        // with one footer selects position 20, the row just above it.
        rows.setSelection(rows.getCount() - rows.getFooterViewsCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The footer's hint text sits inside the footer view, so its parent is the view that takes
        // the press.
        AccountTesting.press((View) rows.findViewById(R.id.xlistview_footer_hint).getParent());
        // Advancing the main looper's clock by two seconds runs the delayed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int messageRows(ListView rows) {
        // Leaves out header and footer. For example, a count of 22 with one header and one footer
        // gives 20 message rows.
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    @Test
    public void loadingMoreKeepsTheFirstPageAndMarkingReadShowsEachMessageOnce() throws Exception {
        MainActivity_ main = twentyNotices();
        ListView rows = main.findViewById(R.id.xListView);
        // The first page holds 20 rows out of the 22 messages.
        assertEquals(20, messageRows(rows));

        loadMore(rows);
        // Waits for any change, then requires exactly 22: the first page kept, plus the two left
        // over.
        await(() -> messageRows(rows) != 20);
        assertEquals(22, messageRows(rows));
        // At the end of the list the trade message, from the second page, is on screen.
        rows.setSelection(rows.getCount() - rows.getFooterViewsCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(text(main, "【交易】订单已签收"));
        // Scrolled back to the first message row, the newest notice is still there, so loading
        // more did not replace the first page.
        rows.setSelection(rows.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(text(main, "【系统】系统通知20"));

        // marking all read reloads the list from its first page
        main.findViewById(R.id.edit).performClick();
        main.findViewById(R.id.all_read).performClick();
        // Marking all read reloads only the first page, which brings the count back from 22 to 20.
        await(() -> messageRows(rows) != 22);
        assertEquals(20, messageRows(rows));
    }

    /** Drags the list by dy pixels, times over, as a finger does: rows leaving one end are reused at the other. */
    private static void scroll(ListView rows, int dy, int times) {
        for (int i = 0; i < times; i++) {
            rows.scrollListBy(dy);
            // Each idle lets the list lay out and rebind the rows it recycled before the next
            // drag.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The messages whose box is ticked among the rows on screen. */
    private static Set<String> ticked(ListView rows) {
        Set<String> ticked = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Header and footer children have no tick box, so a null box is skipped.
            CheckBox box = rows.getChildAt(i).findViewById(R.id.changestate);
            if (box != null && box.isChecked()) {
                // The set holds the text of msg_main, the same text the tests search for.
                ticked.add(((TextView) rows.getChildAt(i).findViewById(R.id.msg_main)).getText().toString());
            }
        }
        return ticked;
    }

    @Test
    public void aTickedMessageStaysWithItsRowWhileScrollingAndIsTheOneDeleted() throws Exception {
        MainActivity_ main = twentyNotices();
        ListView rows = main.findViewById(R.id.xListView);
        main.findViewById(R.id.edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = (View) text(main, "【系统】系统通知20").getParent();
        ((CheckBox) row.findViewById(R.id.changestate)).setChecked(true);

        // scrolled down, the rows that take the ticked row's place show no tick
        scroll(rows, row.getHeight(), 10);
        assertNull(text(main, "【系统】系统通知20"));
        // No tick on screen means a recycled row does not keep the tick of the message it showed
        // before.
        assertEquals(Collections.emptySet(), ticked(rows));
        scroll(rows, -row.getHeight(), 10);
        // Scrolled back, the tick is on the same message, so the ticked state follows the message
        // rather than the row view.
        assertEquals(Collections.singleton("【系统】系统通知20"), ticked(rows));

        main.findViewById(R.id.delete_msg).performClick();
        // Of the 21 messages left, the reloaded first page shows 20, with notice 19 now on it.
        await(() -> text(main, "【系统】系统通知19") != null && text(main, "【系统】系统通知20") == null
                && messageRows(rows) == 20);
    }

    @Test
    public void loadingMoreWhileRefreshingKeepsTheList() throws Exception {
        MainActivity_ main = messageTab();
        ListView rows = main.findViewById(R.id.xListView);
        // pulls the list down past its header and lets go, then presses the footer before the refresh is done
        rows.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The move goes from y = 0 to y = 400, which drags the list down past its header.
        rows.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        rows.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
        // Refresh finishing is seen as the adapter being replaced, so the adapter before it is
        // kept.
        android.widget.ListAdapter before = rows.getAdapter();
        loadMore(rows);
        await(() -> rows.getAdapter() != before && text(main, "【交易】订单已签收") != null);
        // Two rows, the two messages, means the footer pressed during the refresh neither doubled
        // nor dropped them.
        assertEquals(2, messageRows(rows));
    }

    /** Hands the push to the receiver the manifest declares for it, as the system does. */
    private static void deliver(Intent push) throws Exception {
        // The package and a category named after the app's package let the query match the
        // receiver declared for this push.
        push.setPackage(context().getPackageName()).addCategory(context().getPackageName());
        List<ResolveInfo> receivers = context().getPackageManager().queryBroadcastReceivers(push, 0);
        // Takes the first matching receiver, built by reflection from its class name, and calls
        // onReceive directly. An empty match list throws here.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(context(), push);
    }

    @Test
    public void pushIsSpokenAndOpensItsGoods() throws Exception {
        GoodsTestSupport.login(server, "13800009102", 8);
        GoodsTestSupport.publish("钢材", "20", false);
        // The push's Data is the id of the goods published just before, which the opened detail
        // must show.
        String push = "{\"MessageType\":45,\"Alert\":\"您有新的货源\",\"Data\":1}";

        // A received custom message is the path that speaks the alert.
        deliver(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, push));
        // The speech engine comes up (Robolectric's engine leaves that to the test) and speaks the alert.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("您有新的货源", engine.getLastSpokenText());

        // Opening the notification carries the same JSON as its alert, and the receiver starts the
        // goods detail.
        deliver(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_ALERT, push));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver starts its screen through the application, so the Intent is read from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity_.class, opened).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.goods_name)).getText().toString().startsWith("钢材"));
    }

    /** The opened push's screen, once the receiver (and its order query) has started it. */
    private static Intent open(String push) throws Exception {
        deliver(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_ALERT, push));
        // A one-element array lets the lambda store the Intent it polls for.
        Intent[] opened = new Intent[1];
        // Polls until the receiver has started a screen, since for an order push that happens only
        // after the order query answers.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return opened[0];
    }

    @Test
    public void pushesOpenTheirOrderOrTruck() throws Exception {
        // The order goes straight into the server's order list, with the published goods as its
        // goods and the logged-in user as its shipper.
        Orders.Order order = new Orders.Order();
        order.Id = 1;
        order.GoodsId = 1;
        order.ShipperId = GoodsTestSupport.login(server, "13800009103", 8).UserId;
        order.Shipmentfee = "100";
        GoodsTestSupport.publish("钢材", "20", false);
        server.area(Orders.class).orders.add(order);
        // Type 3 with Data 1 names the order just added, and it opens the order detail showing the
        // goods.
        Activity orderDetail = Robolectric.buildActivity(OrderDetailActivity_.class, open("{\"MessageType\":3,\"Data\":1}")).setup().get();
        await(() -> text(orderDetail, "钢材") != null);
        // an order push for an order the user cannot find any more opens the main screen
        assertEquals(MainActivity_.class.getName(), open("{\"MessageType\":3,\"Data\":9}").getComponent().getClassName());

        TrucksTestSupport.login(server, "13800009104");
        TrucksTestSupport.publish(TrucksTestSupport.addVehicle("京A12345"), 39.92, 116.44);
        // Type 46 opens the truck detail, which must show the plate just published.
        Activity truck = Robolectric.buildActivity(CarDetailActivity_.class, open("{\"MessageType\":46,\"Data\":2}")).setup().get();
        await(() -> "京A12345".contentEquals(((TextView) truck.findViewById(R.id.car_number)).getText()));
    }
}
