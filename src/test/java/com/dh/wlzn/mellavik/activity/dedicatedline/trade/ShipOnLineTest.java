package com.dh.wlzn.mellavik.activity.dedicatedline.trade;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import backend.Accounts;
import backend.BackendServer;
import backend.InvoicesLines;
import backend.Orders;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.dedicatedline.DedicatedlineActivity;
import com.dh.wlzn.mellavik.activity.dedicatedline.DedicatedlineDetails;
import com.dh.wlzn.mellavik.activity.dedicatedline.DedicatedlineDetails_;
import com.dh.wlzn.mellavik.activity.dedicatedline.car.DedicatedlinecarActivity_;
import com.dh.wlzn.mellavik.activity.dedicatedline.car.PublishLineTest;
import com.dh.wlzn.mellavik.activity.goods.GoodsMainActivity_;
import com.dh.wlzn.mellavik.activity.order.GuaranteePayActivity;
import com.dh.wlzn.mellavik.activity.order.GuaranteePayActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shipping goods on a dedicated line a carrier published: goods, loading time, deposit, confirm and pay. */
@RunWith(RobolectricTestRunner.class)
public class ShipOnLineTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The carrier, a company (its review passed), publishes its line 北京市 → 上海市 through the app (its picker ends at a city). */
    public static void carrierLine(BackendServer server, String phone, String company) throws Exception {
        Accounts.Account carrier = user(server, phone, "secret1");
        carrier.UserRole = 6;
        carrier.AuthState = 1;
        carrier.TrueName = company;
        DedicatedlinecarActivity_ line = PublishLineTest.form(PublishLineTest.lines(phone), "2", "天");
        PublishLineTest.pick(line, R.id.startPlace, "startplace", "北京市-北京市", 110100);
        PublishLineTest.pick(line, R.id.endPlace, "endplace", "上海市-上海市", 310100);
        press(line.findViewById(R.id.btn_newpub));
        waitFor(() -> line.isFinishing());
    }

    private void carrierLine(String phone) throws Exception {
        carrierLine(server, phone, "远达物流");
    }

    /** A shipper (review passed, 1000 in the wallet) who sets his pay password 123456 in his wallet. */
    public static Accounts.Account shipper(BackendServer server, String phone) throws Exception {
        Accounts.Account a = user(server, phone, "secret1");
        a.UserRole = 6;
        a.AuthState = 1;
        a.WalletDetail.Balance = 1000;
        AccountTesting.setPayword(phone, "secret1", "123456");
        return a;
    }

    @Test
    public void shipsGoodsWithADeposit() throws Exception {
        carrierLine("13900000180");
        Accounts.Account a = shipper(server, "13900000181");
        ship(PublishLineTest.lines("13900000181"), "远达物流", "钢材");
        assertEquals(900, a.WalletDetail.Balance, 0.001);
        assertEquals(1, server.area(Orders.class).orders.size());
    }

    /**
     * From the lines screen: the company's line's detail, 12 tons of the goods loading at 2030-01-01 08:00
     * on it, the deposit of 100 paid with the pay password 123456.
     */
    public static void ship(DedicatedlineActivity lines, String company, String goodsName) throws Exception {
        waitFor(() -> text(lines, company) != null);
        clickRow(lines, company);
        DedicatedlineDetails detail = Robolectric.buildActivity(DedicatedlineDetails_.class, shadowOf(lines).getNextStartedActivity()).setup().get();
        press(detail.findViewById(R.id.btn_sendgoods));
        ApplyTradeActivity apply = Robolectric.buildActivity(ApplyTradeActivity_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AccountTesting.press(apply.findViewById(R.id.btn_lijifabu));
        assertEquals("请填写货物信息", ShadowToast.getTextOfLatestToast());

        AccountTesting.press(apply.findViewById(R.id.goodsInfoContainer));
        GoodsInfoActivity goods = Robolectric.buildActivity(GoodsInfoActivity_.class, shadowOf(apply).getNextStartedActivity()).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // goods kinds and units loaded
        goods.findViewById(R.id.btn_ok).performClick();
        assertEquals(goods.getString(R.string.goods_goodsName_notice), ShadowToast.getTextOfLatestToast());
        ((EditText) goods.findViewById(R.id.goods_name)).setText(goodsName);
        ((EditText) goods.findViewById(R.id.num)).setText("12");
        goods.findViewById(R.id.btn_ok).performClick();
        assertEquals("30.00", ((TextView) apply.findViewById(R.id.internet_price)).getText().toString());

        AccountTesting.press(apply.findViewById(R.id.shipmentTimeLayout));
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), 1001,
                new Intent().putExtra("showView", "addTime").putExtra("showData", "2030-01-01 08:00").putExtra("data", "2030-01-01 08:00:00"));
        AccountTesting.press(apply.findViewById(R.id.baozhengjin));
        AccountTesting.press(apply.findViewById(R.id.btn_lijifabu));

        pay(waitForNextActivity(apply), company, goodsName);
    }

    /** The deposit of 100 for the line's goods paid with the pay password 123456, the order confirmed. */
    private static void pay(Intent deposit, String company, String goodsName) throws Exception {
        assertEquals(3, deposit.getIntExtra("type", 0));
        GuaranteePayActivity pay = Robolectric.buildActivity(GuaranteePayActivity_.class, deposit).setup().get();
        pay.findViewById(R.id.btnNext).performClick();
        CreateOrderActivity confirm = Robolectric.buildActivity(CreateOrderActivity_.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals(goodsName, ((TextView) confirm.findViewById(R.id.goodsName)).getText().toString());
        assertEquals("吨", ((TextView) confirm.findViewById(R.id.goodsUnit)).getText().toString());
        assertEquals("100.00", ((TextView) confirm.findViewById(R.id.tv_bond)).getText().toString());
        assertEquals(company, ((TextView) confirm.findViewById(R.id.tvCompanyName)).getText().toString());
        press(confirm.findViewById(R.id.btnCallCar)); // the call permission not granted yet: the screen asks for it
        assertNotNull("the call button asked for no permission", shadowOf(confirm).getLastRequestedPermission());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(confirm).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(confirm).getNextStartedActivity(); // the system's permission prompt
        confirm.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请阅读订单约定书", ShadowToast.getTextOfLatestToast());
        ((CheckBox) confirm.findViewById(R.id.ckbRead)).setChecked(true);
        confirm.findViewById(R.id.btnSubmit).performClick();
        AccountTesting.typePayword("123456");
        assertEquals(MainActivity_.class.getName(), waitForNextActivity(confirm).getComponent().getClassName());
    }

    /** A finger's tap on the view, as the screen dispatches it, once the screen has drawn. */
    private static void tap(Activity a, View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = a.getWindow().getDecorView();
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** From Home ▸ 发布货源 ▸ 专线: districts of its cities (its picker ends at a district) list the carrier's line, a tap on its row chooses it, goods below its least load are refused with its message, and the goods go on it with a deposit. */
    public static void shipFromTab(String phone, String company, String goodsName) throws Exception {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(phone, "secret1"))).setup().get();
        press(home.findViewById(R.id.main_tab)); // the main screen opens on the Orders tab after an order was made
        waitFor(() -> home.findViewById(R.id.top_layoutone_right) != null);
        press(home.findViewById(R.id.top_layoutone_right));
        Activity form = Robolectric.buildActivity(GoodsMainActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
        press(form.findViewById(R.id.tv_contract));
        waitFor(() -> form.findViewById(R.id.layoutLoadTime) != null);
        press(form.findViewById(R.id.layoutLoadTime));
        assertEquals("请选择一个推荐的承运商", ShadowToast.getTextOfLatestToast());

        press(form.findViewById(R.id.layoutStartPlace));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1001, new Intent().putExtra("showView", "startplace").putExtra("showData", "北京-朝阳区").putExtra("selectAeraId", 110105));
        press(form.findViewById(R.id.layoutEndPlace));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1001, new Intent().putExtra("showView", "endplace").putExtra("showData", "上海-浦东新区").putExtra("selectAeraId", 310115));
        // the route's carriers come once both places are chosen (the list is emptied for them first)
        ListView carriers = form.findViewById(R.id.xListView);
        waitFor(() -> carriers.getAdapter().getCount() > carriers.getHeaderViewsCount() + carriers.getFooterViewsCount());
        waitFor(() -> text(form, company) != null);
        tap(form, text(form, company));
        press(form.findViewById(R.id.layoutLoadTime));
        Intent time = shadowOf(form).getNextStartedActivity();
        assertNotNull("the tapped row chose no carrier", time);
        shadowOf(form).receiveResult(time, 1001,
                new Intent().putExtra("showView", "addTime").putExtra("showData", "2030-01-01 08:00").putExtra("data", "2030-01-01 08:00:00"));
        enterGoods(form, goodsName, "5"); // below the line's least load, its first price tier of 10 tons
        ShadowToast.reset();
        press(form.findViewById(R.id.btnSubmit));
        assertEquals("该承运商承运不少于(10.0)吨的货物", ShadowToast.getTextOfLatestToast());
        assertNull("publishing below the least load opened a screen", shadowOf(form).getNextStartedActivity());
        enterGoods(form, goodsName, "12");
        assertEquals("30.00", ((TextView) form.findViewById(R.id.internet_price)).getText().toString());
        press(form.findViewById(R.id.baozhengjin));
        press(form.findViewById(R.id.btnSubmit));
        pay(waitForNextActivity(form), company, goodsName);
    }

    /** The form's goods row pressed, the goods' name and weight entered on the goods screen and confirmed. */
    private static void enterGoods(Activity form, String goodsName, String tons) throws Exception {
        press(form.findViewById(R.id.layoutGoodsName));
        GoodsInfoActivity goods = Robolectric.buildActivity(GoodsInfoActivity_.class, shadowOf(form).getNextStartedActivity()).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // goods kinds and units loaded
        ((EditText) goods.findViewById(R.id.goods_name)).setText(goodsName);
        ((EditText) goods.findViewById(R.id.num)).setText(tons);
        press(goods.findViewById(R.id.btn_ok));
    }

    @Test
    public void shipsGoodsFromThePublishGoodsTab() throws Exception {
        carrierLine("13900000182");
        Accounts.Account a = shipper(server, "13900000183");
        shipFromTab("13900000183", "远达物流", "钢材");
        assertEquals(900, a.WalletDetail.Balance, 0.001);
        assertEquals(1, server.area(Orders.class).orders.size());
        assertEquals(1, server.area(InvoicesLines.class).lineGoods.size()); // the goods below the least load were not published
    }
}
