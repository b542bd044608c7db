/*
 * Insurance home screen. It shows the signed-in user's name, wallet balance and avatar, all read
 * from the locally saved login response. Its buttons lead to purchase and record screens, passing
 * an insuranceType code of 2, 3 or 4. An int "state" extra, defaulting to 1, picks the variant. A
 * state of 0 hides six layouts and sends the truck button to PatrucksecureActivity; any other
 * state sends it to TruckSecureActivity. On every onResume, the saved phone and password are used
 * to log in again on a background thread. A successful response is handed to saveProduct on the UI
 * thread.
 */
package com.dh.wlzn.mellavik.activity.newInsurance;

import android.content.Intent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.insurance.BuyInsuranceActivity;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceActivity;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceRecordActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.patruck.PatrucksecureActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.truck.TruckSecureActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.truck.TruckSecureRecordActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.SelectPayWayActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.view.roundImageView.BitmapCache;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_insurancenewmain)
public class InsuranceMainActivity extends SlideBackActivity {

    @ViewById
    LinearLayout truckSecureLayout;

    @ViewById
    LinearLayout goodsInsuranceLayout;

    @ViewById
    LinearLayout cargoSecureLayout;

    @ViewById
    LinearLayout cargoRecordLayout;

    @ViewById
    LinearLayout truckRecordLayout;

    @ViewById
    LinearLayout patrolLayout;

    @ViewById
    TextView welcomeText;

    @ViewById
    TextView balanceText;

    @ViewById
    RoundedImageView avatarImage;

    @ViewById
    Button goodsInsuranceButton;

    @ViewById
    Button goodsInsuranceRecordButton;

    @ViewById
    Button recordButton;

    @ViewById
    Button backSecureButton;

    /**
     * Read once in init and reused by onButtonClick and the record intent.
     */
    private int state;

    private void initViews() {
        // A new loader and cache are built on each call, sharing App.queues for requests.
        ImageLoader loader = new ImageLoader(App.queues, new BitmapCache());
        // Expects a saved login response with wallet detail present; the values shown come from
        // the last saved login.
        BaseLoginResponse response = SPUtils.readProduct(getApplicationContext());
        welcomeText.setText("欢迎回来，尊敬的" + response.getTrueName());
        balanceText.setText(String.valueOf(response.getWalletDetail().getBalance()));
        String userThumb = response.getUserThumb();
        // The default and error images cover an avatar URL that is missing or fails to load.
        this.avatarImage.setDefaultImageResId(R.drawable.icon_touxiang);
        this.avatarImage.setErrorImageResId(R.drawable.icon_touxiang);
        this.avatarImage.setImageUrl(userThumb, loader);
    }

    private void startAnimation(View view) {
        // Scales from 80% to full size around the view's centre, since pivot type 1 is relative to
        // the view itself, over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    /**
     * Codes used by the buttons: 2 for cargo, 3 for truck, 4 for patrol. The same codes go to the
     * record screen.
     */
    private void toInsurance(int insuranceType) {
        Intent intent = new Intent();
        intent.putExtra("insuranceType", insuranceType);
        intent.setClass(this, GetClassUtil.get(BuyInsuranceActivity.class));
        startActivity(intent);
    }

    private void toInsuranceRecord(int insuranceType) {
        Intent intent = new Intent();
        intent.putExtra("insuranceType", insuranceType);
        intent.setClass(this, GetClassUtil.get(InsuranceRecordActivity.class));
        startActivity(intent);
    }

    @Click({R.id.btn_truckSecure, R.id.btn_record, R.id.btn_goodsInsurance, R.id
            .btn_goodsInsuranceRecord, R.id.btn_backSecure})
    void onButtonClick(View view) {
        // The animation is built for every id and started after the navigation below, so the
        // tapped button still animates as the next screen opens.
        ScaleAnimation animation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(200);
        switch (view.getId()) {
            case R.id.btn_truckSecure:
                if (state == 0) {
                    startActivity(new Intent(this, GetClassUtil.get(PatrucksecureActivity.class)));
                } else {
                    startActivity(new Intent(this, GetClassUtil.get(TruckSecureActivity.class)));
                }

                break;
            case R.id.btn_record:
                Intent intent = new Intent();
                // Passes the variant on so the record screen matches this one.
                intent.putExtra("state", state);
                intent.setClass(this, GetClassUtil.get(TruckSecureRecordActivity.class));
                startActivity(intent);
                break;
            case R.id.btn_goodsInsurance:
                startActivity(new Intent(this, GetClassUtil.get(InsuranceActivity.class)));
                break;
            case R.id.btn_goodsInsuranceRecord:
                startActivity(new Intent(this, GetClassUtil.get(InsuranceRecordActivity.class)));
                break;
            case R.id.btn_backSecure:
                // This button only shows its own label as a toast.
                T.show(getApplicationContext(), ((Button) view).getText(), 3);
                break;
        }
        view.startAnimation(animation);
    }

    @Background
    void loginInBackground(User user) {
        LoginService loginService = new LoginService();
        try {
            String re = loginService.login(user, RequestHttpUtil.loginUrl);
            handleLoginResult(re);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @UiThread
    void handleLoginResult(String result) {
        try {
            String json = result;
            FromJsonUtils fromJsonUtils = new FromJsonUtils(BaseLoginResponse.class, json);
            ResponseResult loginResponseResult = fromJsonUtils.fromJson();
            loginResponseResult.getMsg();
            if (loginResponseResult.getState() == 1) {
                BaseLoginResponse loginResponse = (BaseLoginResponse) loginResponseResult.getData();
                saveProduct(loginResponse);
            }
        } catch (Exception ex) {

        }
    }


    @Click(R.id.tv_selectPayWay)
    void onSelectPayWayClick(View view) {
        startActivity(new Intent(this, GetClassUtil.get(SelectPayWayActivity.class)));
    }

    @Override
    @AfterViews
    protected void init() {
        // Defaults to 1, so callers that omit the extra get the full screen.
        state = getIntent().getIntExtra("state", 1);
        if (state == 0) {
            setTitle("平安保险平台");
            truckSecureLayout.setVisibility(View.GONE);
            goodsInsuranceLayout.setVisibility(View.GONE);
            cargoSecureLayout.setVisibility(View.GONE);
            cargoRecordLayout.setVisibility(View.GONE);
            truckRecordLayout.setVisibility(View.GONE);
            patrolLayout.setVisibility(View.GONE);
        } else {
            setTitle("人民保险平台");
        }
        // Runs for both variants; the hidden layouts do not change what is shown in the header.
        initViews();
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the saved login response is refreshed each time.
        autoLogin();
    }

    @Click(R.id.btn_cargoInsurance)
    void onCargoInsuranceClick(View view) {
        startAnimation(view);
        toInsurance(2);
    }

    @Click(R.id.btn_truckInsurance)
    void onTruckInsuranceClick(View view) {
        startAnimation(view);
        toInsurance(3);
    }

    @Click(R.id.btn_patrolInsurance)
    void onPatrolInsuranceClick(View view) {
        startAnimation(view);
        toInsurance(4);
    }

    @Click(R.id.btn_cargoRecord)
    void onCargoRecordClick(View view) {
        startAnimation(view);
        toInsuranceRecord(2);
    }

    @Click(R.id.btn_truckRecord)
    void onTruckRecordClick(View view) {
        startAnimation(view);
        toInsuranceRecord(3);
    }

    @Click(R.id.btn_patrolRecord)
    void onPatrolRecordClick(View view) {
        startAnimation(view);
        toInsuranceRecord(4);
    }

    // 使用保存的账号密码自动登录，刷新用户信息
    void autoLogin() {
        // Missing keys fall back to empty strings, which the check below treats as no saved
        // account.
        Object phoneObj = SPUtils.get(getApplicationContext(), "Phone", "");
        Object passwordObj = SPUtils.get(getApplicationContext(), "Password", "");

        String phone = phoneObj.toString();
        String password = passwordObj.toString();

        // A login is attempted only when both a phone and a password are saved.
        if (!phone.equals("") && !password.equals("")) {
            User user = new User();
            user.setPhone(phone);
            user.setPassword(password);
            loginInBackground(user);
        }
    }

}
