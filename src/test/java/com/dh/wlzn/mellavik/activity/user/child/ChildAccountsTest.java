/*
 * Covers the parent account's child-account screens against a backend started before each test,
 * with the latest logged-in main screen kept in a field. loginParent creates the parent account
 * once per test but logs in again on every call. childAccounts and openList follow the Me tab's
 * child-account item, and addChild runs the whole add flow, then cycles the list so it reloads.
 * The tests cover registering a child, adding an existing account, the detail and its publishing
 * switch, per-child and summed bills, the fleet and its paging, and the older order list. Parent
 * links, flags and balances are set directly on the backend's account objects.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.pressMe;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.FuelChild;
import backend.Wallet;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.car.ManagerCarNewActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.user.child.detail.ChilddetailActivity_;
import com.dh.wlzn.mellavik.activity.user.child.detail.ChildorderlistActivity_;
import com.dh.wlzn.mellavik.activity.user.child.detail.ChildorderlistdetailActivity_;
import com.dh.wlzn.mellavik.activity.user.child.detail.ChildorderlistnewActivity_;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Listing my child accounts, registering one, its detail and publishing switch, its bills, its orders, the fleet. */
@RunWith(RobolectricTestRunner.class)
public class ChildAccountsTest {
    private BackendServer server;
    /**
     * JUnit makes a new instance for each test, so this starts null; the first loginParent call
     * fills it and later calls reuse it.
     */
    private Accounts.Account parent;
    /**
     * Main screen from the latest login; openList starts from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void loginParent() throws Exception {
        // Only the first call creates the account, so a second login in the same test makes no
        // duplicate.
        if (parent == null) {
            parent = user(server, "13900139201", "secret1");
            parent.TrueName = "王总";
        }
        // Each call logs in afresh and builds a new main screen from the intent the login starts.
        main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login("13900139201", "secret1"))).setup().get();
    }

    /** Me ▸ 子账号管理 on the main screen. */
    public static ActivityController<MyChildAccount_> childAccounts(Activity main) throws Exception {
        pressMe(main, R.id.childaccount_manager);
        // Returns the controller rather than the activity, so callers can later cycle the list
        // through its lifecycle to reload it.
        return Robolectric.buildActivity(MyChildAccount_.class, waitForNextActivity(main)).setup();
    }

    private ActivityController<MyChildAccount_> openList() throws Exception {
        return childAccounts(main);
    }

    /**
     * Looks up a string resource of the app.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps "get code" until the code is sent (a tap before the screen's random code has come goes unanswered). */
    private static void getCode(Activity reg) throws Exception {
        // There is an overall limit of 30 seconds, and each tap gets up to one second for verified
        // to turn true before the next tap.
        long end = System.currentTimeMillis() + 30000;
        while (!((ChildAccountRegister) reg).verified && System.currentTimeMillis() < end) {
            press(reg.findViewById(R.id.btn_getVcode));
            long tap = System.currentTimeMillis();
            while (!((ChildAccountRegister) reg).verified && System.currentTimeMillis() < tap + 1000) {
                // The main looper is idled between short sleeps so that work posted to the main
                // thread runs while waiting.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        // Fails the test if the whole 30 seconds pass without the code being sent.
        assertTrue(((ChildAccountRegister) reg).verified);
    }

    /** From the list: add ▸ phone, SMS code, name, agreement ▸ password; the list shows the child account. */
    public static void addChild(BackendServer server, ActivityController<MyChildAccount_> list, String phone, String name) throws Exception {
        // The list's qued button starts the register screen, which is built from that intent.
        press(list.get().findViewById(R.id.qued));
        Activity reg = Robolectric.buildActivity(ChildAccountRegister_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) reg.findViewById(R.id.et_phonenumber)).setText(phone);
        getCode(reg);
        ((EditText) reg.findViewById(R.id.et_Vcode)).setText(server.area(Accounts.class).smsCode(phone));
        ((EditText) reg.findViewById(R.id.childaccountname)).setText(name);
        ((CheckBox) reg.findViewById(R.id.isRead)).setChecked(true);
        press(reg.findViewById(R.id.next));
        // Next on the register screen starts the password screen.
        Activity pw = Robolectric.buildActivity(Setpassword_.class, waitForNextActivity(reg)).setup().get();
        ((EditText) pw.findViewById(R.id.et_newpassword)).setText("secret1");
        press(pw.findViewById(R.id.Determine));
        // The password screen finishing marks the child account as saved.
        waitFor(pw::isFinishing);
        // Pausing, stopping, restarting, starting and resuming the list takes it through the same
        // steps as returning to it, after which the new name is awaited.
        list.pause().stop().restart().start().resume();
        waitFor(() -> text(list.get(), name) != null);
    }

    /** Add ▸ phone, SMS code, name, agreement ▸ set the password; the list shows the new child account. */
    @Test
    public void registersAChildAccountThenListsIt() throws Exception {
        loginParent();
        ActivityController<MyChildAccount_> list = openList();
        press(list.get().findViewById(R.id.qued));
        Activity reg = Robolectric.buildActivity(ChildAccountRegister_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        press(reg.findViewById(R.id.next));
        // Next with an empty phone answers at once with the phone notice, so the latest toast is
        // checked without waiting.
        assertEquals(s(R.string.user_phoneNum_notice), ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.et_phonenumber)).setText("13900139202");
        getCode(reg);
        ((EditText) reg.findViewById(R.id.et_Vcode)).setText(server.area(Accounts.class).smsCode("13900139202"));
        ((EditText) reg.findViewById(R.id.childaccountname)).setText("小李");
        ((CheckBox) reg.findViewById(R.id.isRead)).setChecked(true);
        press(reg.findViewById(R.id.next));
        Intent next = waitForNextActivity(reg);
        Activity pw = Robolectric.buildActivity(Setpassword_.class, next).setup().get();
        // The password screen shows the phone passed on from the register screen.
        assertEquals("13900139202", ((TextView) pw.findViewById(R.id.phonenumber)).getText().toString());
        press(pw.findViewById(R.id.Determine));
        // An empty password brings only a prompt.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) pw.findViewById(R.id.et_newpassword)).setText("secret2");
        press(pw.findViewById(R.id.Determine));
        waitForToast("添加成功");
        // Feeds the password screen's result code and intent back as the register screen's
        // activity result; after that the register screen is finishing.
        shadowOf(reg).receiveResult(next, shadowOf(pw).getResultCode(), shadowOf(pw).getResultIntent());
        assertTrue(reg.isFinishing());
        // The backend links the new account to the parent through ParentId.
        assertEquals(parent.UserId, server.area(Accounts.class).byPhone("13900139202").ParentId);

        // The list is cycled again so it reloads and shows both the name and the phone.
        list.pause().stop().restart().start().resume();
        waitFor(() -> text(list.get(), "小李") != null && text(list.get(), "13900139202") != null);
    }

    /** Adding a child account for a phone that already has an account: its own name is filled in and it joins without a new password. */
    @Test
    public void addsAnExistingAccountAsChild() throws Exception {
        loginParent();
        // An account for this phone exists before the add starts.
        user(server, "13900139205", "secret3").TrueName = "老赵";
        ActivityController<MyChildAccount_> list = openList();
        press(list.get().findViewById(R.id.qued));
        Activity reg = Robolectric.buildActivity(ChildAccountRegister_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) reg.findViewById(R.id.et_phonenumber)).setText("13900139205");
        getCode(reg);
        EditText name = reg.findViewById(R.id.childaccountname);
        // For an existing account the name field fills in by itself after the code is sent, so it
        // is awaited until non-empty.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("老赵", name.getText().toString());
        ((EditText) reg.findViewById(R.id.et_Vcode)).setText(server.area(Accounts.class).smsCode("13900139205"));
        ((CheckBox) reg.findViewById(R.id.isRead)).setChecked(true);
        // No password screen is built here; next alone must bring the success toast.
        press(reg.findViewById(R.id.next));
        waitForToast("添加成功");
        assertEquals(parent.UserId, server.area(Accounts.class).byPhone("13900139205").ParentId);
    }

    /** A child account's detail, stopping its publishing, its orders (one it published and confirmed). */
    @Test
    public void opensAChildAccountStopsItsPublishingAndViewsItsOrders() throws Exception {
        loginParent();
        // The child takes ContractTesting's SHIPPER phone, and the order that confirmedOrder sets
        // up is then expected in the child's orders.
        addChild(server, openList(), ContractTesting.SHIPPER, "小张");
        ContractTesting.confirmedOrder(server, 0);
        Accounts.Account c = server.area(Accounts.class).byPhone(ContractTesting.SHIPPER);
        // The balance is set on the child's wallet so the detail must show 66.0.
        c.WalletDetail.Balance = 66;

        // A second login, reusing the parent field, gives a fresh main screen after the set-up.
        loginParent();
        ActivityController<MyChildAccount_> list = openList();
        waitFor(() -> text(list.get(), "小张") != null);
        clickRow(list.get(), "小张");
        Activity detail = Robolectric.buildActivity(ChilddetailActivity_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertTrue(text(detail, ContractTesting.SHIPPER) != null && text(detail, "66.0") != null);
        // Before the press the label reads 停用; after it the label reads 启用, and
        // FuelChild.mayPublish is false for the child.
        TextView open = detail.findViewById(R.id.setopen_text);
        assertEquals("停用", open.getText().toString());
        press(detail.findViewById(R.id.setopen));
        waitFor(() -> "启用".equals(open.getText().toString()));
        assertTrue(!server.area(FuelChild.class).mayPublish(c.UserId));

        press(detail.findViewById(R.id.childorderlist));
        Activity orders = Robolectric.buildActivity(ChildorderlistnewActivity_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The orders screen must show the text 1, the state 已生效 and the goods line together.
        waitFor(() -> text(orders, "1") != null && text(orders, "已生效") != null && text(orders, "钢材 20.0吨") != null);
    }

    /** Opens the next screen the given one started. */
    private static Activity next(Activity from, int button) throws Exception {
        // Presses the button, waits for the intent it starts and builds whatever activity class
        // that intent names, so callers need not name the screen.
        press(from.findViewById(button));
        Intent i = waitForNextActivity(from);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /** Two child accounts' spending and income, each in its own bills and both in the summary. */
    @Test
    public void showsEachChildAccountsRecordsAndTheSummary() throws Exception {
        loginParent();
        ActivityController<MyChildAccount_> list = openList();
        addChild(server, list, "13900139206", "小张");
        addChild(server, list, "13900139207", "小李");
        Accounts accounts = server.area(Accounts.class);
        Wallet w = server.area(Wallet.class);
        // Each child gets one entry of each of two kinds with distinct amounts, so every screen's
        // rows can be told apart by amount alone.
        w.record(accounts.byPhone("13900139206").UserId, "flow", 2, 50, "运费支出", 3);
        w.record(accounts.byPhone("13900139206").UserId, "flow", 1, 22, "运费收入", 3);
        w.record(accounts.byPhone("13900139207").UserId, "flow", 2, 30, "运费支出", 3);
        w.record(accounts.byPhone("13900139207").UserId, "flow", 1, 15, "运费收入", 3);

        // The summary opened from the list shows both children's first kind (50.00 and 30.00);
        // sr_record switches it to the second kind (22.00 and 15.00).
        Activity all = next(list.get(), R.id.xf_Records);
        waitFor(() -> text(all, "50.00") != null && text(all, "30.00") != null);
        press(all.findViewById(R.id.sr_record));
        waitFor(() -> text(all, "22.00") != null && text(all, "15.00") != null);

        clickRow(list.get(), "小张");
        Activity detail = Robolectric.buildActivity(ChilddetailActivity_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // The bill opened from one child's detail shows that child's 50.00 only, with the
        // sr_record switch hidden and neither 22.00 nor 30.00 shown.
        Activity bill = next(detail, R.id.childbill);
        waitFor(() -> text(bill, "50.00") != null);
        assertFalse(bill.findViewById(R.id.sr_record).isShown());
        assertTrue(text(bill, "22.00") == null && text(bill, "30.00") == null);
        // record_xf opens the child's own records: 50.00, then after sr_record 22.00, and in
        // neither view the other child's amount.
        Activity mine = next(detail, R.id.record_xf);
        waitFor(() -> text(mine, "50.00") != null);
        assertNull(text(mine, "30.00"));
        press(mine.findViewById(R.id.sr_record));
        waitFor(() -> text(mine, "22.00") != null);
        assertNull(text(mine, "15.00"));
    }

    /** Me ▸ vehicles for a parent account lists each child account's fleet (its loading dialog gone) and opens it. */
    @Test
    public void managesTheFleetOfAChildAccount() throws Exception {
        // TrucksTestSupport.login creates this account and logs it in, so addVehicle files the
        // truck under it before the parent logs in.
        Accounts.Account c = TrucksTestSupport.login(server, "13900139204");
        TrucksTestSupport.addVehicle("京B54321");
        loginParent();
        // The parent link and both account flags are set on the objects after both accounts exist.
        c.ParentId = parent.UserId;
        c.IsChildAccount = true;
        parent.IsParentAccount = true;

        // Built directly with parentId 0 and show yes in its intent.
        Activity fleet = Robolectric.buildActivity(ChildCarmanagerActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ChildCarmanagerActivity_.class)
                        .putExtra("parentId", 0).putExtra("show", "yes")).setup().get();
        waitFor(() -> text(fleet, "子账号13900139204的车辆") != null);
        // createDialog is a static field on BaseActivity; it must no longer be showing once the
        // row has loaded.
        assertFalse(BaseActivity.createDialog.isShowing());
        clickRow(fleet, "子账号13900139204的车辆");
        Activity cars = Robolectric.buildActivity(ManagerCarNewActivity_.class, shadowOf(fleet).getNextStartedActivity()).setup().get();
        // The row opens the vehicle screen, which must list the child's truck.
        waitFor(() -> text(cars, "京B54321") != null);
    }

    /** A further page of the fleet that comes back empty keeps the child accounts already listed. */
    @Test
    public void loadingAnEmptyFurtherPageKeepsTheFleet() throws Exception {
        Accounts.Account c = user(server, "13900139208", "secret1");
        loginParent();
        c.ParentId = parent.UserId;
        parent.IsParentAccount = true;
        Activity fleet = Robolectric.buildActivity(ChildCarmanagerActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ChildCarmanagerActivity_.class).putExtra("show", "yes")).setup().get();
        waitFor(() -> text(fleet, "子账号13900139208的车辆") != null);
        ListView rows = fleet.findViewById(R.id.xListView);
        // Selects the last data row, just above the footer, so the footer is in view for the
        // press.
        rows.setSelection(rows.getCount() - rows.getFooterViewsCount() - 1);
        TextView hint = rows.findViewById(R.id.xlistview_footer_hint);
        // Pressing the footer's parent view asks for the next page, which this test expects to
        // come back empty.
        press((View) hint.getParent());
        // Two seconds of main-looper time let any delayed footer updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The footer's hint returns to its normal text once loading ends.
        waitFor(() -> s(R.string.xlistview_footer_hint_normal).equals(hint.getText().toString()));
        // The row loaded before the empty page is still listed.
        assertTrue(text(fleet, "子账号13900139208的车辆") != null);
    }

    /** The older order list (all my orders) opens an order's detail from its row. */
    @Test
    public void opensAnOrderFromTheOlderOrderList() throws Exception {
        ContractTesting.confirmedOrder(server, 0);
        // Built with no intent extras; it must list the goods line of the order that
        // confirmedOrder created.
        Activity orders = Robolectric.buildActivity(ChildorderlistActivity_.class).setup().get();
        waitFor(() -> text(orders, "钢材 20.0吨") != null);
        clickRow(orders, "钢材 20.0吨");
        Activity detail = Robolectric.buildActivity(ChildorderlistdetailActivity_.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The detail must show the goods name and the text 1.
        assertTrue(text(detail, "钢材") != null && text(detail, "1") != null);
    }
}
