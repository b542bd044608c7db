package com.dh.wlzn.mellavik.activity.contract.address;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.shows;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.startLoggedIn;

import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Contracts;

/** K8: shipping contacts are added on the add screen and listed on the list screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = startLoggedIn("13900000001");
    }

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    @Test
    public void addsAnAddressAndListsIt() throws Exception {
        final AddRaddressActivity add = Robolectric.buildActivity(AddRaddressActivity_.class).setup().get();
        add.findViewById(R.id.submit).performClick();
        assertEquals("请填写收件人电话", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.addressee_phone)).setText("13900000002");
        ((EditText) add.findViewById(R.id.addressee_name)).setText("张三");
        ((EditText) add.findViewById(R.id.recieve_xxaddress)).setText("建国路1号");
        add.findViewById(R.id.recieve_address).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(picker, 1001,
                new Intent().putExtra("showView", "startplace").putExtra("selectAeraId", 110105));
        waitFor(() -> ((TextView) add.findViewById(R.id.recieve_address)).getText().toString().contains("朝阳区"));
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);
        assertEquals("北京市 朝阳区", server.area(Contracts.class).addresses.get(0).Address);

        final AddRaddressListActivity list = Robolectric.buildActivity(AddRaddressListActivity_.class).setup().get();
        waitFor(() -> shows(list.getWindow().getDecorView(), "张三"));
    }
}
