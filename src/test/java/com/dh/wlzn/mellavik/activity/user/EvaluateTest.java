/*
 * Logs a user in through ContractTesting before each test and stops the server through it
 * afterwards. Two tests drive the goods rating screen built by open with an OrderStateInfo for
 * order 7, from 北京 to 上海. A missing comment is stopped on the screen, a rated comment is stored
 * with its score, and an unrated comment draws a refusal toast before the screen finishes. The
 * third test creates a completed order and rates from the 评价 queue of the Me tab, first as the
 * trucker and then as the shipper, checking each stored comment in submission order.
 */
package com.dh.wlzn.mellavik.activity.user;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.startLoggedIn;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;


import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarEvaluateActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsEvaluateActivity_;

import backend.BackendServer;
import backend.Contracts;

/** The trade partner is rated from the rating screen of an order. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = startLoggedIn("13900000011");
    }

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    private Activity open() {
        // Only the order's id and places are set; the screen receives this object under the
        // "goods" extra.
        OrderStateInfo goods = new OrderStateInfo();
        goods.OrderInfo = new OrderInfo();
        goods.OrderInfo.Id = 7;
        goods.OrderInfo.StartPlace = "北京";
        goods.OrderInfo.EndPlace = "上海";
        Intent intent = new Intent().putExtra("goods", goods);
        return Robolectric.buildActivity(GoodsevaluateActivity_.class, intent).setup().get();
    }

    @Test
    public void ratesTheTradePartner() throws Exception {
        final Activity a = open();
        a.findViewById(R.id.goods_evaluationsubmit).performClick();
        // The toast is checked right after the click with no wait, so the empty-comment check must
        // run before any request is sent.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((RatingBar) a.findViewById(R.id.wlzn_star)).setRating(4);
        ((TextView) a.findViewById(R.id.eva_text)).setText("准时送达");
        a.findViewById(R.id.goods_evaluationsubmit).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Stored comments are maps, and ServiceScore holds the star rating as the string "4".
        assertEquals("4", server.area(Contracts.class).comments.get(0).get("ServiceScore"));
    }

    @Test
    public void showsTheServersRefusalOfAnUnratedComment() throws Exception {
        final Activity a = open();
        ((TextView) a.findViewById(R.id.eva_text)).setText("一般");
        a.findViewById(R.id.goods_evaluationsubmit).performClick();
        // No rating was set, and the screen shows the refusal toast and then finishes.
        waitFor(() -> "请选择评价星级".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(a::isFinishing);
    }

    /** The rating screen that the row's 评论 opens from a 评价 queue of the Me tab. */
    private static Activity rating(String phone, Class<? extends Activity> queue) throws Exception {
        Activity list = ContractTesting.queue(phone, R.id.tab_pingjia, queue);
        // The queue loads twice (init and onResume) and lays its rows out again, so the row is looked up and
        // pressed in one step, while it shows and has a size.
        waitFor(() -> {
            // The row is found through its "钢材20.0吨" text, and the btn2 button in the same parent
            // is its 评论 control.
            View comment = ((View) GoodsTestSupport.text(list, "钢材20.0吨").getParent()).findViewById(R.id.btn2);
            // performClick returns true only when a listener handled the click, so the wait ends
            // only on a handled press.
            return comment.isShown() && comment.getWidth() > 0 && comment.getHeight() > 0 && comment.performClick();
        });
        // The press started the rating screen, which is built from the intent the queue launched.
        return Robolectric.buildActivity(EvaluateActivity_.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * From Me ▸ 评价: on the completed order (its receipt signed for) the trucker rates the shipper, the
     * screen showing the goods, and the shipper rates the trucker, the screen showing the truck.
     */
    @Test
    public void ratesFromTheEvaluateQueue() throws Exception {
        ContractTesting.completedOrder(server);
        Activity rate = rating(ContractTesting.TRUCKER, CarEvaluateActivity_.class);
        // The trucker's screen shows the goods with two spaces between name and weight, unlike the
        // queue row.
        assertEquals("钢材  20.0吨", ((TextView) rate.findViewById(R.id.goodsInfo)).getText().toString());
        AccountTesting.press(rate.findViewById(R.id.evaluationsubmit));
        // Submitting without a comment is refused with the toast at once, before any rating is
        // set.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rate.findViewById(R.id.wlzn_star)).setRating(5);
        ((TextView) rate.findViewById(R.id.eva_text)).setText("货主守信");
        AccountTesting.press(rate.findViewById(R.id.evaluationsubmit));
        waitFor(rate::isFinishing);
        assertEquals("5", server.area(Contracts.class).comments.get(0).get("ServiceScore"));
        // The first stored comment is the trucker's, and it refers to the completed order, which
        // has id 1 on the backend.
        assertEquals("1", server.area(Contracts.class).comments.get(0).get("OrderId").toString());

        Activity back = rating(ContractTesting.SHIPPER, GoodsEvaluateActivity_.class);
        // The shipper's screen shows the route and the truck instead of the goods.
        assertEquals("北京市 朝阳区-上海市 浦东新区", ((TextView) back.findViewById(R.id.place)).getText().toString());
        assertEquals("京A12345  厢式货车 9.6  18吨", ((TextView) back.findViewById(R.id.goodsInfo)).getText().toString());
        ((RatingBar) back.findViewById(R.id.wlzn_star)).setRating(4);
        ((TextView) back.findViewById(R.id.eva_text)).setText("准时送达");
        AccountTesting.press(back.findViewById(R.id.evaluationsubmit));
        waitFor(back::isFinishing);
        // The shipper's comment is stored second, at index 1.
        assertEquals("4", server.area(Contracts.class).comments.get(1).get("ServiceScore"));
    }
}
