/*
 * Shows the details of one vehicle listing and offers actions on it. init runs once the views are
 * bound: it reads the car id, owner id and a button flag from the starting intent, shows the
 * loading dialog and calls loadCarDetail. loadCarDetail fetches the listing through carService on
 * a background thread and hands it to showDetail on the UI thread. showDetail closes the dialog,
 * stores the listing in carDetail and TempParams.car, and fills the views. The click handlers use
 * carDetail, userid and contactPhone to share, show images, order, open the company page or start
 * contact; contact also checks the stored role and auth state.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.ShowPicActivity;
import com.dh.wlzn.mellavik.activity.dialog.AuthDialog;
import com.dh.wlzn.mellavik.activity.dialog.TalkDialog;
import com.dh.wlzn.mellavik.activity.goodsEnterprise.EnterpriseDetailActivity;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.AddGoodsActivity;
import com.dh.wlzn.mellavik.activity.qrcode.DHshare;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.car.CarDetail;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 车源详情
 */
@EActivity(R.layout.activity_cardetails)
public class CarDetailActivity extends BaseActivity {

    //    查看详情的车辆id
    int carId;
    //    查看详情的车辆发布者手机号码
    String contactPhone;
    //    车主的userid
    private int userid;

    /**
     * Passed as the status argument to both TalkDialog and AuthDialog.
     */
    final int defaultStatus = 0;

    @Bean
    CarService carService;

    @ViewById
    TextView carNumberLabel, startPlaceText, endPlaceText, carNumberText, truckInfoText,
            addTimeText, contactNameText, loadLimitText, duringCitiesText, publishTimeText, noteText;
    @ViewById
    ImageView certIcon, authIcon, vipIcon, truckImage, truckImage45;
    @ViewById
    Button firstButton, secondButton;
    @ViewById
    TextView ownerText, companyLayout;
    @ViewById
    LinearLayout contactLayout;
    @ViewById
    RatingBar ratingBar;
    @ViewById
    StarView starView;
    /**
     * Null until showDetail runs, and stays null if the load returned nothing; the share and image
     * handlers return early while it is null.
     */
    CarDetail carDetail;
    Intent intent;
    /**
     * Read from the intent extra "disButton"; a value of 1 hides firstButton and secondButton.
     */
    int disButton;

    /**
     * Runs off the UI thread; the id is sent as a string, and the result, possibly null, goes to
     * showDetail.
     */
    @Background
    void loadCarDetail(int carId, String carDetailUrl) {
        CarDetail car = carService.carDetails(String.valueOf(carId), carDetailUrl);
        showDetail(car);
    }

    @UiThread
    void showDetail(CarDetail car) {
        // Dismissed before the null check, so the loading dialog closes even when nothing was
        // loaded.
        createDialog.dismiss();
        carDetail = car;
        // Also written to the static TempParams.car, null included.
        TempParams.car = car;
        if (car != null) {
            contactPhone = car.getPhone();
            // Replaces the owner id taken from the intent; onEnterpriseClicked sends this value.
            userid = car.getUserId();
            startPlaceText.setText(car.getStartPlace());
            endPlaceText.setText(car.getEndPlace());
            carNumberText.setText(car.getCarNumber());
            publishTimeText.setText(car.getAddtime());
            // Joins type and length with the meter unit, so a length of 9.6 ends the text in
            // "9.6米".
            truckInfoText.setText(car.getTruckType() + car.getTruckLength() + "米");
            loadLimitText.setText(String.valueOf(car.getLoadLimit()));
            int classes = car.getClasses();
            starView.setimgSize(classes);
            // Each of the three flags shows its icon and sets its drawable when true, and hides
            // the icon when false.
            if (!car.getIsCer()) {
                certIcon.setVisibility(View.GONE);
            }
            else {
                certIcon.setVisibility(View.VISIBLE);
                certIcon.setBackgroundResource(R.drawable.icon_ibao);
            }
            if (!car.getIsAuth()) {
                authIcon.setVisibility(View.GONE);
            }
            else {
                authIcon.setVisibility(View.VISIBLE);
                authIcon.setBackgroundResource(R.drawable.icon_izheng);
            }
            if (!car.getIsDHStar()) {
                vipIcon.setVisibility(View.GONE);
            }
            else {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setBackgroundResource(R.drawable.icon_ivip);
            }
            String duringCity = car.getDuringCitys();
            String watchtext = "";
            // Company listings get the "企业:" prefix and a clickable company row that opens the
            // enterprise page. Personal listings get "个人:", and their row ignores taps.
            watchtext = (car.getIsCompany())? "企业:" : "个人:";
            if (car.getIsCompany()) {
                companyLayout.setClickable(true);
            }
            else {
                companyLayout.setClickable(false);
            }
            contactNameText.setText(watchtext + car.getContactName());
            // A null or empty city list leaves the view's existing text.
            if (duringCity != null && !duringCity.equals("")) {
                duringCitiesText.setText(car.getDuringCitys());
            }
            String note = car.getNote();
            if (note != null) {
                noteText.setText(note);
            }
            addTimeText.setText(car.getAddtime());
            String truckUrl = car.getTruckUrl();
            String uurl = car.getTruckUrl45();
            // Both images load asynchronously through getImage.
            getImage(truckUrl, truckImage);
            getImage(uurl, truckImage45);

        }
    }

    @Click(R.id.backButton)
    void onBackClicked() {
        goBack();
    }

    @Click(R.id.shareButton)
    void onShareClicked() {
        if (carDetail == null) {
            return;
        }
        Intent qrcodeIntent = new Intent();
        // The share screen receives the marker "cardetail"="show" and the listing id.
        qrcodeIntent.setClass(getApplicationContext(), GetClassUtil.get(DHshare.class));
        qrcodeIntent.putExtra("cardetail", "show");
        qrcodeIntent.putExtra("carid", carDetail.getId());
        startActivity(qrcodeIntent);
    }

    @Click(R.id.companyLayout)
    void onEnterpriseClicked() {
        Intent intent = new Intent();
        intent.putExtra("userId", userid);
        intent.putExtra("showdeatil", "show");
        intent.setClass(this, GetClassUtil.get(EnterpriseDetailActivity.class));
        startActivity(intent);
    }

    @Click(R.id.truckImage)
    void onTruckImageClicked() {

        if (carDetail != null) {
            // The picture viewer opens only for a non-empty URL.
            if (carDetail.getTruckUrl() != null && !carDetail.getTruckUrl().equals("")) {
                Intent intent = new Intent();
                intent.putExtra("IMAGE", carDetail.getTruckUrl());
                intent.setClass(this, GetClassUtil.get(ShowPicActivity.class));
                startActivity(intent);
            }
        }
    }

    @Click(R.id.truckImage45)
    void onTruckImage45Clicked() {
        if (carDetail != null) {
            if (carDetail.getTruckUrl45() != null && !carDetail.getTruckUrl45().equals("")) {
                Intent intent = new Intent();
                intent.putExtra("IMAGE", carDetail.getTruckUrl45());
                intent.setClass(this, GetClassUtil.get(ShowPicActivity.class));
                startActivity(intent);
            }
        }
    }

    /**
     * Loads the URL into the given view through imageLoader, caching in memory and decoding as
     * RGB_565, which uses two bytes per pixel instead of four. The default_car drawable shows
     * while loading and stays when no bitmap comes back. A null URL with a given view returns
     * before loading starts.
     */
    @Override
    public void getImage(String truckUrl45, final ImageView imageView) {
        if (truckUrl45 == null && imageView != null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(
                Bitmap.Config.RGB_565).build();
        imageLoader.loadImage(truckUrl45, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageView.setImageBitmap(loadedImage);
                if (loadedImage != null) {
                    imageView.setImageBitmap(loadedImage);
                }
                else {
                    imageView.setImageResource(R.drawable.default_car);
                }

            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                imageView.setImageResource(R.drawable.default_car);
            }
        });
    }

    /**
     * 下单
     */
    @Click(R.id.orderButton)
    void onOrderClicked() {
        // Passes the whole listing under "car" to the goods entry screen; putSerializable needs
        // CarDetail to be Serializable.
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putSerializable("car", carDetail);
        intent.putExtras(data);

        intent.setClass(this, GetClassUtil.get(AddGoodsActivity.class));
        startActivity(intent);
    }

    @Click(R.id.contactButton)
    void onContactClicked() {
        // An empty phone shows the login notice, opens the login screen and closes this one.
        if (phone.equals("")) {
            T.show(getApplicationContext(), getResources().getString(R.string.loginNotice), 2);
            Intent loginIntent = new Intent(this, GetClassUtil.get(LoginActivity.class));
            startActivity(loginIntent);
            this.finish();
        }
        else {
            // Stored values come back as objects and are parsed through their string form. Role 5
            // is refused with a message that owners can't trade with owners.
            if (Integer.parseInt(SPUtils.get(getApplicationContext(), "role", 0).toString()) == 5) {
                T.show(getApplicationContext(), "车主不能与车主交易", 3);
            }
            else {
                int state = Integer.parseInt(SPUtils.get(getApplicationContext(), "AuthState", 0)
                        .toString());
                // AuthState 0 only shows a pending-review message, 1 allows contact and 2 opens
                // the auth dialog; any other value does nothing.
                switch (state) {
                    case 0:
                        T.show(getApplicationContext(), "您的资料正在审核中，请等待审核完成再交易...",
                                3);
                        break;
                    case 1:
                        // Contact needs the owner's phone and is refused when that phone equals
                        // the user's own.
                        if ((contactPhone == null || contactPhone.equals(""))) {
                            T.show(getApplicationContext(), "该车主没有留下联系方式", 2);
                        }
                        else {
                            if (contactPhone.equals(phone)) {
                                T.show(getApplicationContext(), "自己不能与自己交易", 2);
                            }
                            else {
                                TalkDialog talkDialog = new TalkDialog(this, defaultStatus, carDetail);
                                talkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                Window window = talkDialog.getWindow();
                                // Widens the dialog to the screen width and lets its height follow
                                // its content.
                                WindowManager.LayoutParams params = talkDialog.getWindow().getAttributes();
                                params.width = WindowManager.LayoutParams.MATCH_PARENT;

                                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                window.setAttributes(params);
                                talkDialog.show();
                                // From Android M on, CALL_PHONE is a runtime permission, so the
                                // call starts only if it is already granted; otherwise only the
                                // dialog shows. Earlier versions grant it at install time, so the
                                // call starts directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // 已获得拨号权限时才直接拨号
                                    if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        startActivity(new Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + contactPhone)));
                                    }
                                }
                                else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactPhone)));
                                }
                            }
                        }
                        break;
                    case 2:
                        // Passes the owner's phone to AuthDialog, which is sized like the talk
                        // dialog.
                        AuthDialog authDialog = new AuthDialog(contactPhone, this, defaultStatus);
                        authDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Window window = authDialog.getWindow();
                        WindowManager.LayoutParams params = authDialog.getWindow().getAttributes();
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;

                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(params);
                        authDialog.show();
                        break;
                }
            }
        }

    }

    @Override
    @AfterViews
    public void init() {
        setTitle("车源详情");
        intent = getIntent();
        // A missing id becomes 0 and is still requested.
        carId = intent.getIntExtra("id",0);
        ownerText.setVisibility(View.VISIBLE);
        userid = intent.getIntExtra("userid",0);
        disButton = intent.getIntExtra("disButton",0);
        if(disButton ==1){
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
        }
        // Shown here and dismissed in showDetail when loading ends.
        createDialog.show();
        loadCarDetail(carId, RequestHttpUtil.carDetailUrl);
    }

}
