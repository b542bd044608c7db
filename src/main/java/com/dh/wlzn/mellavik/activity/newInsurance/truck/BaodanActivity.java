/*
 * Shows the confirmation screen after a truck insurance policy is submitted. It reads the
 * applicant name, plate number and time from the launching Intent, and it hides the button, time
 * and price rows. Tapping the submit row either closes the screen or opens the record list. init()
 * runs once the views are bound, reads the extras and fills the text.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckSecure;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_baodanmessage)
public class BaodanActivity extends BaseActivity {

    @ViewById(R.id.tv_message)
    TextView messageText;

    @ViewById(R.id.tv_name)
    TextView nameText;

    @ViewById(R.id.tv_carnum)
    TextView carNumText;

    @ViewById(R.id.tv_time)
    TextView timeText;

    @ViewById(R.id.ll_time)
    LinearLayout timeLayout;

    @ViewById(R.id.ll_submit)
    LinearLayout submitLayout;

    @ViewById(R.id.ll_price)
    LinearLayout priceLayout;

    @ViewById(R.id.ll_btn)
    LinearLayout buttonLayout;

    /**
     * Taken from the "state" extra, or 1 when that extra is absent; it is only passed on to
     * TruckSecureRecordActivity.
     */
    private int state;

    /**
     * Read from the "isFinish" extra, which defaults to true when missing. When true, the submit
     * row just closes this screen.
     */
    boolean finishable = true;

    @Override
    @AfterViews
    protected void init() {
        setTitle("保单信息");
        finishable = getIntent().getBooleanExtra("isFinish", true);
        state = getIntent().getIntExtra("state", 1);
        initViews();
    }

    private void initViews() {
        messageText.setText("您的保单已提交成功！" + "等待保险人员联系您！");
        buttonLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);

        // Two payload shapes are accepted. The first is a TruckSecure with the time in a separate
        // "time" extra; otherwise a ResponseTruckSecure that carries its own application time.
        TruckSecure truckSecure = (TruckSecure) getIntent().getSerializableExtra("TruckSecure");
        if (truckSecure != null) {

            String time = getIntent().getStringExtra("time");
            nameText.setText(truckSecure.applicantName);
            carNumText.setText(truckSecure.carNum);
            timeText.setText(time);
        }else{
            ResponseTruckSecure responseTruckSecure=(ResponseTruckSecure)getIntent().getSerializableExtra("ResponseTruckSecure");
            nameText.setText(responseTruckSecure.ApplicantName);
            carNumText.setText(responseTruckSecure.CarNum);
            timeText.setText(responseTruckSecure.ApplicationTime);
        }
    }

    @Click(R.id.goBack)
    void goBackClicked() {
        goBack();
    }

    @Click(R.id.ll_submit)
    void submitClicked() {
        // Example: if launched with isFinish=false and state=2, tapping submit opens the record
        // screen with state 2. finish() is not called, so this activity stays beneath it.
        if (finishable)
            finish();
        else {
            Intent intent = new Intent();
            intent.putExtra("state", state);
            intent.setClass(this, GetClassUtil.get(TruckSecureRecordActivity.class));
            startActivity(intent);
        }
    }
}
