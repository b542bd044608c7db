/*
 * Checks a phone number by SMS code before opening the receive-goods list. init() restores a saved
 * phone; when one exists, it goes straight to ReceiveGoodsListActivity and finishes. Otherwise it
 * creates a VerifyCode and fetches a random number and code into it in the background. The
 * get-code button validates the number, sends the code request and starts a 60-second countdown.
 * Once that request has succeeded, the next button checks the entered code with the server and
 * opens the list on success.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_goodsreceipt)
public class ReceiveGoodsActivity extends SlideBackActivity {
    @Bean
    VerificationService verificationService;

    @ViewById(R.id.phone)
    EditText phoneEdit;

    @ViewById
    EditText codeEdit;

    /**
     * Countdown for the resend button; onDestroy cancels it.
     */
    private TimeCount time;

    @ViewById
    Button getCodeButton;

    @ViewById
    Button nextButton;

    @Bean
    VerificationService codeService;

    @UiThread
    void applyRandomCode(RandNumABc randCode) {
        if (randCode != null) {
            // Writes into the codeInfo field, which init() creates before it starts
            // fetchRandomCode. A null response leaves codeInfo unchanged.
            codeInfo.setRandomNumber(randCode.getRandomNumber());
            codeInfo.setCode(randCode.getCode());
        }
    }

    @Background
    void sendVerifyCode(VerifyCode codeInfo) {
        String result = codeService.getVerification(codeInfo, RequestHttpUtil.VerifyCodeNewUrl);
        onVerifyResult(result);
    }

    /**
     * Disables the get-code button while counting and re-enables it at the end. onTick shows whole
     * seconds by integer division; for example, 59,500 ms left gives 59.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getCodeButton.setText("重新获取验证码");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.button_agray_default);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getCodeButton.setBackgroundResource(R.drawable.button_green_default);
            getCodeButton.setClickable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }

    /**
     * Request object reused across sends: each get-code click sets the phone on it, on top of the
     * random values from applyRandomCode.
     */
    private VerifyCode codeInfo;

    private String phone = "";
    /**
     * True only after the last send-code request returned "2". onNextClick will not check the code
     * until then.
     */
    boolean codeVerified = false;

    @UiThread
    void onVerifyResult(String result) {
        if (result.equals("2")) {
            codeVerified = true;
        } else {
            codeVerified = false;
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), result, 2);
        }
    }

    @Background
    void checkVerifyCode(String phone, String verifyCode) {
        String result = verificationService.checkVCode(phone, verifyCode, RequestHttpUtil.checkVCode);
        // Runs on the worker. Both outcomes go to UI-thread methods, which open the list on "2" or
        // toast the reply.
        if (result.equals("2")) {
            openReceiveGoodsList();
        } else {
            showError(result);
        }
    }

    @UiThread
    void showError(String result) {
        com.dh.wlzn.mellavik.common.utils.T.show(this, result, 2);
    }

    @Click(R.id.goBack)
    void onBackClick() {
        KeyBoardUtils.closeKeybord(phoneEdit, this);
        goBack();
    }

    @Click(R.id.getCode)
    void onGetCodeClick() {
        phone = phoneEdit.getText().toString();
        // An empty number fails before the mobile-format check. Either failure shows the notice
        // and sends nothing.
        if (phone.equals("") || !CheckEditText.isMobile(phone)) {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), getString(R.string.user_phoneNum_notice), 2);
        } else {
            codeInfo.setPhone(phone);
            sendVerifyCode(codeInfo);
            // 60,000 ms counted in 1,000 ms steps.
            time = new TimeCount(60000, 1000);
            time.start();
        }
    }

    @Background
    void fetchRandomCode() {
        RandNumABc codeInfo = codeService.getRandNumABc(RequestHttpUtil.RandNumABc);
        applyRandomCode(codeInfo);
    }

    @Click(R.id.next)
    void onNextClick() {
        phone = phoneEdit.getText().toString();
        if (phone.equals("")) {
            com.dh.wlzn.mellavik.common.utils.T.show(this, getString(R.string.user_phoneNum_notice), 2);
        } else {
            String code = codeEdit.getText().toString();
            if (code.equals("")) {
                com.dh.wlzn.mellavik.common.utils.T.show(this, getString(R.string.user_login_verification_notice), 2);
            } else {
                // Shows the same notice as for an empty code while the send request has not
                // succeeded.
                if (!codeVerified) {
                    com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), getString(R.string.user_login_verification_notice), 2);
                } else {
                    // 验证验证码是否正确
                    checkVerifyCode(phone, code);
                }
            }
        }
    }

    @UiThread
    void openReceiveGoodsList() {
        Intent intent = new Intent();
        // The phone is passed under the key "Phone"; finish() then removes this screen from the
        // back stack.
        intent.putExtra("Phone", phone);
        intent.setClass(ReceiveGoodsActivity.this, GetClassUtil.get(ReceiveGoodsListActivity.class));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so onTick and onFinish do not touch the button after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("收货");
        // A saved phone found here skips the code check and opens the list directly.
        phone = (String) SPUtils.get(getApplicationContext(), "Phone", "");
        codeInfo = new VerifyCode();
        fetchRandomCode();
        if (!phone.equals("")) {
            openReceiveGoodsList();
        }
    }
}
