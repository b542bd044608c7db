/*
 * Shows the details of one vehicle. init reads the vehicle id from the launching intent and calls
 * loadCarDetail, which fetches a CarDetail through carService on a background thread. It then
 * hands the result to showCarDetail, which runs on the UI thread and fills the injected views. The
 * views and the service bean are assigned before init runs, so init and both loading steps depend
 * on that order.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.L;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarDetail;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 车辆详情
 *
 */
@EActivity(R.layout.activity_biddingcar_details)
public class BiddingCardetailsActivity extends BaseActivity{
    /**
     * Taken from the "carid" intent extra and 0 when the extra is absent; it is sent to the
     * service as a decimal string.
     */
    private int carId;//车辆id

    @Bean
    CarService carService;

    @ViewById
    TextView contactName;// 真实姓名
    @ViewById
    RatingBar wlznStar;//物流商星级
    @ViewById
    StarView wlStar;//物流商服务星级
    @ViewById
    TextView phone;// 电话
    @ViewById
    TextView carNumber;// 车牌号
    @ViewById
    ImageView insuranceIcon;// 保险
    @ViewById
    TextView truckType;
    @ViewById
    ImageView authenticationIcon;// 认证
    @ViewById
    TextView loadLimit;// 载货量
    @ViewById
    ImageView vipIcon;// VIP

    /**
     * Runs on the UI thread because loadCarDetail calls it from a background thread; a null result
     * leaves every view as laid out.
     */
    @UiThread
    void showCarDetail(CarDetail cd) {
        if (cd != null) {
            int wlzn=cd.getClasses();
            wlStar.setimgSize(wlzn);
            contactName.setText(cd.getContactName());
            phone.setText(cd.getPhone());
            carNumber.setText(cd.getCarNumber());

            //保险
            if (!cd.getIsCer()) {
                // Each of the three flags either hides its icon with GONE, so it takes no layout
                // space, or shows it with its drawable.
                insuranceIcon.setVisibility(View.GONE);
            } else {
                insuranceIcon.setVisibility(View.VISIBLE);
                insuranceIcon.setBackgroundResource(R.drawable.icon_ibao);
            }
            //认证
            if (!cd.getIsAuth()) {
                authenticationIcon.setVisibility(View.GONE);
            } else {
                authenticationIcon.setVisibility(View.VISIBLE);
                authenticationIcon.setBackgroundResource(R.drawable.icon_izheng);
            }
            //vip
            if (!cd.getIsDHStar()) {
                vipIcon.setVisibility(View.GONE);
            } else {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setBackgroundResource(R.drawable.icon_ivip);
            }
            //车辆类型
            truckType.setText(cd.getTruckType() + "/" + cd.getTruckLength());
            // String.valueOf turns the load limit into text; passing a bare int to setText would
            // be read as a string resource id.
            loadLimit.setText(String.valueOf(cd.getLoadLimit()));
        }

    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("车辆详情");

        // The key must match the extra the caller puts into the intent.
        carId=getIntent().getIntExtra("carid",0);
        L.i("-----------------------",carId+"");
        loadCarDetail();
    }
    /**
     * Runs off the UI thread because it calls the service with RequestHttpUtil.carDetailUrl; it
     * touches no view itself and leaves display to showCarDetail.
     */
    @Background
    void loadCarDetail(){
        CarDetail cd = carService.carDetails(String.valueOf(carId), RequestHttpUtil.carDetailUrl);
        showCarDetail(cd);
    }
}
