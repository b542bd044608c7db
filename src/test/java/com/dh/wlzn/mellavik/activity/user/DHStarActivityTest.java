/*
 * Gives a backend account AuthState 1 and a wallet balance of 500, sets its pay password through
 * the wallet, and then opens 物流之星 from the Me tab. The test closes each dialog by its icon, then
 * tries a short password and a wrong one, and finally pays with the right one. It checks that the
 * backend account became a VIP with 300 deducted, and that the offer is gone both on this screen
 * and on a newly opened one.
 */
package com.dh.wlzn.mellavik.activity.user;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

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

/** Me ▸ 物流之星, open star membership, paid from the wallet balance with the pay password, then not offered again. */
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

    /**
     * Three steps: the screen's submit opens the offer dialog, its submit opens the pay dialog,
     * and the password is typed into that dialog.
     */
    private void pay(DHStarActivity star, String password) throws Exception {
        press(star.findViewById(R.id.submit));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        AccountTesting.typePayword(password);
    }

    @Test
    public void paysTheMembershipFromTheBalance() throws Exception {
        Accounts.Account a = user(server, "13900000004", "secret1");
        // Both values are set on the backend account before login, so the app reads them when the
        // user logs in.
        a.AuthState = 1;
        a.WalletDetail.Balance = 500;
        Activity main = setPayword("13900000004", "secret1", "123456");
        pressMe(main, R.id.dhstar_layout);
        DHStarActivity star = Robolectric.buildActivity(DHStarActivity_.class, waitForNextActivity(main)).setup().get();
        // each dialog closes by its close icon
        press(star.findViewById(R.id.submit));
        Dialog offer = ShadowDialog.getLatestDialog();
        press(offer.findViewById(R.id.imgClose));
        assertFalse(offer.isShowing());
        // Five digits are typed and the dialog is then closed by its icon, so this attempt is
        // abandoned before any purchase result.
        pay(star, "12345");
        Dialog payword = ShadowDialog.getLatestDialog();
        press(payword.findViewById(R.id.imgClose));
        assertFalse(payword.isShowing());
        // A six-digit wrong password reaches the backend and is refused with 购买失败.
        pay(star, "654321");
        waitForToast("购买失败");
        pay(star, "123456");
        waitForToast("购买成功");
        assertTrue(a.IsVip);
        // 500 minus the membership leaves 200; the delta is there because the balance is compared
        // as a double.
        assertEquals(200, a.WalletDetail.Balance, 0.001);
        // a member is not offered it again, on this screen nor when he opens it again
        assertNull(text(star, "开通物流之星"));
        pressMe(main, R.id.dhstar_layout);
        assertNull(text(Robolectric.buildActivity(DHStarActivity_.class, waitForNextActivity(main)).setup().get(), "开通物流之星"));
    }
}
