/*
 * Tests the wallet screens reached from Me ▸ 我的钱包 against an in-process backend: balance,
 * guarantee and points, the two pay-password flows, bills per kind with paging, and a transfer to
 * a child account. setUp gives each test a fresh server and an account with AuthState 1, balance
 * 128.5 and 60 points. Tests change that server-side Account object directly and read it back
 * after the app has posted. The static helpers wallet, next, type, text and shows are shared with
 * RechargeTest, which logs in with the same PHONE.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet, setting and resetting the pay password, the points, all from Me ▸ 我的钱包. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    static final String PHONE = "13800000021";
    BackendServer server;
    /**
     * This is the server's own account object, so settings made here are what the app loads, and
     * changes the app posts can be asserted on it.
     */
    Accounts.Account account;

    @Before
    public void setUp() throws Exception {
        server = start();
        account = user(server, PHONE, "secret1");
        account.AuthState = 1;
        // 128.5 is expected on screen as "128.50", and the 60 Classes are expected as the "60"
        // points figure.
        account.WalletDetail.Balance = 128.5;
        account.WalletDetail.Classes = 60;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through the login screen and opens Me ▸ 我的钱包. */
    static WalletActivity wallet() throws Exception {
        // login returns the login screen, and the intent it starts is used to build the main
        // activity; Me ▸ mywallet then starts the wallet, which is built the same way.
        Activity main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(PHONE, "secret1"))).setup().get();
        pressMe(main, R.id.mywallet);
        return Robolectric.buildActivity(WalletActivity_.class, waitForNextActivity(main)).setup().get();
    }

    /**
     * Presses the button, waits for the intent it starts, and builds whatever class that intent
     * names, usually the generated subclass ending in an underscore. The cast to A is unchecked,
     * so a mismatch shows up as a ClassCastException at the caller's assignment.
     */
    static <A extends Activity> A next(Activity from, int button) throws Exception {
        press(from.findViewById(button));
        Intent i = waitForNextActivity(from);
        return Robolectric.buildActivity((Class<A>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /**
     * Sets the text directly instead of simulating keys; setText still notifies any TextWatcher on
     * the field.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBalanceGuaranteeAndPoints() throws Exception {
        account.WalletDetail.Guarantee = 500;
        WalletActivity w = wallet();
        // The balance arrives asynchronously, so the test waits for 128.5 to appear formatted with
        // two decimals.
        waitFor(() -> text(w, R.id.balance).equals("128.50"));
        assertTrue(text(w, R.id.w_bond).contains("500"));
        // The points view holds the number and the label on two lines.
        assertEquals("60\n积分", text(w, R.id.w_integral));
    }

    @Test
    public void setsThePayPasswordTheFirstTime() throws Exception {
        // A fresh account has no pay password, so this button leads to SetPaywordActivity. A
        // mismatched confirmation (123456 against 123457) is refused, and the saved value is the
        // MD5 hash of the password.
        SetPaywordActivity s = next(wallet(), R.id.w_zhifupsw);
        type(s, R.id.payword, "123456");
        type(s, R.id.paywordConfirm, "123457");
        press(s.findViewById(R.id.submit));
        waitForToast(s.getString(R.string.user_confirmPayPwd_notice));
        type(s, R.id.paywordConfirm, "123456");
        press(s.findViewById(R.id.submit));
        waitForToast("修改成功");
        assertTrue(account.PaywordSetted);
        assertEquals(EncryptUtil.md5("123456"), account.Payword);
    }

    @Test
    public void resetsThePayPasswordWithTheSmsCode() throws Exception {
        // Once a pay password exists, the same button leads to PaypasswordActivity instead; a
        // five-digit password is refused there before any code is requested.
        setPayword(PHONE, "secret1", "111111");
        PaypasswordActivity p = next(wallet(), R.id.w_zhifupsw);
        type(p, R.id.payword, "12345");
        press(p.findViewById(R.id.submit));
        waitForToast(p.getString(R.string.user_settingPayPwd_notice));
        awaitRandomNumber(p);
        press(p.findViewById(R.id.getVcode));
        // The server records the SMS code it sent, so the test can read it back and type it.
        waitFor(() -> server.area(Accounts.class).smsCode(PHONE) != null);
        type(p, R.id.payword, "654321");
        type(p, R.id.paywordConfirm, "654321");
        type(p, R.id.verify, server.area(Accounts.class).smsCode(PHONE));
        // After the code is typed the screen verifies it by itself; submitting before codeVerified
        // turns true would not reach the password change.
        waitFor(() -> p.codeVerified);
        press(p.findViewById(R.id.submit));
        waitForToast("修改成功");
        assertEquals(EncryptUtil.md5("654321"), account.Payword);
    }

    @Test
    public void showsThePointsAndTheirRules() throws Exception {
        // With 60 points the star bar shows a rating of 2.
        IntegralActivity i = next(wallet(), R.id.w_integral);
        assertEquals("60", text(i, R.id.integral));
        assertEquals(2f, ((android.widget.RatingBar) i.findViewById(R.id.wlzn_star)).getRating(), 0);
        IntegralruleActivity rule = next(i, R.id.grademanager);
        assertTrue(shadowOf(rule.webView).getLastLoadedUrl().endsWith("/StaticHtml/index"));
    }

    @Test
    public void showsTheBillsOfEachKind() throws Exception {
        // One record is set up for each tab: the unpaid recharge (state 0) shows 待支付, and the
        // withdrawal shows 提取运费成功. The flow record with third argument 2 shows a minus sign under
        // xf_record, and the one with 1 shows a plus sign under sr_record.
        backend.Wallet w = server.area(backend.Wallet.class);
        w.record(account.UserId, "recharge", 1, 50, "支付宝", 0);
        w.record(account.UserId, "withdraw", 0, 30, "银行卡", 3);
        w.record(account.UserId, "flow", 2, 20, "运费", 3);
        w.record(account.UserId, "flow", 1, 80, "转账", 3);
        com.dh.wlzn.mellavik.activity.ZhangdanActivity bills = next(wallet(), R.id.w_zhangdan);
        android.view.View root = bills.getWindow().getDecorView();
        waitFor(() -> shows(root, "待支付") && shows(root, "50.00"));
        press(bills.findViewById(R.id.tx_record));
        waitFor(() -> shows(root, "提取运费成功") && shows(root, "30.00"));
        press(bills.findViewById(R.id.xf_record));
        waitFor(() -> shows(root, "运费") && shows(root, "20.00") && shows(root, "-"));
        press(bills.findViewById(R.id.sr_record));
        waitFor(() -> shows(root, "转账") && shows(root, "80.00") && shows(root, "+"));
    }

    @Test
    public void loadingMoreBillsKeepsTheFirstPage() throws Exception {
        // 21 recharges of 1 to 21 yuan. Exactly 21 data rows are expected once both pages are
        // loaded, and "21.00" marks the first page.
        for (int i = 1; i <= 21; i++) {
            server.area(backend.Wallet.class).record(account.UserId, "recharge", 1, i, "支付宝", 0);
        }
        com.dh.wlzn.mellavik.activity.ZhangdanActivity bills = next(wallet(), R.id.w_zhangdan);
        android.view.View root = bills.getWindow().getDecorView();
        android.widget.ListView rows = bills.findViewById(R.id.xListView);
        waitFor(() -> shows(root, "21.00"));
        // pulled down to refresh, then the footer pressed before the refresh is done: page 1 once
        rows.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        rows.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, 400, 0));
        rows.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 400, 0));
        // The adapter in use after the pull-to-refresh gesture is kept, so a new adapter can show
        // that the refresh has finished.
        android.widget.ListAdapter before = rows.getAdapter();
        loadMore(rows);
        // The list holds 22 entries, header and footer included. Since page 2 later brings the
        // data rows to exactly 21, page 1 was not loaded twice by the overlapping refresh and
        // footer press.
        waitFor(() -> rows.getAdapter() != before && rows.getCount() == 22);
        // then the footer alone: page 2 below page 1
        loadMore(rows);
        waitFor(() -> rows.getCount() != 22);
        // Data rows are the total count minus header and footer views; 21 means page 2 was
        // appended and did not replace page 1.
        assertEquals(21, rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // Scrolls back to the first data row and idles so it lays out; "21.00" must still be
        // visible there.
        rows.setSelection(rows.getHeaderViewsCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shows(root, "21.00"));
    }

    /** Scrolls to the list's end and presses its footer as the user does; the list loads two seconds later. */
    private static void loadMore(android.widget.ListView rows) {
        // Selects the last data row so the footer is laid out. The clickable view is the footer
        // hint's parent, and the two idle seconds let the delayed load run.
        rows.setSelection(rows.getCount() - rows.getFooterViewsCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        press((android.view.View) rows.findViewById(R.id.xlistview_footer_hint).getParent());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Me ▸ 子账号管理 ▸ a child account added there ▸ 转账, first 0 (refused before the pay password), once with a wrong pay password, then with the right one. */
    @Test
    public void transfersMoneyToAChildAccount() throws Exception {
        // setPayword sets 123456 as the pay password and returns the main screen it logged in
        // with, which child account management starts from.
        Activity main = setPayword(PHONE, "secret1", "123456");
        org.robolectric.android.controller.ActivityController<com.dh.wlzn.mellavik.activity.user.child.MyChildAccount_> list =
                com.dh.wlzn.mellavik.activity.user.child.ChildAccountsTest.childAccounts(main);
        com.dh.wlzn.mellavik.activity.user.child.ChildAccountsTest.addChild(server, list, "13800000022", "李四");
        com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow(list.get(), "李四");
        Activity detail = Robolectric.buildActivity(com.dh.wlzn.mellavik.activity.user.child.detail.ChilddetailActivity_.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        TransAccountActivity t = next(detail, R.id.child_Transferaccounts);
        assertEquals("13800000022", text(t, R.id.tv_phone));
        // An amount of 0 is refused before the pay password dialog appears.
        type(t, R.id.et_money, "0");
        press(t.findViewById(R.id.btn_trans));
        waitForToast("您输入的金额有误");
        type(t, R.id.et_money, "40");
        press(t.findViewById(R.id.btn_trans));
        AccountTesting.typePayword("654321");
        waitForToast("支付密码不正确");
        // A wrong pay password clears the amount and leaves the screen open, so the amount must be
        // typed again.
        assertEquals("", text(t, R.id.et_money));
        assertTrue(!t.isFinishing());
        type(t, R.id.et_money, "40");
        press(t.findViewById(R.id.btn_trans));
        AccountTesting.typePayword("123456");
        waitForToast("转账成功");
        assertTrue(t.isFinishing());
        // The right pay password moves the money: 128.5 − 40 = 88.5 stays with the parent, and the
        // child, which started with nothing, now has 40.
        assertEquals(88.5, account.WalletDetail.Balance, 0);
        assertEquals(40, server.area(Accounts.class).byPhone("13800000022").WalletDetail.Balance, 0);
    }

    /**
     * Searches the view tree under v for the text, delegating to InvoiceTesting.
     */
    static boolean shows(android.view.View v, String text) {
        return com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting.shows(v, text);
    }

}
