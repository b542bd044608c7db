/*
 * Shows the policy details after a truck-insurance payment succeeds. Once views are bound, init
 * sets the title and reads the "state" extra, which defaults to 1. It then calls initViews, which
 * hides the button, time and submit sections and shows the pay-success section only when state is
 * 0. initViews also fills the text views from a ResponseTruckSecure extra when one is present.
 * That extra's photo URL is loaded into adImage and kept in imageUrl, so a tap on the image opens
 * ShowPicActivity with it; while imageUrl is empty the tap does nothing.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.ShowPicActivity;
import com.dh.wlzn.mellavik.common.utils.FormatPrice;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_baodanmessage)
public class PaySuccessActivity extends BaseActivity{

	@ViewById
    TextView premiumView, discountView , messageView , nameView , carNumView , timeView, trafficCostView, commercialCostView
    , travelTaxView, totalPriceView, discountPriceView;
    @ViewById
    LinearLayout timeLayout, priceLayout, submitLayout, buttonLayout, paySuccessLayout;
    @ViewById
    ImageView adImage;
    private int state;
    /**
     * Starts empty and is set back to "" when the extra has no photo, so onPhotoClick can call
     * equals on it without a null check.
     */
    String imageUrl = "";
    /**
     * Loads the bitmap with memory caching and RGB_565, which uses 2 bytes per pixel instead of 4
     * for ARGB_8888, and sets it on target when loading completes; with no URL the target gets the
     * agray background instead.
     */
    private void getImage2(String url, final ImageView target){
        if (url != null && target != null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().loadImage(url, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    target.setImageBitmap(loadedImage);
                }
            });
        }else{
            target.setBackgroundResource(R.color.agray);
        }
    }

    private void initViews(){
        messageView.setText("付款成功！等待保单生效！");
        // Any other state, including the default 1 when the extra is missing, leaves
        // paySuccessLayout at the visibility given in the layout.
        if(state == 0){
            paySuccessLayout.setVisibility(View.VISIBLE);
        }
        buttonLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        ResponseTruckSecure responseTruckSecure = (ResponseTruckSecure) getIntent().getSerializableExtra("ResponseTruckSecure");
        // Without the extra, every detail field keeps whatever text the layout gives it.
        if (responseTruckSecure != null) {
            nameView.setText(responseTruckSecure.ApplicantName);
            carNumView.setText(responseTruckSecure.CarNum);
            timeView.setText(responseTruckSecure.ApplicationTime);
            trafficCostView.setText(responseTruckSecure.TrafficCost);
            commercialCostView.setText(responseTruckSecure.CommercialCost);
            travelTaxView.setText(responseTruckSecure.TravelTax);
            totalPriceView.setText(String.valueOf(responseTruckSecure.TotalPremiun));
            discountPriceView.setText(String.valueOf(responseTruckSecure.PreferentialAmount));
            // DiscountRate is scaled to a percentage before formatting, e.g. 0.15 becomes 15.0,
            // which FormatPrice formats and the message then shows followed by a percent sign.
            String s = FormatPrice.formatPrice(responseTruckSecure.DiscountRate * 100.0);
            discountView.setText("商业险费优惠" + s + "%");
            premiumView.setText(String.valueOf(responseTruckSecure.Premiun));
            //保单图片
            imageUrl = responseTruckSecure.AdminPhoto;
            if (imageUrl != null){
                getImage2(imageUrl, adImage);
            }else{
                imageUrl = "";
            }
        }
    }

    @Click(R.id.goBack)
    void onGoBackClick() {
        goBack();
    }

    @Click(R.id.bd_img)
    void onPhotoClick() {
        if (!imageUrl.equals("") && !imageUrl.isEmpty()){
            Intent intent = new Intent();
            intent.setClass(PaySuccessActivity.this, GetClassUtil.get(ShowPicActivity.class));
            // ShowPicActivity receives the URL under the key "IMAGE".
            intent.putExtra("IMAGE", imageUrl);
            startActivity(intent);
        }
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("保单信息");
        // Read before initViews because initViews decides the pay-success section's visibility
        // from it.
        state = getIntent().getIntExtra("state", 1);
        initViews();
    }
}
