/*
 * Drives the goods-publishing screens under Robolectric and checks what the in-process backend
 * stored. Each test gets a new server and a shipper logged in by setUp, and tearDown stops that
 * server. The pick and submit helpers act for the user. pick presses a control and hands the
 * picker's answer back with result code 1001. submit waits for the form's units, fills places,
 * date, name, unit and weight, presses send and returns the screen started next. Because the
 * backend is new for each test, records are read back by publishing order, as goods(1) and
 * goods(2).
 */
package com.dh.wlzn.mellavik.activity.goods;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.login;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.publish;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.Common;
import backend.Goods;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.bidding.GoodsBiddingActivity_;
import com.dh.wlzn.mellavik.activity.user.MyPubRecordActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing goods from the home tile, picking one of my published goods, publishing goods for bidding from the hall. */
@RunWith(RobolectricTestRunner.class)
public class PublishGoodsTest {
    private BackendServer server;
    private Goods goods;
    private Accounts.Account shipper;

    @Before
    public void setUp() throws Exception {
        // A new backend for every test keeps goods numbering starting at 1, which the assertions
        // below rely on.
        server = BackendServer.start(0).point();
        goods = server.area(Goods.class);
        // Logs in the shipper whose UserId is later used to find the uploaded photo.
        shipper = login(server, "13800138001", 8);
    }

    @After
    public void tearDown() {
        // Stops this test's backend so the next setUp can start its own.
        server.stop();
    }

    /** A picker screen opened by pressing the control answers with this result. */
    private static void pick(Activity form, int id, Intent result) {
        // Pressing the control starts the picker screen; getNextStartedActivity takes that intent
        // off the queue so it can be answered.
        press(form.findViewById(id));
        // Delivers the answer as if the picker had finished with result code 1001 and this intent
        // as its data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1001, result);
    }

    /** Fills the form Beijing Chaoyang to Shanghai Pudong, 20 of the unit picked (null: none picked), and submits it; returns the next screen. */
    private Intent submit(Activity form, String name, String unit) throws Exception {
        // The form loads the goods units as it opens; a user submits once they are there.
        java.lang.reflect.Field units = SendgoodsFragment.class.getDeclaredField("unit");
        // The unit field is read by reflection whatever its declared access.
        units.setAccessible(true);
        // The form's fragment sits in the main_content container; it is the object whose unit
        // field is polled.
        Object fragment = ((android.support.v4.app.FragmentActivity) form).getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Polls until the fragment has loaded its units, since submitting earlier would race that
        // load.
        await(() -> {
            try {
                return units.get(fragment) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked exception, so it is rethrown as an
                // AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });
        // Start place, end place and loading date are answered in the shape the picker screens
        // return.
        pick(form, R.id.good_startplace, new Intent().putExtra("showView", "startplace").putExtra("selectAeraId", 110105).putExtra("showData", "北京市-朝阳区"));
        pick(form, R.id.good_endtplace, new Intent().putExtra("showView", "endplace").putExtra("selectAeraId", 310115).putExtra("showData", "上海市-浦东新区"));
        pick(form, R.id.goods_time, new Intent().putExtra("showView", "addTime").putExtra("data", "2030-01-01").putExtra("showData", "2030-01-01"));
        // Waits until both place fields show text, so the picked places have reached the form
        // before it is sent.
        await(() -> ((TextView) form.findViewById(R.id.good_startplace)).length() > 0 && ((TextView) form.findViewById(R.id.good_endtplace)).length() > 0);
        ((EditText) form.findViewById(R.id.goods_name)).setText(name);
        // With a null unit the picker is never opened, and the form keeps its default unit (吨 in
        // the tests).
        if (unit != null) {
            press(form.findViewById(R.id.huowu_danwei));
            // The unit picker is the most recent dialog shown.
            Dialog picker = ShadowDialog.getLatestDialog();
            // Waits until the unit's label is on screen, because the dialog fills its grid after
            // opening.
            await(() -> text(picker.getWindow().getDecorView(), unit) != null);
            GridView grid = picker.findViewById(R.id.custom_number);
            // Turns the label view into its grid position and clicks that item, the way a tap
            // would.
            grid.performItemClick(null, grid.getPositionForView(text(picker.getWindow().getDecorView(), unit)), 0);
            assertEquals(unit, ((TextView) form.findViewById(R.id.huowu_danwei)).getText().toString());
        }
        ((EditText) form.findViewById(R.id.goods_weight)).setText("20");
        // Sending succeeds only if every required field is filled; the started screen is what the
        // caller inspects.
        press(form.findViewById(R.id.sendgoods));
        // A one-element array lets the lambda hand the started intent out, since it cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void publishesGoodsFromTheHomeTile() throws Exception {
        // The home screen is the entry point; its top-right tile starts the goods form.
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        press(home.findViewById(R.id.top_layoutone_right));
        Activity form = Robolectric.buildActivity(GoodsMainActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Sending an empty form must only warn about the loading place and start nothing.
        press(form.findViewById(R.id.sendgoods));
        assertEquals(form.getString(R.string.goods_loadingPlace_notice), ShadowToast.getTextOfLatestToast());

        press(form.findViewById(R.id.goodsTypeView));
        ListView kinds = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 5 of the kinds popup must be 农产品, as the next assertion checks.
        kinds.performItemClick(null, 5, 0);
        assertEquals("农产品", ((TextView) form.findViewById(R.id.goods_type)).getText().toString());
        // A truck picked as 平板货车-13米 is stored split into type 平板货车 and length 13, as asserted
        // further down.
        pick(form, R.id.carTypeSizeView, new Intent().putExtra("showView", "carTypeSize").putExtra("carTypeId", 2).putExtra("carSizeId", 22).putExtra("showData", "平板货车-13米"));
        // The route city 广东省-广州市-天河区 is stored with spaces in place of dashes.
        pick(form, R.id.duringCityView, new Intent().putExtra("showView", "goodends_city").putExtra("duringCity", "440106|").putExtra("showData", "广东省-广州市-天河区"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows storage
        takePhoto(form, R.id.upload);
        // Waits until the backend holds an image for this shipper, so the photo is uploaded before
        // sending.
        await(() -> server.area(Common.class).image(shipper.UserId, 128) != null);
        // bidding on, 竞价群组 checked, bidding off again: 星级企业 stays locked, as a goods without bidding has no range
        press(form.findViewById(R.id.tskaiguan));
        press(form.findViewById(R.id.star_Enterprise));
        press(form.findViewById(R.id.tskaiguan));
        // After the toggles the bidding group must stay unclickable.
        assertFalse(form.findViewById(R.id.biddingGroup).isClickable());

        // The first send becomes goods 1. For example, 北京市-朝阳区 is stored as 北京市 朝阳区, and the
        // weight text 20 as 20.0.
        assertEquals(SendgoodsSuccessActivity_.class.getName(), submit(form, "钢材", "立方").getComponent().getClassName());
        assertEquals("钢材", goods.goods(1).GoodsName);
        assertEquals(20.0, goods.goods(1).GoodsWeight, 0);
        assertEquals("立方", goods.goods(1).UnitType);
        assertEquals("北京市 朝阳区", goods.goods(1).StartPlace);
        assertEquals("平板货车", goods.goods(1).TruckType);
        assertEquals("13", goods.goods(1).TruckLength);
        assertEquals("广东省 广州市 天河区", goods.goods(1).DuringCitys);
        // The uploaded photo's address is stored with the goods.
        assertNotNull(goods.goods(1).GoodsUrl);

        press(home.findViewById(R.id.top_layoutone_right));
        // A fresh form for a second goods, sent without picking a unit.
        form = Robolectric.buildActivity(GoodsMainActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(SendgoodsSuccessActivity_.class.getName(), submit(form, "水泥", null).getComponent().getClassName());
        // Goods 2 gets the default unit 吨.
        assertEquals("吨", goods.goods(2).UnitType);
    }

    @Test
    public void picksOneOfMyPublishedGoods() {
        // A goods of 30 is published first, so the record screen has a row to choose.
        publish("水泥", "30", false);
        Activity form = Robolectric.buildActivity(GoodsMainActivity_.class).setup().get();
        press(form.findViewById(R.id.order_click));
        Intent open = shadowOf(form).getNextStartedActivity();
        // The record screen is built from the intent the form started, so its result goes back to
        // that request.
        Activity record = Robolectric.buildActivity(PubGoodsRecordActivity_.class, open).setup().get();
        await(() -> text(record, "水泥") != null);
        clickRow(record, "水泥");
        // The record screen's result code and intent are handed back to the form as its answer.
        shadowOf(form).receiveResult(open, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        assertEquals("水泥", ((EditText) form.findViewById(R.id.goods_name)).getText().toString());
        // The weight comes back as the text 30.0, not the 30 that was published.
        assertEquals("30.0", ((EditText) form.findViewById(R.id.goods_weight)).getText().toString());
    }

    /** From Me ▸ 我的发布: a goods owner sees the goods tab and its 发布 opens the goods form. */
    @Test
    public void publishesFromMyPublications() {
        // The record list must contain a goods before its 发布 button has anything to show.
        publish("水泥", "30", false);
        Activity record = Robolectric.buildActivity(MyPubRecordActivity_.class).setup().get();
        await(() -> text(record, "水泥") != null);
        press(record.findViewById(R.id.qued));
        // Pressing qued must start the goods sending screen.
        assertEquals(SendgoodsActivity_.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishesBiddingGoodsFromTheHall() throws Exception {
        // The hall is opened with an empty city extra.
        Activity hall = Robolectric.buildActivity(GoodsBiddingActivity_.class, new Intent().putExtra("city", "")).setup().get();
        press(hall.findViewById(R.id.layout_send));
        // Each form is built from the intent the hall started, which is how it knows it publishes
        // for bidding.
        Activity form = Robolectric.buildActivity(GoodsMainActivity_.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        submit(form, "钢材", "立方");
        press(hall.findViewById(R.id.layout_send));
        form = Robolectric.buildActivity(GoodsMainActivity_.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        submit(form, "水泥", null);
        // Both goods sent from the hall are stored with Competition set, one with a picked unit
        // and one with the default.
        assertTrue(goods.goods(1).Competition && goods.goods(2).Competition);
        assertEquals("立方", goods.goods(1).UnitType);
        assertEquals("吨", goods.goods(2).UnitType);
    }
}
