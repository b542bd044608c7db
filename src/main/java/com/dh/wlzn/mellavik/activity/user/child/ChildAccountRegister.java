/*
 * Registers a sub-account: the user enters a phone number, requests an SMS code, enters a name,
 * ticks the agreement box and presses Next. init fetches a random number and code pair into
 * codeInfo in the background. A code request sends codeInfo with the phone number to the verify
 * endpoint and starts a 60-second countdown on the button. A successful verify reply sets verified
 * and yorn, and when yorn is "true" it also loads the existing account name and shows the hint
 * row. On Next the code is checked: reply "2" leads either to direct registration (yorn "true") or
 * to the set-password screen, which can close this screen by returning result 1001.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountRegist;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService;
import com.dh.wlzn.mellavik.service.userService.ChildAccountservice;
import com.dh.wlzn.mellavik.service.userService.RegisterService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

//子账号注册查询 点击下一页进入设置密码页面
@EActivity(R.layout.register_childaccount)
public class ChildAccountRegister extends BaseActivity {
    @ViewById
    EditText phoneInput, codeInput, accountNameInput;
    @ViewById
    Button getCodeButton, nextButton;
    @ViewById
    TextView agreementText;
    @ViewById(R.id.isRead)
    CheckBox agreeCheckBox;
    @ViewById
    LinearLayout hintLayout;
    @ViewById
    View lineLayout;
    /**
     * Injected by the subclass before onCreate; verificationBean is used only for the random-code
     * fetch.
     */
    @Bean
    RegisterService registerService;
    @Bean
    ChildAccountservice childAccountService;
    @Bean
    VerificationService verificationBean;
    /**
     * Countdown for the get-code button; it is cancelled in onDestroy so it stops updating the
     * button once the screen is gone.
     */
    private TimeCount time;
    /**
     * Set by verifyChildAccount on a background thread; Next refuses to continue until the latest
     * verify reply was the success message.
     */
    boolean verified = false;
    /**
     * Data string of the last successful verify reply; "true" loads the existing account and, on
     * Next, leads to direct registration instead of the password screen.
     */
    private String yorn;
    /**
     * A plain instance separate from the injected bean; it sends the verify-code request and the
     * code check.
     */
    private VerificationService verificationService = new VerificationService();
    /**
     * Created in init; applyRandomCode fills in its random number and code, and the get-code click
     * adds the phone number.
     */
    private VerifyCode codeInfo;
    private ChildAccountRegist childregister;

    @Click({R.id.goBack, R.id.btn_getVcode, R.id.next})
    void onButtonClick(View view) {
        // All three inputs are read for every branch, including goBack, which uses none of them.
        final String phoneNumber = phoneInput.getText().toString();
        final String verifyCode = codeInput.getText().toString();
        final String accountName = accountNameInput.getText().toString();
        switch (view.getId()) {
            case R.id.goBack: {
                KeyBoardUtils.closeKeybord(phoneInput, this);
                this.finish();
                System.gc();
                break;
            }
            case R.id.btn_getVcode: {
                // The phone number must be non-empty and pass isMobile before any request or
                // countdown starts.
                if (!CheckEditText.isMobile(phoneNumber) || CheckEditText.isEmpty(phoneNumber)) {
                    T.show(getApplicationContext(), getString(R.string.user_phoneNum_notice), 2);
                    return;
                }

                // codeInfo sends whatever random number and code applyRandomCode has stored so
                // far, together with this phone number.
                codeInfo.setPhone(phoneNumber);
                verifyChildAccount(codeInfo, RequestHttpUtil.childVerifyCodeNew);
                // 60000 ms with a tick every 1000 ms: the button stays disabled and counts down
                // for 60 seconds.
                time = new TimeCount(60000, 1000);
                time.start();
                break;
            }
            case R.id.next: {
                // Checks run in this order, and the first failure shows its message and returns:
                // phone, name, a successful verify, a non-empty code, then the agreement box.
                if (phoneNumber.equals("") || !CheckEditText.isMobile(phoneNumber)) {
                    T.show(getApplicationContext(), getString(R.string.user_phoneNum_notice), 1);
                    return;
                }
                if (accountName.equals("") || accountName == null) {
                    T.show(getApplicationContext(), "请输入子账号姓名", 1);
                    return;
                }
                if (!verified) {
                    T.show(getApplicationContext(), getString(R.string.user_login_verification_notice), 2);
                    return;
                }
                if (verifyCode.equals("")) {
                    T.show(getApplicationContext(), getString(R.string.user_login_verification_notice), 2);
                    return;
                }
                if (!agreeCheckBox.isChecked()) {
                    T.show(getApplicationContext(), getString(R.string.user_xieyi_notice), 2);
                    return;
                }
                //判断验证码
                checkCodeAndRegister(phoneNumber, verifyCode, accountName, RequestHttpUtil.checkVCode);

                // The progress dialog is shown after the background check starts; goToSetPassword
                // or showRegisterResult dismisses it.
                KeyBoardUtils.closeKeybord(phoneInput, this);
                createDialog.show();
                break;
            }
            default:
                break;
        }
    }

    @UiThread
    void showAccountInfo(ChildAccountInfo childAccountInfo) {
        // A null lookup leaves the name the user typed unchanged.
        if (childAccountInfo != null) {
            accountNameInput.setText(childAccountInfo.UserName);
        }
    }

    @Background
    void registerChildAccount(ChildAccountRegist regist, String url) {
        // The raw reply goes to showRegisterResult, where "2" counts as success and closes the
        // screen.
        String result = registerService.Childregister(regist, url);
        showRegisterResult(result);
    }

    @UiThread
    void applyRandomCode(RandNumABc randCode) {
        // On a null reply codeInfo gets no random values.
        if (randCode != null) {
            codeInfo.setRandomNumber(randCode.getRandomNumber());
            codeInfo.setCode(randCode.getCode());
        }
    }

    @Background
    void verifyChildAccount(VerifyCode code, String url) {
        if (!phone.equals("") && !phone.equals(null)) {
            try {
                // Success is recognised only by an exact match of the reply message with the
                // literal below; any other message clears verified and is shown to the user.
                ResponseResult<String> result = verificationService.getchildVerificationnew(code, url);
                if (result.getMsg().equals("操作成功")) {
                    verified = true;
                    yorn = result.getData();
                    // Only a data value of "true" loads the account for this phone into the name
                    // field and shows the hint row.
                    if (yorn.equals("true")) {
                        loadChildAccountByPhone(code.getPhone());
                        showHintLayout();
                    }
                    Log.e("验证子账号_________________________", yorn);
                } else {
                    verified = false;
                    // showRegisterResult also dismisses the progress dialog.
                    showRegisterResult(result.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Background
    void loadChildAccountByPhone(String phoneNumber) {
        ChildAccountInfo getuserphone = childAccountService.getUserbyphone(phoneNumber, RequestHttpUtil.getUserbyphone);
        if (getuserphone != null) {
            showAccountInfo(getuserphone);
        }
    }

    @UiThread
    void goToSetPassword(String phone, String code, String accountName) {
        // Dismisses the dialog shown on Next, then passes phone, code and name as the extras
        // phone, code and username; onActivityResult checks for request code 1000.
        createDialog.dismiss();
        Intent intent = new Intent();

        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("username", accountName);
        intent.setClass(getApplicationContext(), GetClassUtil.get(Setpassword.class));
        startActivityForResult(intent, 1000);
    }

    @Background
    void checkCodeAndRegister(String phoneNumber, String verifyCode, String accountName, String url) {
        try {
            // A check reply of "2" counts as a correct code; any other reply is shown as a toast.
            String msg = verificationService.checkVCode(phoneNumber, verifyCode, url);
            if (msg.equals("2")) {
                // yorn comes from the earlier verify reply; for "true" the phone becomes the user
                // name and the typed name the true name, and the account is registered directly
                // with no password step.
                if (yorn.equals("true")) {
                    // 已注册信息用户
                    ChildAccountRegist childAccountRegist = new ChildAccountRegist();
                    childAccountRegist.setUserName(phoneNumber);
                    childAccountRegist.setVerifyCode(verifyCode);
                    childAccountRegist.setTrueName(accountName);
                    registerChildAccount(childAccountRegist, RequestHttpUtil.ChildAccountregist);
                } else {
                    //跳转到设置密码页面
                    goToSetPassword(phoneNumber, verifyCode, accountName);
                }
            } else {
                showRegisterResult(msg);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @UiThread
    void showRegisterResult(String msg) {
        createDialog.dismiss();
        // Example: a registration reply of "2" shows the success toast and finishes, while a
        // verify failure message is shown as is and the screen stays open.
        if (msg.equals("2")) {
            T.show(getApplicationContext(), "添加成功", 2);
            finish();
        } else
            T.show(getApplicationContext(), msg, 2);
    }

    @Click(R.id.child_xy)
    void openAgreement() {
        Intent intent = new Intent();
        intent.putExtra("viewType", 26);
        intent.setClass(getApplicationContext(), GetClassUtil.get(WebViewActivity.class));
        this.startActivity(intent);
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("注册子账号");
        // fetchRandomCode starts before codeInfo exists, but its result reaches applyRandomCode
        // through a post to the UI thread, which runs only after init returns, so codeInfo is set
        // by then.
        fetchRandomCode();
        codeInfo = new VerifyCode();
        // The hint row and separator stay hidden until a verify reply carries "true".
        hintLayout.setVisibility(View.GONE);
        lineLayout.setVisibility(View.GONE);
    }

    @Background
    void fetchRandomCode() {
        //获取验证码
        RandNumABc randCode = verificationBean.getRandNumABc(RequestHttpUtil.RandNumABc);
        applyRandomCode(randCode);
    }

    @UiThread
    void showHintLayout() {
        hintLayout.setVisibility(View.VISIBLE);
        lineLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only for request 1000 with result 1001 and a gofinish extra equal to
        // yes.
        if (requestCode == 1000 && resultCode == 1001 && data.getStringExtra("gofinish").equals("yes"))
            finish();
    }

    @Override
    protected void onDestroy() {
        if (time != null)
            time.cancel();
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); //总时长millisInFuture,间隔时间countDownInterval
        }

        @Override
        public void onFinish() {//结束
            // Restores the button once the 60 seconds have passed.
            getCodeButton.setText("重新获取验证码");
            getCodeButton.setClickable(true);
            getCodeButton.setBackgroundResource(R.drawable.button_green_default);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 45300 ms left, integer division shows 45; the button stays unclickable
            // on every tick.
            getCodeButton.setBackgroundResource(R.drawable.button_agray_default);
            getCodeButton.setClickable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }
}
