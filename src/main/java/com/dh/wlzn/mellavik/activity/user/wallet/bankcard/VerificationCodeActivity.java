/*
 * Screen that confirms a bank-card binding with a verification code sent to the card's bound
 * phone. On start it reads the card from the launching intent and fetches a random number in the
 * background, storing it in codeInfo on the UI thread. Tapping the send button puts the bound
 * phone into codeInfo, sends it in the background and starts a 60-second countdown that disables
 * the button. Tapping next copies the typed code into the card and submits the binding in the
 * background; the result is shown on the UI thread, this screen closes and the bank-card list
 * opens.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.bankcard;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.BankcardActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.entity.wallet.BankCard;
import com.dh.wlzn.mellavik.service.commonService.VerificationService;
import com.dh.wlzn.mellavik.service.userService.BindbankcardService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_verificationcode)
public class VerificationCodeActivity extends BaseActivity {
    // UI elements
    @ViewById
    Button sendCodeButton;      // Requests a verification code for the bound phone
    @ViewById
    EditText codeInput;         // Verification code entered by the user

    // Objects
    private VerifyCode codeInfo;
    /**
     * Card received in the intent under "bankmsg"; both click handlers dereference it, so the
     * launching intent must carry it.
     */
    private BankCard bank;

    @Bean
    VerificationService verificationService;
    @Bean
    BindbankcardService bindBankcardService;

    private TimeCount time;         // Countdown before a new code can be requested

    @UiThread
    void onRandNumReceived(RandNumABc randomNumberInfo) {
        // Store random number in codeInfo object
        if (null != randomNumberInfo) {
            codeInfo.setRandomNumber(randomNumberInfo.getRandomNumber());
            codeInfo.setCode(randomNumberInfo.getCode());
        }
    }

    @Background
    void requestRandNumber() {
        RandNumABc randNumber
                = verificationService.getRandNumABc(RequestHttpUtil.RandNumABc);
        onRandNumReceived(randNumber);
    }

    /* 发送验证码*/
    @Background
    void sendVerifyCode(VerifyCode codeInfo, String url) {
        // Sends nothing when the phone value is empty; the codeInfo parameter shadows the field,
        // and any exception from the service is only printed.
        if (!phone.equals("") && !phone.equals(null)) {
            VerificationService verificationService = new VerificationService();
            try {
                verificationService.getVerification(codeInfo, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Background
    void bindBankCard(BankCard bankCard) {
        // Blocking service call on the background thread; its string result goes straight to the
        // UI-thread method.
        String result = bindBankcardService.getBindResult(bankCard, RequestHttpUtil.BindBankCard);
        showBindResult(result);
    }

    @UiThread
    void showBindResult(String result) {
        T.show(getApplicationContext(), result, 2);
        // The screen finishes before the bank-card list starts, so going back from that list does
        // not return here.
        finish();
        Intent intent = new Intent(getApplicationContext(), GetClassUtil.get(BankcardActivity.class));
        startActivity(intent);
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Click(R.id.getVerificationcode)
    void onSendCodeClicked() {
        String strphone = bank.getBankBindPhone();
        codeInfo.setPhone(strphone);
        sendVerifyCode(codeInfo, RequestHttpUtil.VerifyCodeNewUrl);
        // Counts 60000 ms in 1000 ms steps, so the label updates about once a second until
        // onFinish re-enables the button. A new timer is made on each click, and the button is not
        // clickable while one runs.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    @Click(R.id.code_next)
    void onNextClicked() {

        String code = codeInput.getText().toString();
        bank.setPrintverif(code);
        bindBankCard(bank);
    }

    @AfterViews
    protected void init() {
        setTitle("填写验证码");
        // Must be a Serializable BankCard; a missing extra leaves bank null.
        bank = (BankCard) getIntent().getSerializableExtra("bankmsg");
        codeInfo = new VerifyCode();
        // Runs asynchronously; nothing makes the send click wait for it.
        requestRandNumber();
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would touch the button after the
        // screen is gone.
        if (time != null)
            time.cancel();
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            sendCodeButton.setText("重新获取验证码");
            sendCodeButton.setClickable(true);
            sendCodeButton.setBackgroundResource(R.drawable.button_green_default);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            sendCodeButton.setBackgroundResource(R.drawable.button_agray_default);
            sendCodeButton.setClickable(false);
            // Whole seconds left by integer division; for example, 59400 ms shows 59.
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");

        }
    }
}
