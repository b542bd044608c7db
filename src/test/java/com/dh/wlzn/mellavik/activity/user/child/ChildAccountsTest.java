package com.dh.wlzn.mellavik.activity.user.child;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.FuelChild;
import backend.Orders;
import backend.Wallet;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.car.ManagerCarNewActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.user.child.detail.ChilddetailActivity_;
import com.dh.wlzn.mellavik.activity.user.child.detail.ChildorderlistnewActivity_;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** S1 list my child accounts, S2 register one, S3 its detail and publishing switch, S4 its bills, S5 its orders, S6 the fleet. */
@RunWith(RobolectricTestRunner.class)
public class ChildAccountsTest {
    private BackendServer server;
    private Accounts.Account parent;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Accounts.Account child(String phone, String name) {
        Accounts.Account c = server.area(Accounts.class).add(phone, EncryptUtil.md5("secret2"));
        c.TrueName = name;
        c.ParentId = parent.UserId;
        c.IsChildAccount = true;
        parent.IsParentAccount = true;
        return c;
    }

    private void loginParent() throws Exception {
        parent = user(server, "13900139201", "secret1");
        parent.TrueName = "王总";
        waitForNextActivity(login("13900139201", "secret1"));
    }

    /** Me ▸ child accounts, as the Me tab opens it. */
    private ActivityController<MyChildAccount_> openList() {
        return Robolectric.buildActivity(MyChildAccount_.class,
                new Intent(RuntimeEnvironment.getApplication(), MyChildAccount_.class)).setup();
    }

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps "get code" until the code is sent (a tap before the screen's random code has come goes unanswered). */
    private static void getCode(Activity reg) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!((ChildAccountRegister) reg).verified && System.currentTimeMillis() < end) {
            reg.findViewById(R.id.btn_getVcode).performClick();
            long tap = System.currentTimeMillis();
            while (!((ChildAccountRegister) reg).verified && System.currentTimeMillis() < tap + 1000) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
        assertTrue(((ChildAccountRegister) reg).verified);
    }

    /** S2 then S1: add ▸ phone, SMS code, name, agreement ▸ set the password; the list shows the new child account. */
    @Test
    public void registersAChildAccountThenListsIt() throws Exception {
        loginParent();
        ActivityController<MyChildAccount_> list = openList();
        list.get().findViewById(R.id.qued).performClick();
        Activity reg = Robolectric.buildActivity(ChildAccountRegister_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        reg.findViewById(R.id.next).performClick();
        assertEquals(s(R.string.user_phoneNum_notice), ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.et_phonenumber)).setText("13900139202");
        getCode(reg);
        ((EditText) reg.findViewById(R.id.et_Vcode)).setText(server.area(Accounts.class).smsCode("13900139202"));
        ((EditText) reg.findViewById(R.id.childaccountname)).setText("小李");
        ((CheckBox) reg.findViewById(R.id.isRead)).setChecked(true);
        reg.findViewById(R.id.next).performClick();
        Intent next = waitForNextActivity(reg);
        Activity pw = Robolectric.buildActivity(Setpassword_.class, next).setup().get();
        assertEquals("13900139202", ((TextView) pw.findViewById(R.id.phonenumber)).getText().toString());
        pw.findViewById(R.id.Determine).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) pw.findViewById(R.id.et_newpassword)).setText("secret2");
        pw.findViewById(R.id.Determine).performClick();
        waitForToast("添加成功");
        shadowOf(reg).receiveResult(next, shadowOf(pw).getResultCode(), shadowOf(pw).getResultIntent());
        assertTrue(reg.isFinishing());
        assertEquals(parent.UserId, server.area(Accounts.class).byPhone("13900139202").ParentId);

        list.pause().stop().restart().start().resume();
        waitFor(() -> text(list.get(), "小李") != null && text(list.get(), "13900139202") != null);
    }

    /** S2 for a phone that already has an account: its own name is filled in and it joins without a new password. */
    @Test
    public void addsAnExistingAccountAsChild() throws Exception {
        loginParent();
        user(server, "13900139205", "secret3").TrueName = "老赵";
        ActivityController<MyChildAccount_> list = openList();
        list.get().findViewById(R.id.qued).performClick();
        Activity reg = Robolectric.buildActivity(ChildAccountRegister_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) reg.findViewById(R.id.et_phonenumber)).setText("13900139205");
        getCode(reg);
        EditText name = reg.findViewById(R.id.childaccountname);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("老赵", name.getText().toString());
        ((EditText) reg.findViewById(R.id.et_Vcode)).setText(server.area(Accounts.class).smsCode("13900139205"));
        ((CheckBox) reg.findViewById(R.id.isRead)).setChecked(true);
        reg.findViewById(R.id.next).performClick();
        waitForToast("添加成功");
        assertEquals(parent.UserId, server.area(Accounts.class).byPhone("13900139205").ParentId);
    }

    /** S3, S4 and S5: a child account's detail, stopping its publishing, its spending and income, its orders. */
    @Test
    public void opensAChildAccountStopsItsPublishingAndViewsItsBillsAndOrders() throws Exception {
        loginParent();
        Accounts.Account c = child("13900139203", "小张");
        c.WalletDetail.Balance = 66;
        server.area(Wallet.class).record(c.UserId, "flow", 2, 50, "运费支出", 3);
        server.area(Wallet.class).record(c.UserId, "flow", 1, 20, "转账收入", 3);
        Orders.Order o = new Orders.Order();
        o.Id = 4321;
        o.ShipperId = c.UserId;
        o.State = 2;
        o.Shipmentfee = "3000";
        server.area(Orders.class).orders.add(o);

        ActivityController<MyChildAccount_> list = openList();
        waitFor(() -> text(list.get(), "小张") != null);
        clickRow(list.get(), "小张");
        Activity detail = Robolectric.buildActivity(ChilddetailActivity_.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertTrue(text(detail, "13900139203") != null && text(detail, "66.0") != null);
        TextView open = detail.findViewById(R.id.setopen_text);
        assertEquals("停用", open.getText().toString());
        detail.findViewById(R.id.setopen).performClick();
        waitFor(() -> "启用".equals(open.getText().toString()));
        assertTrue(!server.area(FuelChild.class).mayPublish(c.UserId));

        detail.findViewById(R.id.record_xf).performClick();
        Activity bills = Robolectric.buildActivity(XfRecordsActivity_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> text(bills, "运费支出") != null);
        bills.findViewById(R.id.sr_record).performClick();
        waitFor(() -> text(bills, "转账收入") != null);

        detail.findViewById(R.id.childorderlist).performClick();
        Activity orders = Robolectric.buildActivity(ChildorderlistnewActivity_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> text(orders, "4321") != null && text(orders, "已生效") != null);
    }

    /** S6: Me ▸ vehicles for a parent account lists each child account's fleet and opens it. */
    @Test
    public void managesTheFleetOfAChildAccount() throws Exception {
        Accounts.Account c = TrucksTestSupport.login(server, "13900139204");
        TrucksTestSupport.addVehicle("京B54321");
        loginParent();
        c.ParentId = parent.UserId;
        c.IsChildAccount = true;
        parent.IsParentAccount = true;

        Activity fleet = Robolectric.buildActivity(ChildCarmanagerActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ChildCarmanagerActivity_.class)
                        .putExtra("parentId", 0).putExtra("show", "yes")).setup().get();
        waitFor(() -> text(fleet, "子账号13900139204的车辆") != null);
        clickRow(fleet, "子账号13900139204的车辆");
        Activity cars = Robolectric.buildActivity(ManagerCarNewActivity_.class, shadowOf(fleet).getNextStartedActivity()).setup().get();
        waitFor(() -> text(cars, "京B54321") != null);
    }
}
