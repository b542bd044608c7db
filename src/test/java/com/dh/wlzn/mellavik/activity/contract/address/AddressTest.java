/*
 * Manages the user's consignee addresses from the Me tab's address list, against the backend's
 * Contracts area. The submit helper consumes the intent the list just started, fills the add or
 * edit screen, feeds back an area pick and waits for that screen to finish. The list's
 * ActivityController is kept so the list can be cycled through restart to reload it after each
 * change. An empty form is refused first, two addresses are added, the first is edited, the second
 * is made the default and the edited one is deleted, and every change is checked in the backend.
 */
package com.dh.wlzn.mellavik.activity.contract.address;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.shows;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.pressMe;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Contracts;

/** From Me ▸ 收货地址管理 two addresses are added, one edited, the other made the default, and one deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AddressTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    /** Fills the add (or edit) screen the list opened and submits it. */
    private void submit(Activity from, String name, String phone) throws Exception {
        // Takes the add or edit intent the list started last, so each call follows exactly one
        // list button press.
        AddRaddressActivity add = Robolectric.buildActivity(AddRaddressActivity_.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.addressee_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.addressee_name)).setText(name);
        ((EditText) add.findViewById(R.id.recieve_xxaddress)).setText("建国路1号");
        // The area pick is simulated with a showView "startplace" result carrying an area id.
        add.findViewById(R.id.recieve_address).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 1001,
                new Intent().putExtra("showView", "startplace").putExtra("selectAeraId", 110105));
        // The area text fills in after the id is resolved, and the wait ends once it contains 朝阳区.
        waitFor(() -> ((TextView) add.findViewById(R.id.recieve_address)).getText().toString().contains("朝阳区"));
        add.findViewById(R.id.submit).performClick();
        // The screen finishes only after its submission completes, so the backend holds the change
        // once this returns.
        waitFor(add::isFinishing);
    }

    /**
     * The view with this id in the list row that shows the name.
     */
    private static View row(Activity list, String name, int button) {
        return ((View) GoodsTestSupport.text(list, name).getParent()).findViewById(button);
    }

    @Test
    public void managesTheShippingAddresses() throws Exception {
        // Creates the account before logging in through the login screen.
        user(server, "13900000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login("13900000001", "123456"))).setup().get();
        pressMe(main, R.id.raddress_manager);
        // The controller is kept so the list can be cycled through restart later.
        ActivityController<AddRaddressListActivity_> controller = Robolectric.buildActivity(AddRaddressListActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Activity list = controller.get();

        list.findViewById(R.id.openAddress).performClick();
        // Peeking leaves the intent queued, so the later submit call can still take it from the
        // list.
        AddRaddressActivity empty = Robolectric.buildActivity(AddRaddressActivity_.class, shadowOf(list).peekNextStartedActivity()).setup().get();
        empty.findViewById(R.id.submit).performClick();
        // An empty form is refused, and the recipient's phone is the field checked first.
        assertEquals("请填写收件人电话", ShadowToast.getTextOfLatestToast());
        submit(list, "张三", "13900000002");
        list.findViewById(R.id.openAddress).performClick();
        submit(list, "李四", "13900000003");
        // The list is cycled through restart so it reloads the addresses.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> shows(list.getWindow().getDecorView(), "张三") && shows(list.getWindow().getDecorView(), "李四"));

        row(list, "张三", R.id.raddress_edit).performClick();
        submit(list, "张三丰", "13900000002");
        // Editing changes the existing entry at index 0 rather than adding a new one.
        assertEquals("张三丰", server.area(Contracts.class).addresses.get(0).Name);
        controller.pause().stop().restart().start().resume();
        waitFor(() -> GoodsTestSupport.text(list, "张三丰") != null);

        GoodsTestSupport.clickRow(list, "李四");
        // Tapping a row marks that address as the default, and 李四 is at index 1.
        waitFor(() -> server.area(Contracts.class).addresses.get(1).IsDefault == 1);

        row(list, "张三丰", R.id.raddress_del).performClick();
        // Deleting asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only 李四 remains, now at index 0.
        assertEquals(1, server.area(Contracts.class).addresses.size());
        assertEquals("李四", server.area(Contracts.class).addresses.get(0).Name);
    }
}
