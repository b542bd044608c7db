/*
 * Drives the wallet's recharge screens under Robolectric against an in-process backend. It checks
 * that the Alipay, UnionPay and WeChat flows each end with exactly one recharge record still in
 * RecordState 0. It also adds a payer profile through the Sft screens, picks it, pays with it and
 * deletes it. Before each test the server starts with a user whose AuthState is 1, and after each
 * test it stops. Navigation and typing use the static helpers from WalletTest and AccountTesting.
 * The unpaid helper reads the server's wallet records, so every assertion checks what the app
 * actually posted.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static com.dh.wlzn.mellavik.activity.user.wallet.WalletTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.Wallet;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.wallet.sf.SfWebActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.sf.SfaddressActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.sf.SfaddressListActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.sf.SfaddressListActivity_;
import com.dh.wlzn.mellavik.activity.user.wallet.sf.SftPayActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.sf.SfaddressmanagerActivity;
import com.dh.wlzn.wxpay.WxpayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Recharging from Wallet ▸ 充值 (each provider's stand-in leaves it unpaid), the Sft payer profiles. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
        // No screen is open yet; every test logs in later through wallet(), so the account only
        // has to exist with this state before then.
        user(server, PHONE, "secret1").AuthState = 1;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts recharge records for one pay method whose RecordState is 0; the stream count is a
     * long, hence the cast. For example, after the Alipay step there is one record with Kind
     * recharge and PayMethod 支付宝 in state 0, so the result is 1.
     */
    private int unpaid(String method) {
        return (int) server.area(Wallet.class).records.stream()
                .filter(m -> m.get("Kind").equals("recharge") && m.get("PayMethod").equals(method) && (int) m.get("RecordState") == 0).count();
    }

    @Test
    public void eachProviderEndsUnpaid() throws Exception {
        // Pressing next with no method chosen must be refused with a toast before any provider
        // screen opens.
        SelectPayWayActivity select = next(wallet(), R.id.w_chongzhi);
        select.findViewById(R.id.btnNext).performClick();
        waitForToast("请选择支付方式");

        // The amount check comes first, so the record only appears after 50 is typed; the provider
        // then reports failure but the record stays unpaid.
        select.findViewById(R.id.zfb_layout).performClick();
        AlipayActivity alipay = next(select, R.id.btnNext);
        alipay.findViewById(R.id.cz_next).performClick();
        waitForToast(alipay.getString(R.string.user_inputRechargePrice_notice));
        type(alipay, R.id.money, "50");
        alipay.findViewById(R.id.cz_next).performClick();
        waitForToast("支付失败");
        assertEquals(1, unpaid("支付宝"));

        // The same selection screen is reused for every provider, so each step only switches the
        // choice and presses next again.
        select.findViewById(R.id.ckbUnion).performClick();
        UnionPayActivity union = next(select, R.id.btnNext);
        type(union, R.id.money, "60");
        union.findViewById(R.id.cz_next).performClick();
        // The dialog appears only after the order request answers, so the test waits for it; by
        // then one 银联 record exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("安装银联支付控件"));
        assertEquals(1, unpaid("银联"));

        select.findViewById(R.id.wx_layout).performClick();
        WxpayActivity wx = next(select, R.id.btnNext);
        type(wx, R.id.money, "70");
        wx.findViewById(R.id.cz_next).performClick();
        waitForToast("未安装微信，支付未完成");
        assertEquals(1, unpaid("微信"));
    }

    @Test
    public void addsPicksAndDeletesAnSftPayerProfile() throws Exception {
        SelectPayWayActivity select = next(wallet(), R.id.w_chongzhi);
        select.findViewById(R.id.sf_layout).performClick();
        SftPayActivity sft = next(select, R.id.btnNext);
        type(sft, R.id.money, "80");
        sft.findViewById(R.id.cz_next).performClick();
        // An amount alone is not enough to pay; a payer profile must be picked first.
        waitForToast("请选择用户地址");

        sft.findViewById(R.id.address_layout).performClick();
        // The list is built from the intent sft started and its controller is kept, so its
        // lifecycle can be replayed and its result handed back to sft.
        Intent toList = shadowOf(sft).getNextStartedActivity();
        ActivityController<SfaddressListActivity_> listController = Robolectric.buildActivity(SfaddressListActivity_.class, toList).setup();
        SfaddressListActivity list = listController.get();
        // The fresh account has no profiles, so the list reports no data.
        waitForToast("没有查询到数据");
        SfaddressActivity add = next(list, R.id.addinfo);
        type(add, R.id.sf_username, "sft001");
        add.findViewById(R.id.submit_save).performClick();
        // With only sf_username filled, saving is refused with a toast asking for the user name.
        waitForToast("请输入用户名");
        type(add, R.id.user, "zhangsan");
        type(add, R.id.phonenumber, PHONE);
        type(add, R.id.sf_address, "世纪大道1号");
        type(add, R.id.sf_name, "张三");
        type(add, R.id.sf_company, "某某物流");
        type(add, R.id.zjnumber, "11010519491231002X");
        press(add.findViewById(R.id.zjtype));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 14, 14);
        // The popup row at position 14 shows 身份证, and the saved profile stores "14" as
        // AdrsCertType, so the clicked position is what gets sent.
        assertEquals("身份证", text(add, R.id.zjtype));
        ((TextView) add.findViewById(R.id.usertype)).setText("企业");
        add.findViewById(R.id.submit_save).performClick();
        waitForToast("添加成功");
        assertEquals("14", server.area(Wallet.class).sftAddresses.get(0).get("AdrsCertType"));

        // The full pause, stop, restart, start and resume cycle mirrors returning from the add
        // screen; the test relies on the list reloading during it.
        listController.pause().stop().restart().start().resume();
        ListView rows = list.findViewById(R.id.xListView);
        // Waits until the adapter holds more entries than its header and footer views, which means
        // at least one profile row has loaded.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        rows.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        // Robolectric does not deliver activity results by itself, so the list's result intent is
        // passed to sft with request code 1001; this fills the address field.
        shadowOf(sft).receiveResult(toList, 1001, shadowOf(list).getResultIntent());
        assertEquals("世纪大道1号", text(sft, R.id.address));

        // With a profile picked, next opens SfWebActivity. Its json extra carries the typed 80 as
        // the double 80.0, and one 善付通 record is left unpaid.
        SfWebActivity web = next(sft, R.id.cz_next);
        assertTrue(web.getIntent().getStringExtra("json").contains("\"PrePayMoney\":80.0"));
        assertEquals(1, unpaid("善付通"));

        sft.findViewById(R.id.address_layout).performClick();
        // A second list is built from sft's next started intent, and its qued button leads to the
        // manager screen.
        SfaddressListActivity again = Robolectric.buildActivity(SfaddressListActivity_.class, shadowOf(sft).getNextStartedActivity()).setup().get();
        SfaddressmanagerActivity manager = next(again, R.id.qued);
        ListView managed = manager.findViewById(R.id.xListView);
        waitFor(() -> managed.getAdapter() != null && managed.getAdapter().getCount() > managed.getHeaderViewsCount() + managed.getFooterViewsCount());
        // getView builds a fresh view for row 1 from the adapter, and its delete button is clicked
        // directly; the server's profile list must end up empty.
        managed.getAdapter().getView(1, null, managed).findViewById(R.id.address_del).performClick();
        waitForToast("操作成功");
        assertTrue(server.area(Wallet.class).sftAddresses.isEmpty());
    }
}
