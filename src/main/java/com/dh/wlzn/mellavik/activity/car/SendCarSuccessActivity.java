/*
 * Confirmation screen shown after a vehicle is published. It reads the GoodsListPage passed in the
 * intent and closes itself after a ten-second countdown. init starts a TimeCount that updates
 * countdownView every 500 ms and finishes the activity when time runs out. The back button and
 * onDestroy both cancel the timer, so no tick or finish fires after the screen is gone.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 发车成功页面
 */
@EActivity(R.layout.pub_car_success)
public class SendCarSuccessActivity extends BaseActivity {

    @ViewById
    TextView titleView;

    @ViewById
    TextView countdownView;

    @Bean
    CarService carService;

    @Bean
    GoodsService goodsService;

    GoodsListPage goodsListPage;

    Intent launchIntent;

    private TimeCount time;

    @Click(R.id.goBack)
    void onBackClick() {
        // The timer is cancelled before leaving, so its onFinish cannot call finish a second time.
        time.cancel();
        goBack();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            finish();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            TextView tv = countdownView;
            // Shows whole seconds, truncated; for example, 9600 ms left shows 9.
            tv.setText(millisUntilFinished / 1000 + "秒后跳转到主页面");
        }
    }

    @AfterViews
    @Override
    protected void init(){
        launchIntent=getIntent();
        goodsListPage=(GoodsListPage)launchIntent.getSerializableExtra("goodsListPage");
        setTitle("发布车源");
        // 10000 ms in total with a tick every 500 ms, so each second's text is usually shown
        // twice.
        time = new TimeCount(10000, 500);
        time.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before destruction, so no pending tick writes to the views of a destroyed
        // activity.
        time.cancel();
        super.onDestroy();
    }

}
