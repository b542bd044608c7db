package com.dh.wlzn.mellavik.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.lbs.BaiduLocation;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.view.CustomProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.ViewById;

public abstract class BaseActivity extends SwipeBackActivity {

    @ViewById
    protected TextView title;
    /** The progress dialog of the screen in front (set again on each resume). */
    public static CustomProgressDialog createDialog;
    /** The logged-in user's phone, "" when nobody is logged in. */
    protected String phone;
    /** Where the user is, from the location client, sent with what a screen publishes. */
    protected double latitude;
    protected double longitude;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createDialog = dialog = CustomProgressDialog.createDialog(this);
        phone = SPUtils.get(this, "Phone", "").toString();
        new BaiduLocation().start(new BaiduLocation.LocationCallBack() {
            public void onReceiveLocation(BDLocation bdLocation) {
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        createDialog = dialog;
    }

    /** Runs once the views are bound (the generated subclass calls it). */
    protected abstract void init();

    public void goBack() {
        finish();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Keeps the login response where SPUtils.readProduct finds it. */
    public void saveProduct(BaseLoginResponse product) {
        SPUtils.saveProduct(product, getApplicationContext());
    }

    public void getImage(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView);
    }
}
