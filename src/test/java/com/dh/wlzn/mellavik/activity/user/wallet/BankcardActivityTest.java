package com.dh.wlzn.mellavik.activity.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Wallet;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.entity.wallet.BankCardlist;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankcardActivityTest {

    BackendServer server;

    @Before
    public void login() throws Exception {
        server = AccountTesting.start();
        AccountTesting.user(server, "13800000001", "secret1");
        AccountTesting.waitForNextActivity(AccountTesting.login("13800000001", "secret1"));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("ItemId", 99);
        card.put("UserId", 1);
        card.put("CardNumber", "6222020000000001");
        card.put("BankName", "中国工商银行");
        card.put("BankBindPhone", "13800000001");
        server.area(Wallet.class).cards.add(card);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** W5: the bound card is listed. */
    @Test
    public void listsTheBoundCards() throws Exception {
        BankcardActivity a = Robolectric.buildActivity(BankcardActivity_.class).setup().get();
        long end = System.currentTimeMillis() + 30000;
        String shown = null;
        while (shown == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = a.listFragment.getView().findViewById(R.id.xListView);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof BankCardlist) {
                    shown = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.bankcard_text2)).getText().toString();
                }
            }
            Thread.sleep(20);
        }
        assertEquals("6222020000000001", shown);
    }

}
