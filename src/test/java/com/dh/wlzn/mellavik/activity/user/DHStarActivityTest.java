package com.dh.wlzn.mellavik.activity.user;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A5: open star membership, paid from the wallet balance with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class DHStarActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void pay(DHStarActivity star, String password) throws Exception {
        star.findViewById(R.id.submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        AccountTesting.typePayword(password);
    }

    @Test
    public void paysTheMembershipFromTheBalance() throws Exception {
        Accounts.Account a = user(server, "13900000004", "secret1");
        a.AuthState = 1;
        a.WalletDetail.Balance = 500;
        setPayword("13900000004", "secret1", "123456");
        DHStarActivity star = Robolectric.buildActivity(DHStarActivity_.class).setup().get();
        pay(star, "654321");
        waitForToast("购买失败");
        pay(star, "123456");
        waitForToast("购买成功");
        assertTrue(a.IsVip);
        assertEquals(200, a.WalletDetail.Balance, 0.001);
    }
}
