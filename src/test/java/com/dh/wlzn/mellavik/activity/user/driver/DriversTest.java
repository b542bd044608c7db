package com.dh.wlzn.mellavik.activity.user.driver;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.context;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.login;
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

import backend.BackendServer;

import com.dh.wlzn.R;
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

/** C11 list and delete my drivers, C12 add and edit a driver. */
@RunWith(RobolectricTestRunner.class)
public class DriversTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        login(server, "13900139001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** My drivers as the Me tab opens them (rows open the driver for editing). */
    private ActivityController<DriverMainactivity_> openDrivers() {
        return Robolectric.buildActivity(DriverMainactivity_.class,
                new Intent(context(), DriverMainactivity_.class).putExtra("IsClick", false)).setup();
    }

    private static void submit(Activity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.drivername)).setText(name);
        ((EditText) form.findViewById(R.id.driverphonenum)).setText(phone);
        form.findViewById(R.id.submit).performClick();
    }

    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addsADriverThenEditsIt() {
        ActivityController<DriverMainactivity_> list = openDrivers();
        toast("没有查询到数据");
        list.get().findViewById(R.id.qued).performClick();
        Activity add = Robolectric.buildActivity(AdddriverActivity_.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        submit(add, "", "");
        assertEquals("请输入司机姓名", ShadowToast.getTextOfLatestToast());
        submit(add, "张师傅", "1390013");
        toast("手机号码格式不正确");
        submit(add, "张师傅", "13900139002");
        toast("操作成功");
        assertTrue(add.isFinishing());

        list.pause().stop().restart().start().resume();
        await(() -> text(list.get(), "司机姓名:  张师傅") != null);
        ListView rows = list.get().findViewById(R.id.listv);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity edit = Robolectric.buildActivity(AdddriverActivity_.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertEquals("13900139002", ((EditText) edit.findViewById(R.id.driverphonenum)).getText().toString());
        submit(edit, "李师傅", "13900139002");
        await(edit::isFinishing); // the add's 操作成功 is still the latest toast until the edit's comes
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        list.pause().stop().restart().start().resume();
        await(() -> text(list.get(), "司机姓名:  李师傅") != null);
        assertNull(text(list.get(), "司机姓名:  张师傅"));
    }

    @Test
    public void deletesADriver() {
        AddDriver driver = new AddDriver();
        driver.DriverName = "王师傅";
        driver.DriverPhone = "13900139003";
        assertEquals("2", Driverservice_.getInstance_(context()).addDriver(driver, RequestHttpUtil.Adddriver));
        Activity list = openDrivers().get();
        await(() -> text(list, "司机姓名:  王师傅") != null);
        ListView rows = list.findViewById(R.id.listv);
        rows.getChildAt(0).findViewById(R.id.delete_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.content).performClick();
        await(() -> text(list, "司机姓名:  王师傅") == null);

        ShadowToast.reset();
        openDrivers();
        toast("没有查询到数据");
    }
}
