/*
 * Lets a logged-in user change the six-digit payment password, guarded by a verification code.
 * init creates codeInfo and fetches random-number data in the background, and applyRandNum copies
 * it into codeInfo on the UI thread. Tapping the get-code button fills in the stored phone, runs
 * checkVerifyCode in the background and starts a 60-second countdown that locks the button; the
 * check sets codeVerified. Submit validates the inputs in order and requires codeVerified. It then
 * sends a PaywordEntity in the background, and showChangeResult closes the page on a "2" reply.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.entity.wallet.PaywordEntity;
import com.dh.wlzn.mellavik.service.commonService.VerificationService;
import com.dh.wlzn.mellavik.service.userService.PaywordService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_changepaymentpsw)
public class PaypasswordActivity extends BaseActivity {

    @ViewById
    EditText paywordInput;

    @ViewById
    EditText paywordConfirmInput;

    @ViewById
    EditText verifyCodeInput;

    @ViewById
    Button getVcodeButton;

    @ViewById
    Button submitButton;

    @Bean
    PaywordService paywordService;

    @Bean
    VerificationService verificationService;

    // 验证码信息
    private VerifyCode codeInfo;

    /**
     * Countdown for the send-code button, kept in a field so onDestroy can cancel it.
     */
    private TimeCount time;
    // 验证码验证结果
    boolean codeVerified = false;

    /**
     * 校验验证码是否有效
     */
    @Background
    void checkVerifyCode(VerifyCode vm, String url) {

        // The check runs only when the inherited phone field is non-empty; otherwise it is skipped
        // and codeVerified keeps its previous value.
        if(!phone.equals("") && !phone.equals(null)){
            VerificationService service = new VerificationService();
            try{
                // A reply of "2" marks the code valid and any other reply clears the flag. An
                // exception leaves the flag unchanged, so submit stays blocked until a "2" has
                // arrived.
                String message = service.getVerification(vm,url);
                //2:验证码正确
                if(message.equals("2")){
                    codeVerified = true;
                }else{
                    codeVerified = false;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            T.show(getApplicationContext(), "请输入电话号码", 2);
        }
    }

    // 请求随机数
    @Background
    void loadRandNum() {
        // Runs off the UI thread. A null result is tolerated by applyRandNum, which then leaves
        // codeInfo as it was.
        RandNumABc randNumABc = verificationService.getRandNumABc(RequestHttpUtil.RandNumABc);
        applyRandNum(randNumABc);
    }

    /**
     * 检查确认支付密码输入文本变化
     * 状态变化前提条件：支付密码不能为空
     * 变化：使确认支付密码为空
     */
    @TextChange(R.id.paywordConfirm)
    void onPaywordConfirmChanged() {
        // A confirmation typed before the password is undone by clearing the confirm field, so the
        // two fields must be filled in order.
        if(CheckEditText.isEmpty(paywordInput.getText().toString())){
            T.show(getApplicationContext(), getString(R.string.user_fireFillPayPwd), 2);
            paywordConfirmInput.getText().clear();
        }
    }

    /**
     * 应用随机数等
     * @param randNumABc
     */
    @UiThread
    void applyRandNum(RandNumABc randNumABc) {
        if (randNumABc != null) {
            // codeInfo must already exist here, which init ensures by creating it before calling
            // loadRandNum.
            codeInfo.setRandomNumber(randNumABc.getRandomNumber());
            codeInfo.setCode(randNumABc.getCode());
        }
    }

    /**
     * 发送验证码
     */
    @Click(R.id.getVcode)
    void onSendCodeClicked() {
        // 检查用户是否登陆

        String phoneStr = (String)SPUtils.get(getApplicationContext(), "Phone", "");
        // An empty stored Phone value (the default "") is taken as not logged in, and no code is
        // requested.
        if(phoneStr.equals("")){
            T.show(getApplicationContext(), "您还未登录", 2);
        }else{
            codeInfo.setPhone(phoneStr);
            checkVerifyCode(codeInfo, RequestHttpUtil.VerifyCodeNewUrl);
            // 60000 ms in total with 1000 ms ticks keeps the button locked for about sixty
            // seconds.
            time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
            time.start();
        }
    }


    /**
     * 交易密码修改请求
     */
    @Background
    void submitPayword(PaywordEntity pwEntity, String url) {
        // The service reply is passed on to showChangeResult, which runs on the UI thread.
        String message = paywordService.changePayword(pwEntity, url);
        // 返回修改操作结果
        showChangeResult(message);
    }

    /**
     * 显示修改结果
     * 并在修改成功后关闭此页面
     */
    @UiThread
    void showChangeResult(String msg) {
        // Only "2" counts as success. Any other reply is shown as the message text and the page
        // stays open for another try.
        if(msg.equals("2")){
            T.show(getApplicationContext(), "修改成功", 1);
            finish();
        }else {
            T.show(getApplicationContext(), msg, 2);
        }
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("修改支付密码");
        // codeInfo is created before loadRandNum so that applyRandNum and onSendCodeClicked have
        // an object to fill.
        codeInfo = new VerifyCode();
        loadRandNum();
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    /**
     * 密码提交
     */
    @Click(R.id.submit)
    void onSubmitClicked() {
        // The checks below stop at the first failure, in this order: a password that is empty or
        // not exactly six characters (e.g. "12345" fails, "123456" passes), a confirmation that
        // differs, an empty code, and a code not yet verified.
        String payword = paywordInput.getText().toString();
        String paywordConfirm = paywordConfirmInput.getText().toString();
        String verify = verifyCodeInput.getText().toString();
        // 验证支付密码格式
        if (CheckEditText.isEmpty(payword) || payword.length() != 6) {
            T.show(getApplicationContext(), getString(R.string.user_settingPayPwd_notice), 2);
        } else if (!payword.equals(paywordConfirm)) {
            // 验证确认支付密码
            T.show(getApplicationContext(), getString(R.string.user_confirmPayPwd_notice), 2);
        } else if(verify.equals("")){
            T.show(getApplicationContext(), getString(R.string.user_login_verification_notice), 2);
        } else if (!codeVerified) {
            // 验证验证码
            T.show(getApplicationContext(), getString(R.string.user_login_verification_notice), 2);
        } else {
            // 发起支付密码修改请求
            PaywordEntity pwEntity = new PaywordEntity();
            // devtype is fixed at 4, and both password fields are sent as EncryptUtil.md5 of the
            // typed text rather than the text itself.
            pwEntity.setDevtype(4);
            pwEntity.setPayPassword(EncryptUtil.md5(payword));
            pwEntity.setPayPasswordAgain(EncryptUtil.md5(paywordConfirm));
            pwEntity.setVerifyCode(verify);
            // The request runs in the background, and its result drives showChangeResult.
            submitPayword(pwEntity, RequestHttpUtil.modiyPayword);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching the button after the
        // activity is destroyed.
        if (time != null)
            time.cancel();
        super.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the button is unlocked and turned green so a new code can
            // be requested.
            getVcodeButton.setText("重新获取验证码");
            getVcodeButton.setClickable(true);
            getVcodeButton.setBackgroundResource(R.drawable.button_green_default);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getVcodeButton.setBackgroundResource(R.drawable.button_agray_default);
            getVcodeButton.setClickable(false);
            // Integer division shows whole seconds, so 42500 ms left is shown as 42.
            getVcodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }
}
