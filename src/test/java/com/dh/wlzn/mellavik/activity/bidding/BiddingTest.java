/*
 * Exercises bidding from both sides, with one shipper account and several carrier accounts on one
 * backend. setUp logs in the shipper and publishes one goods entry. bid logs in a carrier,
 * publishes a truck and walks the hall, the bid detail, the truck picker and the price field until
 * the backend records the offer. myBiddings, state, offers and accept open the app's own screens
 * in order to read states and agree to an offer, and accept logs the shipper back in through
 * AccountTesting. The bids counter lets each bid wait for its own offer number.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.login;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.publish;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.Goods;
import backend.Orders;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.car.CarDetailActivity_;
import com.dh.wlzn.mellavik.activity.car.PubCarRecordActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.dialog.Biddingsuccess;
import com.dh.wlzn.mellavik.activity.dialog.PayPriceDialog;
import com.dh.wlzn.mellavik.activity.order.GuaranteePayActivity_;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.CreateOrderActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.activity.goods.bidding.BiddingxqActivity_;
import com.dh.wlzn.mellavik.entity.car.CarEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bidding hall lists bidding goods; a carrier bids with a truck; my biddings on both sides, open and
 * decided; the shipper accepts an offer and orders the winner's truck (after looking at another truck), with and
 * without a deposit; the shipper opens the bidder's truck.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BiddingTest {
    private BackendServer server;
    /**
     * The goods area of this test's backend, read to check the stored offers.
     */
    private Goods goods;
    /**
     * Offers placed by bid in the current test; the backend numbers offers from 1 in order, so the
     * n-th bid waits on goods.offer(n).
     */
    private int bids;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        goods = server.area(Goods.class);
        login(server, "13800138001", 8);
        // This entry shows in the hall under the row text "钢材尺寸不限" that the tests look for.
        publish("钢材", "20", true);
    }

    @After
    public void tearDown() {
        server.stop();
        // the deposit chosen stays in the app's statics, which a new start of the app (the next test) has not
        TempParams.price = "0";
    }

    @Test
    public void carrierBidsFromTheHallWithATruck() {
        // Replaces the shipper's login with a carrier, role 5, who may bid.
        login(server, "13800138002", 5);
        Activity hall = Robolectric.buildActivity(GoodsBiddingActivity_.class, new Intent().putExtra("city", "")).setup().get();
        await(() -> text(hall, "钢材尺寸不限") != null);
        clickRow(hall, "钢材尺寸不限");
        Intent detail = shadowOf(hall).getNextStartedActivity();

        Activity bid = Robolectric.buildActivity(BiddingxqActivity_.class, detail).setup().get();
        bid.findViewById(R.id.b_price).performClick();
        // A bid without a price only shows this toast.
        assertEquals("请输入竞价价格", ShadowToast.getTextOfLatestToast());

        CarEntity car = new CarEntity();
        car.setId(3);
        car.setCarNumber("京A12345");
        bid.findViewById(R.id.car_data).performClick();
        // Delivers the picker's result directly; 1001 is the result code that
        // PubCarRecordActivity_ sets, as MyTrucksTest asserts, and "cars" carries the chosen
        // truck.
        shadowOf(bid).receiveResult(shadowOf(bid).getNextStartedActivity(), 1001, new Intent().putExtra("cars", car));
        ((EditText) bid.findViewById(R.id.name_text)).setText("1500");
        bid.findViewById(R.id.b_price).performClick();
        // The success dialog shows only after the backend took the bid, so offer 1 then holds
        // truck 3 at 1500.
        await(() -> ShadowDialog.getLatestDialog() instanceof Biddingsuccess);
        assertEquals(3, goods.offer(1).TruckId);
        assertEquals(1500.0, goods.offer(1).Price, 0);
    }

    /** A carrier bids on the hall's goods (the row's text) with a new published truck of theirs, as a user does. */
    private void bid(String phone, String row, String number, String price) {
        login(server, phone, 5);
        TrucksTestSupport.publish(TrucksTestSupport.addVehicle(number), 39.92, 116.44);
        Activity hall = Robolectric.buildActivity(GoodsBiddingActivity_.class, new Intent().putExtra("city", "")).setup().get();
        await(() -> text(hall, row) != null);
        clickRow(hall, row);
        Activity bid = Robolectric.buildActivity(BiddingxqActivity_.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        bid.findViewById(R.id.car_data).performClick();
        Intent pick = shadowOf(bid).getNextStartedActivity();
        Activity records = Robolectric.buildActivity(PubCarRecordActivity_.class, pick).setup().get();
        await(() -> text(records, number) != null);
        clickRow(records, number);
        // Hands the picker's own result code and Intent back to the bid screen, as Android would
        // when the picker finishes.
        shadowOf(bid).receiveResult(pick, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        ((EditText) bid.findViewById(R.id.name_text)).setText(price);
        // Incremented before the click; the lambda needs an effectively final local, hence the
        // copy into offer.
        int offer = ++bids;
        bid.findViewById(R.id.b_price).performClick();
        await(() -> goods.offer(offer) != null);
    }

    /** My biddings as the hall's 消息 opens them, on the participated tab for a carrier. */
    private Activity myBiddings(boolean participated) {
        Activity hall = Robolectric.buildActivity(GoodsBiddingActivity_.class, new Intent().putExtra("city", "")).setup().get();
        hall.findViewById(R.id.layout_msg).performClick();
        Activity mine = Robolectric.buildActivity(MyBiddingActivity_.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        if (participated) {
            // Without this click the screen stays on its first tab, which accept and offers use
            // for the shipper.
            mine.findViewById(R.id.myParticipatein).performClick();
        }
        return mine;
    }

    /** The state my biddings show on the goods' row. */
    private static String state(Activity mine, String row) {
        await(() -> text(mine, row) != null);
        // The state sits in c_price on the same row as the goods text, found through that text
        // view's parent.
        return ((TextView) ((View) text(mine, row).getParent()).findViewById(R.id.c_price)).getText().toString();
    }

    /** The shipper's offers for the goods (the row's text), opened from my biddings, once the offer of this price shows. */
    private Activity offers(String row, String price) {
        Activity mine = myBiddings(false);
        await(() -> text(mine, row) != null);
        clickRow(mine, row);
        Activity offers = Robolectric.buildActivity(BiddinglistActivity_.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The price appears formatted from the offer, for example 1500 shows as "￥1500.0".
        await(() -> text(offers, price) != null);
        return offers;
    }

    /** The shipper logs in, opens the goods' offers from my biddings and agrees to the one of this price; returns the offers screen. */
    private Activity accept(String row, String price) throws Exception {
        AccountTesting.waitForNextActivity(AccountTesting.login("13800138001", "secret1"));
        Activity offers = offers(row, price);
        ((View) text(offers, price).getParent()).findViewById(R.id.b_agree).performClick();
        // Agreeing opens the payment dialog whose talk_failed and talk_success buttons lead to
        // ordering without or with a deposit.
        await(() -> ShadowDialog.getLatestDialog() instanceof PayPriceDialog);
        return offers;
    }

    @Test
    public void biddingsShowOpenThenWonOrFailedOnBothSides() throws Exception {
        bid("13800138002", "钢材尺寸不限", "京A12345", "1500");
        bid("13800138003", "钢材尺寸不限", "京B12345", "1400");
        // Carrier 3 was logged in last, so this is that carrier's participated list.
        assertEquals("竞价中", state(myBiddings(true), "钢材尺寸不限"));
        login(server, "13800138001", 8);
        assertEquals("竞价中", state(myBiddings(false), "钢材尺寸不限"));

        // Accepting the 1500 offer makes carrier 2 the winner and carrier 3's bid failed.
        accept("钢材尺寸不限", "￥1500.0");
        assertEquals("竞价成功", state(myBiddings(false), "钢材尺寸不限"));
        login(server, "13800138002", 5);
        assertEquals("竞价成功", state(myBiddings(true), "钢材尺寸不限"));
        login(server, "13800138003", 5);
        assertEquals("竞价失败", state(myBiddings(true), "钢材尺寸不限"));
    }

    @Test
    public void shipperOrdersTheWinnerWithAndWithoutADeposit() throws Exception {
        publish("水泥", "30", true);
        Accounts.Account shipper = server.area(Accounts.class).byPhone("13800138001");
        shipper.AuthState = 1; // the shipper's review passed
        // A balance of 1000 lets the deposit be paid from the wallet.
        shipper.WalletDetail.Balance = 1000;
        AccountTesting.setPayword("13800138001", "secret1", "123456");
        bid("13800138002", "钢材尺寸不限", "京A12345", "1500");
        // The same carrier bids on both entries, so offers 1 and 2 carry two different trucks.
        bid("13800138002", "水泥尺寸不限", "京A54321", "1200");
        Orders orders = server.area(Orders.class);
        // Viewing offer 2's truck first checks that the order still uses the accepted offer's
        // truck.
        Activity other = Robolectric.buildActivity(CarDetailActivity_.class, new Intent().putExtra("id", goods.offer(2).TruckId)).setup().get();
        await(() -> text(other, "京A54321") != null); // the shipper looked at another truck first

        Activity offers = accept("钢材尺寸不限", "￥1500.0");
        AccountTesting.press(ShadowDialog.getLatestDialog().findViewById(R.id.talk_failed));
        Activity order = Robolectric.buildActivity(CreateOrderActivity_.class, shadowOf(offers).getNextStartedActivity()).setup().get();
        AccountTesting.press(order.findViewById(R.id.btnSubmit));
        await(() -> orders.orders.size() == 1);
        assertEquals(goods.offer(1).TruckId, orders.order(1).TruckId);
        // Ordering through talk_failed carries no deposit.
        assertEquals(0, orders.order(1).CerMoney);

        offers = accept("水泥尺寸不限", "￥1200.0");
        AccountTesting.press(ShadowDialog.getLatestDialog().findViewById(R.id.talk_success));
        Activity deposit = Robolectric.buildActivity(GuaranteePayActivity_.class, shadowOf(offers).getNextStartedActivity()).setup().get();
        AccountTesting.press(deposit.findViewById(R.id.btnNext));
        order = Robolectric.buildActivity(CreateOrderActivity_.class, shadowOf(deposit).getNextStartedActivity()).setup().get();
        // The wrong pay password must be refused with a toast before the right one is accepted.
        for (String password : new String[] { "654321", "123456" }) {
            AccountTesting.press(order.findViewById(R.id.btnSubmit));
            AccountTesting.typePayword(password);
            if (password.equals("654321")) {
                AccountTesting.waitForToast("支付密码错误");
            }
        }
        await(() -> orders.orders.size() == 2);
        assertEquals(100, orders.order(2).CerMoney);
        // The deposit of 100 comes out of the wallet: 1000 − 100 = 900.
        assertEquals(900, shipper.WalletDetail.Balance, 0.001);
    }

    @Test
    public void carrierTapsReleasedThenParticipatedInMyBiddings() {
        bid("13800138002", "钢材尺寸不限", "京A12345", "1500");
        Activity mine = myBiddings(false);
        mine.findViewById(R.id.mysend).performClick();
        // A carrier is refused the released tab.
        assertEquals("你无权访问", ShadowToast.getTextOfLatestToast());
        mine.findViewById(R.id.myParticipatein).performClick();
        assertEquals("竞价中", state(mine, "钢材尺寸不限"));
    }

    @Test
    public void aFailedAgreeOpensNoPayment() throws Exception {
        bid("13800138002", "钢材尺寸不限", "京A12345", "1500");
        login(server, "13800138001", 8);
        Activity offers = offers("钢材尺寸不限", "￥1500.0");
        server.stop();
        server.point(); // the connection is lost: the backend no longer answers
        ((View) text(offers, "￥1500.0").getParent()).findViewById(R.id.b_agree).performClick();
        AccountTesting.waitForToast("未获取到数据");
        // With the backend gone, the agree request fails and no payment dialog may open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayPriceDialog);
    }

    @Test
    public void shipperOpensTheBiddersPublishedTruck() {
        bid("13800138002", "钢材尺寸不限", "京A12345", "1500");
        login(server, "13800138001", 8);
        Activity offers = offers("钢材尺寸不限", "￥1500.0");
        clickRow(offers, "￥1500.0");
        Activity truck = Robolectric.buildActivity(BiddingCardetailsActivity_.class, shadowOf(offers).getNextStartedActivity()).setup().get();
        await(() -> text(truck, "京A12345") != null);
        // The bidder's truck screen shows its type and length and the bidder's phone.
        assertTrue(text(truck, "厢式货车/9.6") != null && text(truck, "13800138002") != null);
    }
}
