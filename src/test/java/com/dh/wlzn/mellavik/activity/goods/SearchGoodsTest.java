/*
 * Covers finding goods as a second user. setUp publishes 钢材 (20) and 水泥 (50) as one account, then
 * logs in another, so every search runs against someone else's goods. Each test builds the next
 * screen from the intent the previous one started: search form, result list, then goods detail.
 * The tests cover a rejected and an accepted amount range, a backend that stops answering
 * mid-load, a spoken search, and calling the shipper before applying to trade.
 */
package com.dh.wlzn.mellavik.activity.goods;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.login;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.publish;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.ApplyTradeActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Searching goods by amount or by voice, opening the goods detail from the results, calling the shipper and recording the outcome. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so each test sees only the two goods published below.
        server = BackendServer.start(0).point();
        login(server, "13800138001", 8);
        // Published as 13800138001, the shipper whose number the call test expects to dial.
        publish("钢材", "20", false);
        publish("水泥", "50", false);
        // From here on, every screen acts as this second account.
        login(server, "13800138002", 5);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchesByAmountAndOpensTheDetail() {
        Activity search = Robolectric.buildActivity(SearchGoodsActivity_.class).setup().get();
        ((EditText) search.findViewById(R.id.min_weight)).setText("30");
        ((EditText) search.findViewById(R.id.max_weight)).setText("10");
        // A minimum of 30 above a maximum of 10 is rejected with a toast, and no list screen is
        // started.
        search.findViewById(R.id.search_goods).performClick();
        assertEquals("最小数量不能大于最大数量", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.min_weight)).setText("10");
        ((EditText) search.findViewById(R.id.max_weight)).setText("30");
        // The range 10 to 30 lets through 钢材 at 20 but not 水泥 at 50.
        search.findViewById(R.id.search_goods).performClick();
        Activity list = Robolectric.buildActivity(SearchGoodsListActivity_.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        await(() -> text(list, "钢材") != null);
        assertNull(text(list, "水泥"));

        clickRow(list, "钢材");
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity_.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.goods_name)).getText().length() > 0);
        // The detail title joins the name, the weight as 20.0 and the unit 吨, with two spaces
        // after the name.
        assertEquals("钢材  20.0吨", ((TextView) detail.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("北京市 朝阳区", ((TextView) detail.findViewById(R.id.start_place)).getText().toString());
    }

    @Test
    public void aLostConnectionEndsTheLoading() throws Exception {
        Activity search = Robolectric.buildActivity(SearchGoodsActivity_.class).setup().get();
        // The list screen is requested while the backend still runs; it is built only after the
        // backend stops, so its load fails.
        search.findViewById(R.id.search_goods).performClick();
        server.stop();
        server.point(); // the connection is lost: the backend no longer answers
        Robolectric.buildActivity(SearchGoodsListActivity_.class, shadowOf(search).getNextStartedActivity()).setup();
        // An empty or failed load must end with the 未获取到数据 toast.
        AccountTesting.waitForToast("未获取到数据");
        // Running the pending main-thread work lets the loading dialog's dismissal take effect
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The shared loading dialog must not be left on screen after the failure.
        assertFalse(BaseActivity.createDialog.isShowing());
    }

    @Test
    public void searchesBySpeakingIntoTheSearchField() throws Exception {
        Activity search = Robolectric.buildActivity(SearchGoodsActivity_.class).setup().get();
        // Speaks the phrase at the search control; the returned shadow records what the app says
        // back.
        ShadowTextToSpeech speech = GoodsTestSupport.speak(search, search.findViewById(R.id.search_goods), "北京到上海的货");
        // The spoken search starts the list screen on its own, so the test waits for that intent.
        Activity list = Robolectric.buildActivity(SearchGoodsListActivity_.class, AccountTesting.waitForNextActivity(search)).setup().get();
        assertEquals("北京到上海的货源已找到", speech.getLastSpokenText());
        // A spoken route with no amount finds both published goods.
        await(() -> text(list, "钢材") != null && text(list, "水泥") != null);
    }

    @Test
    public void callsTheShipperAndRecordsTheDeal() {
        // Stored before any screen opens, so the detail screen reads an AuthState of 1 when the
        // call is pressed.
        SPUtils.put(GoodsTestSupport.context(), "AuthState", 1);
        Activity search = Robolectric.buildActivity(SearchGoodsActivity_.class).setup().get();
        search.findViewById(R.id.search_goods).performClick();
        Activity list = Robolectric.buildActivity(SearchGoodsListActivity_.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        await(() -> text(list, "钢材") != null);
        clickRow(list, "钢材");
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity_.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.goods_name)).getText().length() > 0);

        press(detail.findViewById(R.id.call));
        // The dial intent carries the number of the account that published the goods.
        assertEquals("tel:13800138001", shadowOf(detail).getNextStartedActivity().getDataString());
        // Reporting a successful talk in the follow-up dialog leads to the trade application.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.talk_success));
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyTradeActivity_.class.getName(), apply.getComponent().getClassName());
        // The application screen receives the whole goods entity, not just its id.
        assertEquals("钢材", ((GoodsEntity) apply.getSerializableExtra("goods")).getGoodsName());
    }
}
