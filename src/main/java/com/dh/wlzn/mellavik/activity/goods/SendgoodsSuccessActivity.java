/*
 * Success screen that reads a CarListPage from the launching intent, sets the page title and
 * starts a ten-second countdown. The countdown updates a text every second and closes the activity
 * when it runs out. The back button and onDestroy both cancel the timer, so it cannot update views
 * or finish the activity afterwards.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.pub_goods_success)
public class SendgoodsSuccessActivity extends BaseActivity {

    @Bean
    GoodsService goodsService;
    @Bean
    CarService carService;


    CarListPage carListPage;
    @ViewById
    TextView toMainText, goodsNameText;
    private TimeCount time;

    Intent intent;

    @Click(R.id.goBack)
    void onBackClick() {
        time.cancel();
        goBack();
    }

    @Override
    @AfterViews
    protected void init() {
        intent = getIntent();
        // getSerializableExtra gives null when no "carListPage" extra was sent, so carListPage may
        // be null.
        carListPage= (CarListPage) intent.getSerializableExtra("carListPage");
        setTitle("货源发布");
        time = new TimeCount(10000, 1000);//构造CountDownTimer对象
        time.start();

    }

    @Override
    protected void onDestroy() {
        time.cancel();
        super.onDestroy();
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates, so a tick at 9980 ms left shows 9 seconds.
            toMainText.setText(millisUntilFinished / 1000 + "秒后跳转到主页面");
        }

    }
}
