/*
 * Drives the fuel-card screens against the backend from AccountTesting.start. recharge adds
 * recharge records directly to the backend's FuelChild area, so the records screen has data to
 * list. The first test claims a card for a vehicle chosen on the car list, handing the picker's
 * result back by hand, then reopens the card list and follows the detail to its records. The
 * second test seeds a card assigned to a user, logs in through the login screen, reaches that card
 * through a home tile, and opens its records.
 */
package com.dh.wlzn.mellavik.activity.user.oilcard;

import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.addVehicle;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.login;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import backend.Accounts;
import backend.BackendServer;
import backend.FuelChild;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.car.ManagerCarNewActivity_;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My fuel cards and a card's detail, the card distributed to me, claiming a card for a vehicle, its recharge records. */
@RunWith(RobolectricTestRunner.class)
public class OilcardTest {
    /**
     * Backend for the current test, started fresh in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds one recharge record for a card: the card id is stored as a string and the amount as
     * OilAccount. The first test expects a record with State 1 to show 已转账, and a double amount of
     * 800 to show as 800.0.
     */
    private void recharge(int cardId, String number, double money) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Oid", 1);
        m.put("OilCardId", String.valueOf(cardId));
        m.put("OilAccount", money);
        m.put("State", 1);
        m.put("OilCardNumber", number);
        m.put("FinishedTime", "2030-01-02 10:00:00");
        server.area(FuelChild.class).recharges.add(m);
    }

    /** Me ▸ my fuel cards ▸ add, a vehicle picked; the card is listed, its detail and records open. */
    @Test
    public void claimsACardForAVehicleThenViewsItAndItsRecords() {
        // The vehicle has to exist before the car picker opens, or there would be no row to click.
        login(server, "13900139101");
        addVehicle("京A12345");
        ActivityController<MyOilcardActivity_> list = Robolectric.buildActivity(MyOilcardActivity_.class).setup();
        // qued opens the add-card screen from the card list.
        list.get().findViewById(R.id.qued).performClick();
        Activity add = Robolectric.buildActivity(AddoilcardActivity_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // Submitting without a card number must stop at the 请填写油卡卡号 toast.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请填写油卡卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.cardnum)).setText("1000113300001234");
        add.findViewById(R.id.carnumber).performClick();
        // The picker's request intent is kept, because receiveResult below needs it to match the
        // result to the request.
        Intent pick = shadowOf(add).getNextStartedActivity();
        Activity cars = Robolectric.buildActivity(ManagerCarNewActivity_.class, pick).setup().get();
        await(() -> text(cars, "京A12345") != null);
        GoodsTestSupport.clickRow(cars, "京A12345");
        // Delivers the picker's result code and intent to the add screen as if the picker had
        // finished.
        shadowOf(add).receiveResult(pick, shadowOf(cars).getResultCode(), shadowOf(cars).getResultIntent());
        add.findViewById(R.id.submit).performClick();
        // The add screen finishing means the submission succeeded.
        await(add::isFinishing);

        // Sends the list to the background and back, so whatever it does on returning runs, as it
        // would after the add screen closes; the new card then shows with its plate.
        list.pause().stop().restart().start().resume();
        await(() -> text(list.get(), "车牌号:京A12345") != null);
        GoodsTestSupport.clickRow(list.get(), "1000113300001234");
        Activity detail = Robolectric.buildActivity(OilcardDetailActivity_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertTrue(text(detail, "1000113300001234") != null);

        // The record is added only after the detail opens and before the records screen is built,
        // so the first load of that screen already sees it.
        recharge(1, "1000113300001234", 800);
        detail.findViewById(R.id.Recharge_record).performClick();
        Activity records = Robolectric.buildActivity(CardRechargerecord_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> text(records, "800.0") != null && text(records, "已转账") != null);
    }

    /** The carrier home's fuel-card tile shows the card distributed to me, then its records. */
    @Test
    public void theHomeTileShowsTheCardDistributedToMe() throws Exception {
        // The role is set on the backend account before login, so the login answer carries it.
        Accounts.Account a = AccountTesting.user(server, "13900139102", "secret1");
        a.UserRole = 5;
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("woi_id", 7);
        card.put("woi_cardNumber", "1000113300007777");
        // The card is assigned to this user by storing the user's id, as a string, in
        // woi_truckUserId.
        card.put("woi_truckUserId", String.valueOf(a.UserId));
        server.area(FuelChild.class).cards.add(card);
        // A 300 record for card 7, which the records screen has to show.
        recharge(7, "1000113300007777", 300);

        // Logs in through the login screen and builds the main screen from the intent it starts,
        // so the main screen sees a real signed-in session.
        Activity main = Robolectric.buildActivity(MainActivity_.class,
                AccountTesting.waitForNextActivity(AccountTesting.login("13900139102", "secret1"))).setup().get();
        View tile = main.findViewById(R.id.bottom_layoutwo_left);
        // The tile is driven by a down touch and then an up touch instead of performClick, so its
        // touch handling is what starts the next screen.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The card screen is started asynchronously, so the test waits for the intent before
        // building it.
        Activity mine = Robolectric.buildActivity(MyOilcardNewActivity_.class, waitNext(main)).setup().get();
        assertTrue(text(mine, "1000113300007777") != null);

        // The records screen opened from here has to list the distributed card's 300 record and
        // its number.
        mine.findViewById(R.id.Recharge_record).performClick();
        Activity records = Robolectric.buildActivity(CardRechargerecord_.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        await(() -> text(records, "300.0") != null);
        assertTrue(text(records, "1000113300007777") != null);
    }

    /**
     * Waits for the next activity the given screen starts and returns its intent.
     */
    private static Intent waitNext(Activity a) throws Exception {
        return AccountTesting.waitForNextActivity(a);
    }
}
