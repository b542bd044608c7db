package com.dh.wlzn.mellavik.activity.bidding;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.context;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.login;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.publish;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;
import backend.Goods;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.car.PubCarRecordActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.dialog.Biddingsuccess;
import com.dh.wlzn.mellavik.activity.goods.bidding.BiddingxqActivity_;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * B1 the bidding hall lists bidding goods; B2 a carrier bids with a truck; B4 the shipper's biddings; B5 the shipper
 * accepts the offer; B6 the shipper opens the bidder's truck.
 */
@RunWith(RobolectricTestRunner.class)
public class BiddingTest {
    private BackendServer server;
    private Goods goods;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        goods = server.area(Goods.class);
        login(server, "13800138001", 8);
        publish("钢材", "20", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void carrierBidsFromTheHallWithATruck() {
        login(server, "13800138002", 5);
        Activity hall = Robolectric.buildActivity(GoodsBiddingActivity_.class, new Intent().putExtra("city", "")).setup().get();
        await(() -> text(hall, "钢材尺寸不限") != null);
        clickRow(hall, "钢材尺寸不限");
        Intent detail = shadowOf(hall).getNextStartedActivity();

        Activity bid = Robolectric.buildActivity(BiddingxqActivity_.class, detail).setup().get();
        bid.findViewById(R.id.b_price).performClick();
        assertEquals("请输入竞价价格", ShadowToast.getTextOfLatestToast());

        CarEntity car = new CarEntity();
        car.setId(3);
        car.setCarNumber("京A12345");
        bid.findViewById(R.id.car_data).performClick();
        shadowOf(bid).receiveResult(shadowOf(bid).getNextStartedActivity(), 1001, new Intent().putExtra("cars", car));
        ((EditText) bid.findViewById(R.id.name_text)).setText("1500");
        bid.findViewById(R.id.b_price).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof Biddingsuccess);
        assertEquals(3, goods.offer(1).TruckId);
        assertEquals(1500.0, goods.offer(1).Price, 0);
    }

    @Test
    public void shipperAcceptsAnOffer() {
        login(server, "13800138002", 5);
        Activity bid = Robolectric.buildActivity(BiddingxqActivity_.class, new Intent().putExtra("good",
                GoodsService_.getInstance_(context()).getGoodsDetail("1", RequestHttpUtil.goodsDetailUrl))).setup().get();
        CarEntity car = new CarEntity();
        car.setId(3);
        bid.findViewById(R.id.car_data).performClick();
        shadowOf(bid).receiveResult(shadowOf(bid).getNextStartedActivity(), 1001, new Intent().putExtra("cars", car));
        ((EditText) bid.findViewById(R.id.name_text)).setText("1500");
        bid.findViewById(R.id.b_price).performClick();
        await(() -> goods.offer(1) != null);

        login(server, "13800138001", 8);
        Activity offers = Robolectric.buildActivity(BiddinglistActivity_.class, new Intent().putExtra("good",
                GoodsService_.getInstance_(context()).getGoodsDetail("1", RequestHttpUtil.goodsDetailUrl))).setup().get();
        await(() -> text(offers, "￥1500.0") != null);
        View row = (View) text(offers, "￥1500.0").getParent();
        row.findViewById(R.id.b_agree).performClick();
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(goods.offer(1).isAgree);
    }

    @Test
    public void shipperOpensMyBiddingsFromTheHall() {
        Activity hall = Robolectric.buildActivity(GoodsBiddingActivity_.class, new Intent().putExtra("city", "")).setup().get();
        hall.findViewById(R.id.layout_msg).performClick();
        Activity mine = Robolectric.buildActivity(MyBiddingActivity_.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        await(() -> text(mine, "钢材尺寸不限") != null);
        clickRow(mine, "钢材尺寸不限");
        Intent offers = shadowOf(mine).getNextStartedActivity();
        assertEquals(BiddinglistActivity_.class.getName(), offers.getComponent().getClassName());
        assertEquals(1, offers.getIntExtra("goodsId", 0));
    }

    @Test
    public void shipperOpensTheBiddersPublishedTruck() {
        login(server, "13800138002", 5);
        TrucksTestSupport.publish(TrucksTestSupport.addVehicle("京A12345"), 39.92, 116.44);
        Activity bid = Robolectric.buildActivity(BiddingxqActivity_.class, new Intent().putExtra("good",
                GoodsService_.getInstance_(context()).getGoodsDetail("1", RequestHttpUtil.goodsDetailUrl))).setup().get();
        bid.findViewById(R.id.car_data).performClick();
        Intent pick = shadowOf(bid).getNextStartedActivity();
        Activity records = Robolectric.buildActivity(PubCarRecordActivity_.class, pick).setup().get();
        await(() -> text(records, "京A12345") != null);
        clickRow(records, "京A12345");
        shadowOf(bid).receiveResult(pick, shadowOf(records).getResultCode(), shadowOf(records).getResultIntent());
        ((EditText) bid.findViewById(R.id.name_text)).setText("1500");
        bid.findViewById(R.id.b_price).performClick();
        await(() -> goods.offer(1) != null);

        login(server, "13800138001", 8);
        Activity offers = Robolectric.buildActivity(BiddinglistActivity_.class, new Intent().putExtra("good",
                GoodsService_.getInstance_(context()).getGoodsDetail("1", RequestHttpUtil.goodsDetailUrl))).setup().get();
        await(() -> text(offers, "￥1500.0") != null);
        clickRow(offers, "￥1500.0");
        Activity truck = Robolectric.buildActivity(BiddingCardetailsActivity_.class, shadowOf(offers).getNextStartedActivity()).setup().get();
        await(() -> text(truck, "京A12345") != null);
        assertTrue(text(truck, "厢式货车/9.6") != null && text(truck, "13800138002") != null);
    }
}
