/*
 * Buys cargo insurance through the app's screens against a backend started by AccountTesting.
 * setUp creates an account with AuthState 1 and a balance of 100, sets pay password 123456 and
 * keeps the main screen that results. platform() walks from that main screen to the insurance
 * platform, and each test branches from there. In a purchase, an AddGoodsActivity form is filled
 * and its result code 1001 is handed back to the buy form. A price is then entered, the shown fee
 * is checked, the pay password is typed, and the balance that remains is checked. showsPage opens
 * a web page from an intent and checks that its loaded URL serves the expected text.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity_;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.newInsurance.InsuranceMainActivity_;
import com.dh.wlzn.mellavik.activity.newInsurance.InsuranceSelectActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.InsuranceSelectActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.insurance.Insurance;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buying road cargo insurance, air/waterway/rail cargo insurance (each charged the discounted fee shown), cargo-insurance records, terms and claims process. */
@RunWith(RobolectricTestRunner.class)
public class CargoInsuranceTest {

    private BackendServer server;
    private Accounts.Account account;
    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
        // The balance assertions later read this same account object, so the fields set here are
        // the ones the purchase draws on.
        account = user(server, "13900000161", "secret1");
        account.AuthState = 1;
        account.WalletDetail.Balance = 100;
        // Logs in and sets the pay password typed at checkout; the screen it returns is the main
        // screen.
        main = (MainActivity_) AccountTesting.setPayword("13900000161", "secret1", "123456");
    }

    /** Home ▸ insurance ▸ 人民保险平台, back on the home tab from the wallet. */
    private InsuranceMainActivity_ platform() {
        // Switching to the main tab first makes sure the insurance tile pressed next is on screen.
        press(main.findViewById(R.id.main_tab));
        press(main.findViewById(R.id.centerbottom_layouttwo_right));
        InsuranceSelectActivity select = Robolectric.buildActivity(InsuranceSelectActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Chooses the 人民保险 platform, whose screen is returned.
        press(select.findViewById(R.id.rm_insurance));
        return Robolectric.buildActivity(InsuranceMainActivity_.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        // Stops this test's backend.
        server.stop();
    }

    private static void pick(AddGoodsActivity a, int view, Intent result) {
        press(a.findViewById(view));
        // The picker's answer comes back with result code 1001, the code the goods form checks
        // for.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1001, result);
    }

    @Test
    public void buysRoadCargoInsuranceAndSeesItsRecord() throws Exception {
        InsuranceMainActivity_ platform = platform();
        press(platform.findViewById(R.id.btn_goodsInsurance));
        InsuranceActivity buy = Robolectric.buildActivity(InsuranceActivity_.class, shadowOf(platform).getNextStartedActivity()).setup().get();
        // Buying before any goods are added only warns about the goods name.
        press(buy.findViewById(R.id.buy_insurance));
        assertEquals(buy.getString(R.string.goods_goodsName_notice), ShadowToast.getTextOfLatestToast());

        press(buy.findViewById(R.id.view_addGoods));
        // The request intent is kept so the goods form's result can be delivered against it.
        Intent asked = shadowOf(buy).getNextStartedActivity();
        AddGoodsActivity goods = Robolectric.buildActivity(AddGoodsActivity_.class, asked).setup().get();
        // An empty goods form is refused with the order-number notice and does not finish.
        press(goods.findViewById(R.id.save));
        assertEquals(goods.getString(R.string.insurance_inputOrderNum_notice), ShadowToast.getTextOfLatestToast());
        fillGoods(goods, "YD2030", "钢材", "吨", "20");
        press(goods.findViewById(R.id.save));
        // A complete goods form finishes with result code 1001.
        assertEquals(1001, shadowOf(goods).getResultCode());
        // Waits until the buy form has loaded its insurance types and discount, so the fee is
        // computed with them once the goods arrive.
        waitFor(() -> buy.insuranceTypes != null && buy.discount > 0);
        shadowOf(buy).receiveResult(asked, 1001, shadowOf(goods).getResultIntent());

        ((EditText) buy.findViewById(R.id.price)).setText("100000");
        // For 100000 the form shows a fee of 42.50.
        assertEquals("42.50", ((TextView) buy.findViewById(R.id.youhui_text)).getText().toString());
        ((CheckBox) buy.findViewById(R.id.isRead)).setChecked(true);
        press(buy.findViewById(R.id.buy_insurance));
        AccountTesting.typePayword("123456");
        // Waits for the success toast, which comes only after the password is accepted and the fee
        // is charged.
        waitForToast("保险购买成功");
        // 100 minus 42.50 leaves 57.5.
        assertEquals(57.5, account.WalletDetail.Balance, 0.001); // 42.50 as shown

        // After a purchase the buy form opens the insurance records.
        InsuranceRecordActivity records = Robolectric.buildActivity(InsuranceRecordActivity_.class, waitForNextActivity(buy)).setup().get();
        waitFor(() -> text(records, "P100001") != null);
        // The record shows the goods name and its count with unit run together.
        assertEquals("钢材20吨", ((TextView) records.findViewById(R.id.goods_name)).getText().toString());
    }

    @Test
    public void platformShowsAirCargoRecords() throws Exception {
        // Buys an air-cargo policy straight through the service, so the platform already has a
        // kind-2 record before any screen opens.
        Insurance air = new Insurance();
        air.setSecureInsuranceKind(2);
        air.setGoodsName("仪器");
        air.setGoodsWeight("1吨");
        air.setSecureFee(20);
        air.setSecureAmount(10000);
        air.setShipmentId("HK01");
        // The pay password is sent as its MD5 hash.
        air.setPayword(EncryptUtil.md5("123456"));
        // The purchase must answer "2" before the screens are checked.
        assertEquals("2", InsuranceService_.getInstance_(RuntimeEnvironment.getApplication()).buyInsurance(air, RequestHttpUtil.insurance));

        InsuranceMainActivity_ platform = platform();
        press(platform.findViewById(R.id.btn_cargoRecord));
        Intent next = shadowOf(platform).getNextStartedActivity();
        // The cargo-record button asks for kind 2, the kind bought above.
        assertEquals(2, next.getIntExtra("insuranceType", 0));
        InsuranceRecordActivity records = Robolectric.buildActivity(InsuranceRecordActivity_.class, next).setup().get();
        waitFor(() -> text(records, "HK01") != null);
        // The record joins name and weight, here 仪器 and 1吨.
        assertEquals("仪器1吨", ((TextView) records.findViewById(R.id.goods_name)).getText().toString());
    }

    @Test
    public void buysAirCargoInsurance() throws Exception {
        InsuranceMainActivity_ platform = platform();
        press(platform.findViewById(R.id.btnAirline));
        Intent opened = shadowOf(platform).getNextStartedActivity();
        // The airline button opens the buy form for kind 2.
        assertEquals(2, opened.getIntExtra("insuranceType", 0));
        BuyInsuranceActivity buy = Robolectric.buildActivity(BuyInsuranceActivity_.class, opened).setup().get();
        // The buy form's title follows that kind.
        assertEquals(buy.getString(R.string.airlineInsurance), ((TextView) buy.findViewById(R.id.title)).getText().toString());
        press(buy.findViewById(R.id.buy_insurance));
        assertEquals(buy.getString(R.string.goods_goodsName_notice), ShadowToast.getTextOfLatestToast());

        press(buy.findViewById(R.id.add_goods_btn));
        Intent asked = shadowOf(buy).getNextStartedActivity();
        // The kind is passed on to the goods form too.
        assertEquals(2, asked.getIntExtra("insuranceType", 0));
        AddGoodsActivity goods = Robolectric.buildActivity(AddGoodsActivity_.class, asked).setup().get();
        ((EditText) goods.findViewById(R.id.orderid_number)).setText("HK2030");
        pick(goods, R.id.start_time, new Intent().putExtra("showView", "addTime").putExtra("showData", "2030-01-01 08:00").putExtra("data", "2030-01-01 08:00:00"));
        pick(goods, R.id.goods_startplace, new Intent().putExtra("showView", "startplace").putExtra("showData", "北京-朝阳区").putExtra("selectAeraId", 110105));
        pick(goods, R.id.goods_endplace, new Intent().putExtra("showView", "endplace").putExtra("showData", "上海-浦东新区").putExtra("selectAeraId", 310115));
        ((EditText) goods.findViewById(R.id.goods_name)).setText("仪器");
        press(goods.findViewById(R.id.save));
        // Saving without a goods kind is refused with the goods-type notice.
        assertEquals(goods.getString(R.string.insurance_goodsType_notice), ShadowToast.getTextOfLatestToast());
        press(goods.findViewById(R.id.goods_type));
        // The kinds popup appears only after its list loads, so the test waits for it before
        // choosing the first item.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ((EditText) goods.findViewById(R.id.goods_count)).setText("1");
        ((EditText) goods.findViewById(R.id.huowu_danwei)).setText("吨");
        ((EditText) goods.findViewById(R.id.carNumber)).setText("京A12345");
        press(goods.findViewById(R.id.save));
        // With every field filled, the goods form finishes with result code 1001.
        assertEquals(1001, shadowOf(goods).getResultCode());
        // back on the form once the kinds offered for the goods have come in
        waitFor(() -> {
            // Each poll hands the goods back again, so one delivery lands after the kinds and rate
            // have loaded.
            shadowOf(buy).receiveResult(asked, 1001, shadowOf(goods).getResultIntent());
            // Done once a discount rate exists and the rate text reads 0.5‰.
            return buy.discountRate > 0 && "0.5‰".contentEquals(((TextView) buy.findViewById(R.id.rate)).getText());
        });

        ((EditText) buy.findViewById(R.id.price)).setText("100000");
        // At 0.5‰, 100000 would cost 50; the form shows the discounted 42.50.
        assertEquals("42.50", ((TextView) buy.findViewById(R.id.youhui_text)).getText().toString());
        ((EditText) buy.findViewById(R.id.beibaoren)).setText("王五");
        ((EditText) buy.findViewById(R.id.telephone_bx)).setText("13900000162");
        ((CheckBox) buy.findViewById(R.id.isRead)).setChecked(true);
        press(buy.findViewById(R.id.buy_insurance));
        AccountTesting.typePayword("123456");
        waitForToast("保险购买成功");
        assertEquals(57.5, account.WalletDetail.Balance, 0.001); // 42.50 as shown
        // After an air purchase the screen started next is again for kind 2.
        assertEquals(2, waitForNextActivity(buy).getIntExtra("insuranceType", 0));
    }

    /** Goods counted in boxes keep their count when the saved goods are opened again to be changed. */
    @Test
    public void reopenedGoodsKeepTheirCount() throws Exception {
        InsuranceMainActivity_ platform = platform();
        press(platform.findViewById(R.id.btnAirline));
        BuyInsuranceActivity buy = Robolectric.buildActivity(BuyInsuranceActivity_.class, shadowOf(platform).getNextStartedActivity()).setup().get();
        press(buy.findViewById(R.id.add_goods_btn));
        Intent asked = shadowOf(buy).getNextStartedActivity();
        AddGoodsActivity goods = Robolectric.buildActivity(AddGoodsActivity_.class, asked).setup().get();
        // Goods counted in 箱 with a count of 12.
        fillGoods(goods, "HK2031", "仪器", "箱", "12");
        press(goods.findViewById(R.id.save));
        // Hands the saved goods back so the buy form holds them before they are reopened.
        shadowOf(buy).receiveResult(asked, 1001, shadowOf(goods).getResultIntent());

        // Reopening starts the goods form again, filled with the saved goods.
        press(buy.findViewById(R.id.rechange_id_edit));
        AddGoodsActivity again = Robolectric.buildActivity(AddGoodsActivity_.class, shadowOf(buy).getNextStartedActivity()).setup().get();
        // The count of 12 must survive, although setting a whole-number unit such as 箱 clears the
        // count.
        assertEquals("12", ((EditText) again.findViewById(R.id.goods_count)).getText().toString());
        press(again.findViewById(R.id.save));
        // The reopened form can be saved unchanged and finishes with 1001.
        assertEquals(1001, shadowOf(again).getResultCode());
    }

    /** Fills the goods form (the unit before the count, which a whole-number unit such as 箱 clears): its waybill number, 2030-01-01 08:00 from 北京-朝阳区 to 上海-浦东新区, the first goods kind, and truck 京A12345. */
    private static void fillGoods(AddGoodsActivity goods, String orderNumber, String name, String unit, String count) throws Exception {
        ((EditText) goods.findViewById(R.id.orderid_number)).setText(orderNumber);
        // Time, start and end place are answered as the picker screens return them.
        pick(goods, R.id.start_time, new Intent().putExtra("showView", "addTime").putExtra("showData", "2030-01-01 08:00").putExtra("data", "2030-01-01 08:00:00"));
        pick(goods, R.id.goods_startplace, new Intent().putExtra("showView", "startplace").putExtra("showData", "北京-朝阳区").putExtra("selectAeraId", 110105));
        pick(goods, R.id.goods_endplace, new Intent().putExtra("showView", "endplace").putExtra("showData", "上海-浦东新区").putExtra("selectAeraId", 310115));
        ((EditText) goods.findViewById(R.id.goods_name)).setText(name);
        press(goods.findViewById(R.id.goods_type));
        // Waits for the kinds popup, whose list loads after the press, then takes its first item.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ((EditText) goods.findViewById(R.id.huowu_danwei)).setText(unit);
        ((EditText) goods.findViewById(R.id.goods_count)).setText(count);
        ((EditText) goods.findViewById(R.id.carNumber)).setText("京A12345");
    }

    private static void showsPage(Intent opened, String title, String served) throws Exception {
        // Builds the web page from the intent the buy form started.
        Activity page = Robolectric.buildActivity(WebViewActivity_.class, opened).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The URL the page's WebView loaded last, fetched again over HTTP below.
        String url = shadowOf((WebView) page.findViewById(R.id.web_star)).getLastLoadedUrl();
        // The body must contain the served text; the URL is the failure message, so a failure
        // shows which page broke.
        assertTrue(url, HttpUtils.doGet(url).contains(served));
    }

    @Test
    public void readsWaterwayTermsAndClaimsProcess() throws Exception {
        InsuranceMainActivity_ platform = platform();
        press(platform.findViewById(R.id.btnWaterway));
        BuyInsuranceActivity buy = Robolectric.buildActivity(BuyInsuranceActivity_.class, shadowOf(platform).getNextStartedActivity()).setup().get();
        // The agreement link opens the 公水险 terms page.
        press(buy.findViewById(R.id.tv_xieyi));
        showsPage(shadowOf(buy).getNextStartedActivity(), "公水险投保条款", "公水险投保条款");
        // The notice link opens the claims process page.
        press(buy.findViewById(R.id.notice_terms));
        showsPage(shadowOf(buy).getNextStartedActivity(), "公水险理赔流程", "理赔流程");
    }
}
