/*
 * Entry screen for insurance features, showing the saved user's greeting, wallet balance and
 * avatar and routing each button to a screen. initViews reads all user data once from the stored
 * login response when the views are bound. btnClick sends four buttons to insurance and
 * truck-secure activities and answers the fifth with a short message.
 */
package com.mellavik.activity.newInsurance;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.insurance.InsuranceActivity;
import com.mellavik.activity.insurance.InsuranceRecordActivity;
import com.mellavik.activity.newInsurance.truck.TruckSecureActivity;
import com.mellavik.activity.newInsurance.truck.TruckSecureRecordActivity;
import com.mellavik.activity.user.wallet.RechargeActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.response.BaseLoginResponse;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_new_insurance)
public class InsuranceMainActivity extends BaseActivity {

    @ViewById
    ImageView img_head;
    @ViewById
    TextView tv_name, tv_balance;
    @ViewById
    Button btn_recharge;

    @Click(R.id.back)
    void back() {
        goBack();
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("保险平台");
        initViews();
    }

    @Click({R.id.btn_goodsInsurance, R.id.btn_goodsInsuranceRecord, R.id.btn_truckSecure,
            R.id.btn_record, R.id.btn_backSecure})
    void btnClick(View v) {
        // Scales the tapped button from 80% back to full size around its centre over 200 ms; the
        // animation starts after the navigation call.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        switch (v.getId()) {
            case R.id.btn_goodsInsurance:
                startActivity(new Intent(this, GetClassUtil.get(InsuranceActivity.class)));
                break;
            case R.id.btn_goodsInsuranceRecord:
                startActivity(new Intent(this, GetClassUtil.get(InsuranceRecordActivity.class)));
                break;
            case R.id.btn_truckSecure:
                startActivity(new Intent(this, GetClassUtil.get(TruckSecureActivity.class)));
                break;
            case R.id.btn_record:
                startActivity(new Intent(this, GetClassUtil.get(TruckSecureRecordActivity.class)));
                break;
            case R.id.btn_backSecure:
                // Opens no screen and shows the button's own label as a message instead.
                T.show(getApplicationContext(), ((Button) v).getText(), 3);
                break;
            default:
                break;
        }
        v.startAnimation(scaleAnimation);
    }

    private void initViews() {
        // The greeting, balance and avatar all come from this one saved login response, so it must
        // hold a user and wallet detail when the screen opens.
        BaseLoginResponse baseLoginResponse = SPUtils.readProduct(getApplicationContext());
        tv_name.setText("欢迎回来，尊敬的" + baseLoginResponse.getTrueName());
        tv_balance.setText(String.valueOf(baseLoginResponse.getWalletDetail().getBalance()));
        String imageURL = baseLoginResponse.getUserThumb();
        // The avatar URL and target image view are passed to the base class's getImage, which
        // loads the picture.
        getImage(imageURL, img_head);
    }

    @Click(R.id.btn_recharge)
    void toRecharge() {
        startActivity(new Intent(this, GetClassUtil.get(RechargeActivity.class)));
    }
}
