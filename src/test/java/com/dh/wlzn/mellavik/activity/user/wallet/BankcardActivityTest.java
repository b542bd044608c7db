/*
 * Binds two bank cards through the wallet screens, long-presses the second card's row and
 * confirms. The backend must then hold only the first card. bind repeats the whole flow for one
 * card number. It waits for a fresh SMS code each time, because the second bind would otherwise
 * reuse the first card's code.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static com.dh.wlzn.mellavik.activity.user.wallet.WalletTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import backend.Accounts;
import backend.BackendServer;
import backend.Wallet;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.SelectCardtypeActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.SelectCardtypeActivity_;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.VerificationCodeActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.WritecardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Of two cards bound through the app, the one whose row is long-pressed is unbound. */
@RunWith(RobolectricTestRunner.class)
public class BankcardActivityTest {

    /**
     * Backend for the test, started before each test and stopped after it.
     */
    BackendServer server;

    @Before
    public void login() throws Exception {
        server = start();
        // AuthState is set on the account before any wallet screen opens.
        user(server, PHONE, "secret1").AuthState = 1;
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Binds a card as the bank-card binding test does: number, phone, card type, the SMS code. */
    private void bind(String number) throws Exception {
        // Wallet, then the bank-card list, then the add screen, each started by clicking and built
        // from the intent.
        WritecardActivity write = next(next(wallet(), R.id.w_bankcard), R.id.qued);
        type(write, R.id.bank_cardid, number);
        type(write, R.id.bank_phone, PHONE);
        write.findViewById(R.id.bankcard_typelayout).performClick();
        Intent toTypes = shadowOf(write).getNextStartedActivity();
        SelectCardtypeActivity types = Robolectric.buildActivity(SelectCardtypeActivity_.class, toTypes).setup().get();
        ((ListView) types.findViewById(R.id.cardTypeList)).performItemClick(null, 0, 0);
        // Returns the type screen's result to the form with result code 1001, matched to the
        // request intent kept above.
        shadowOf(write).receiveResult(toTypes, 1001, shadowOf(types).getResultIntent());
        VerificationCodeActivity code = next(write, R.id.bank_next);
        awaitRandomNumber(code);
        // The code currently stored for the phone: null on the first bind, the first card's code
        // on the second.
        String sent = server.area(Accounts.class).smsCode(PHONE);
        code.findViewById(R.id.getVerificationcode).performClick();
        // Waits until the backend holds a code different from the one read before, so the code
        // typed is the one just sent.
        waitFor(() -> server.area(Accounts.class).smsCode(PHONE) != null && !server.area(Accounts.class).smsCode(PHONE).equals(sent));
        type(code, R.id.input_code, server.area(Accounts.class).smsCode(PHONE));
        code.findViewById(R.id.code_next).performClick();
        // The success toast marks the card as bound before the next bind or the list opens.
        waitForToast("操作成功");
    }

    @Test
    public void unbindsTheLongPressedCard() throws Exception {
        bind("6222020200112233446");
        bind("6222020200112233552");
        BankcardActivity cards = next(wallet(), R.id.w_bankcard);
        // The list loads asynchronously, so the test waits for the second card's number.
        waitFor(() -> GoodsTestSupport.text(cards, "6222020200112233552") != null);
        ((View) GoodsTestSupport.text(cards, "6222020200112233552").getParent()).performLongClick();
        // Confirms the unbind in the dialog that note returns.
        press(note().findViewById(R.id.btn_yes));
        waitFor(() -> server.area(Wallet.class).cards.size() == 1);
        // Only the card that was not long-pressed remains.
        assertEquals("6222020200112233446", server.area(Wallet.class).cards.get(0).get("CardNumber"));
    }
}
