/*
 * Drives the driver-management screens against a BackendServer started fresh for each test, with
 * one logged-in account that both tests share. setUp creates the account and logs in through the
 * login screen, so each test starts from the main activity, and openDrivers then reaches the
 * driver list through the Me tab. The add-and-edit test goes from the list to the form, back to
 * the list, then to the form again, reloading the list by cycling its lifecycle after each save.
 * The delete test seeds a driver through the service and removes it with the row's delete action
 * and its confirm dialog.
 */
package com.dh.wlzn.mellavik.activity.user.driver;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.context;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.pressMe;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.driver.AddDriver;
import com.dh.wlzn.mellavik.service.Driverservice_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Listing and deleting my drivers, adding and editing a driver. */
@RunWith(RobolectricTestRunner.class)
public class DriversTest {
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        Accounts.Account a = user(server, "13900139001", "secret1");
        // Role and auth state are set on the account before logging in, so they are already in
        // place when the login is made.
        a.UserRole = 5;
        a.AuthState = 1;
        // The intent that the login screen starts next is used to build the main activity both
        // tests begin from.
        main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login("13900139001", "secret1"))).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Me ▸ 司机管理 (rows open the driver for editing). */
    private ActivityController<DriverMainactivity_> openDrivers() throws Exception {
        pressMe(main, R.id.mydriver);
        // Building the list from the intent the main screen started keeps whatever extras the main
        // screen passed.
        return Robolectric.buildActivity(DriverMainactivity_.class, waitForNextActivity(main)).setup();
    }

    private static void submit(Activity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.drivername)).setText(name);
        ((EditText) form.findViewById(R.id.driverphonenum)).setText(phone);
        press(form.findViewById(R.id.submit));
    }

    private static void toast(String text) {
        // Waits rather than reading once, since these messages follow a background request; it
        // passes as soon as the latest toast matches, so an older identical toast would also
        // satisfy it.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addsADriverThenEditsIt() throws Exception {
        ActivityController<DriverMainactivity_> list = openDrivers();
        // A fresh account has no drivers, so the list's empty-result toast is expected first.
        toast("没有查询到数据");
        press(list.get().findViewById(R.id.qued));
        Activity add = Robolectric.buildActivity(AdddriverActivity_.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        submit(add, "", "");
        // Read without waiting because the empty-name check is expected to show its toast at once,
        // before any request.
        assertEquals("请输入司机姓名", ShadowToast.getTextOfLatestToast());
        // A seven-digit number fails the phone format check, so nothing is saved yet.
        submit(add, "张师傅", "1390013");
        toast("手机号码格式不正确");
        submit(add, "张师傅", "13900139002");
        toast("操作成功");
        // A successful save closes the form.
        assertTrue(add.isFinishing());

        // Stepping the list from pause through to resume imitates returning to it, and that is
        // what makes it load the drivers again.
        list.pause().stop().restart().start().resume();
        await(() -> text(list.get(), "司机姓名:  张师傅") != null);
        ListView rows = list.get().findViewById(R.id.listv);
        // Tapping the first row opens the same form, prefilled with the stored driver, for
        // editing.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity edit = Robolectric.buildActivity(AdddriverActivity_.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("13900139002", ((EditText) edit.findViewById(R.id.driverphonenum)).getText().toString());
        submit(edit, "李师傅", "13900139002");
        await(edit::isFinishing); // the add's 操作成功 is still the latest toast until the edit's comes
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        list.pause().stop().restart().start().resume();
        await(() -> text(list.get(), "司机姓名:  李师傅") != null);
        // The edit replaced the name rather than adding a second driver.
        assertNull(text(list.get(), "司机姓名:  张师傅"));
    }

    @Test
    public void deletesADriver() throws Exception {
        AddDriver driver = new AddDriver();
        driver.DriverName = "王师傅";
        driver.DriverPhone = "13900139003";
        // The service returns the state "2" that these tests treat as success, so the driver
        // exists before the list is opened.
        assertEquals("2", Driverservice_.getInstance_(context()).addDriver(driver, RequestHttpUtil.Adddriver));
        Activity list = openDrivers().get();
        await(() -> text(list, "司机姓名:  王师傅") != null);
        ListView rows = list.findViewById(R.id.listv);
        press(rows.getChildAt(0).findViewById(R.id.delete_action));
        // The dialog's confirm button is found by its text under the dialog window's decor view.
        press(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        await(() -> text(list, "司机姓名:  王师傅") == null);

        // Clears the toast record so the wait below passes only on a toast from the reopened list,
        // not on one left over from the delete.
        ShadowToast.reset();
        openDrivers();
        toast("没有查询到数据");
    }
}
