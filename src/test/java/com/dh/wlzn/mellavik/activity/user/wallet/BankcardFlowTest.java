/*
 * Drives binding a bank card with an SMS code, and withdrawing to it, against a fresh backend.
 * setUp gives the account AuthState 1 and a wallet balance of 300. The withdrawal test depends on
 * both values. bindCard runs the whole binding flow, including a rejected card number, and the
 * withdrawal test reuses it after first checking that withdrawing without a card is refused.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static com.dh.wlzn.mellavik.activity.user.wallet.WalletTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import backend.Accounts;
import backend.BackendServer;
import backend.Wallet;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.SelectCardtypeActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.VerificationCodeActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.WritecardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a bank card with an SMS code, withdrawing cash to it. */
@RunWith(RobolectricTestRunner.class)
public class BankcardFlowTest {
    /**
     * Backend for the test, started before each test and stopped after it.
     */
    BackendServer server;
    /**
     * The backend's account object; the balance assertion reads it after the withdrawal.
     */
    Accounts.Account account;

    @Before
    public void setUp() throws Exception {
        server = start();
        account = user(server, PHONE, "secret1");
        account.AuthState = 1;
        // A balance of 300 makes the 500 withdrawal below fail and the 120 withdrawal succeed.
        account.WalletDetail.Balance = 300;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bindsACardWithTheSmsCode() throws Exception {
        bindCard();
        // The first card type in the list is stored under this bank name.
        assertEquals("中国工商银行", server.area(Wallet.class).cards.get(0).get("BankName"));
        assertEquals("6222020200112233446", server.area(Wallet.class).cards.get(0).get("CardNumber"));
    }

    /** Me ▸ wallet ▸ 银行卡 ▸ add: a wrong card number first, then the card, its type and the SMS code; the app goes on to its main screen. */
    private void bindCard() throws Exception {
        BankcardActivity cards = next(wallet(), R.id.w_bankcard);
        WritecardActivity write = next(cards, R.id.qued);
        // The screen rejects this number; it differs from the accepted one only in the last digit.
        type(write, R.id.bank_cardid, "6222020200112233447");
        write.findViewById(R.id.bank_next).performClick();
        // The rejection shows the string resource user_wallet_bankCardNum_notice.
        waitForToast(write.getString(R.string.user_wallet_bankCardNum_notice));
        type(write, R.id.bank_cardid, "6222020200112233446");
        type(write, R.id.bank_phone, PHONE);

        write.findViewById(R.id.bankcard_typelayout).performClick();
        Intent toTypes = shadowOf(write).getNextStartedActivity();
        SelectCardtypeActivity types = org.robolectric.Robolectric.buildActivity(
                com.dh.wlzn.mellavik.activity.user.wallet.bankcard.SelectCardtypeActivity_.class, toTypes).setup().get();
        ListView list = types.findViewById(R.id.cardTypeList);
        list.performItemClick(null, 0, 0);
        // Returns the chosen card type to the form with result code 1001, matched to the request
        // intent kept above.
        shadowOf(write).receiveResult(toTypes, 1001, shadowOf(types).getResultIntent());

        VerificationCodeActivity code = next(write, R.id.bank_next);
        awaitRandomNumber(code);
        code.findViewById(R.id.getVerificationcode).performClick();
        // The code is read from the backend once it exists; this flow binds only once per test, so
        // any code present is the current one.
        waitFor(() -> server.area(Accounts.class).smsCode(PHONE) != null);
        type(code, R.id.input_code, server.area(Accounts.class).smsCode(PHONE));
        code.findViewById(R.id.code_next).performClick();
        waitForToast("操作成功");
        // After success the code screen starts its next screen; waiting for it keeps that start
        // from leaking into the next step.
        waitForNextActivity(code);
    }

    @Test
    public void withdrawsToTheBoundCard() throws Exception {
        // The payment password has to be set before withdrawing, because the withdrawal is
        // confirmed by typing it.
        setPayword(PHONE, "secret1", "123456");
        WithdrawalsActivity none = next(wallet(), R.id.w_tixian);
        none.findViewById(R.id.tx_next).performClick();
        // With no card bound yet, withdrawing stops at the user_chooseBankCard2_notice toast.
        waitForToast(none.getString(R.string.user_chooseBankCard2_notice));
        bindCard();
        WithdrawalsActivity w = next(wallet(), R.id.w_tixian);
        // The bound card is shown as its bank name with the last four digits of
        // 6222020200112233446.
        waitFor(() -> text(w, R.id.bankcard_text).equals("中国工商银行(3446)"));
        type(w, R.id.jine_text, "500");
        w.findViewById(R.id.tx_next).performClick();
        // 500 is more than the balance of 300, so the screen refuses it.
        waitForToast(w.getString(R.string.user_balanceNoEnough_notice));
        type(w, R.id.jine_text, "120");
        w.findViewById(R.id.tx_next).performClick();
        // Types the payment password set above, which lets the withdrawal go through.
        AccountTesting.typePayword("123456");
        Intent done = waitForNextActivity(w);
        assertEquals(CashsuccessActivity_.class.getName(), done.getComponent().getClassName());
        // The success screen receives the amount as the string 120.0.
        assertEquals("120.0", done.getStringExtra("money"));
        // 300 − 120 = 180, taken from the backend account.
        assertEquals(180, account.WalletDetail.Balance, 0);
    }
}
