/*
 * Shows one pending truck insurance record and pays for it with a payment password. init reads the
 * "state" extra, which defaults to 1, and then fills the fields from the ResponseTruckSecure
 * passed in the intent. When state is 0, the image area is shown, the AdminPhoto image is loaded
 * and the payment request carries SecureCompany 0. The pay button opens a password dialog, sends
 * the MD5 of the password to the service off the main thread and handles the answer back on the
 * main thread. When the answer is "2", the activity moves to PaySuccessActivity and closes;
 * otherwise it shows the answer.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FormatPrice;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckSecurePay;
import com.dh.wlzn.mellavik.service.insuranceService.NewInsuranceService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_pay)
public class WaitPaySecureActivity extends BaseActivity {
    @ViewById
    TextView name, carNum, time, commercialCost, discount, trafficCost,
            travelTax, totalPremium, premium;

    @ViewById
    LinearLayout imageLayout;

    @ViewById
    ImageView image;

    /**
     * 0 selects the image-showing variant; set in init before initViews reads it.
     */
    private int state;
    /**
     * Record taken from the intent; kept so the success screen receives the same object and the
     * dialog can show its premium.
     */
    ResponseTruckSecure truckSecure;
    String truckSecureId;

    /**
     * Loads asynchronously and sets the bitmap in the completion callback; a null URL falls back
     * to a fixed drawable instead.
     */
    private void getImage2(String imageurl, final ImageView image) {
        if (imageurl != null && image != null) {
            // RGB_565 uses 2 bytes per pixel instead of 4, halving memory for the memory-cached
            // bitmap.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

            ImageLoader.getInstance().loadImage(imageurl, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            image.setImageBitmap(loadedImage);
                        }
                    });
        } else {
            image.setBackgroundResource(R.drawable.icon_huowu_1);
        }
    }

    private void initViews() {
        ResponseTruckSecure item = (ResponseTruckSecure) getIntent()
                .getSerializableExtra("ResponseTruckSecure");
        if (item != null) {
            truckSecure = item;
            // The numeric ItemId is stored as a string because TruckSecurePay.truckSecureId takes
            // a string.
            truckSecureId = String.valueOf(item.ItemId);
            name.setText(item.ApplicantName);
            carNum.setText(item.CarNum);
            time.setText(item.ApplicationTime);
            commercialCost.setText(item.CommercialCost);
            // The rate is a fraction turned into a percent, e.g. 0.85 becomes 85.0 and is then
            // formatted by FormatPrice before "%" is appended.
            double d = item.DiscountRate * 100.00;
            String dis = FormatPrice.formatPrice(d);
            discount.setText("商业险费优惠" + dis + "%");
            trafficCost.setText(item.TrafficCost);
            travelTax.setText(item.TravelTax);
            totalPremium.setText(String.valueOf(item.TotalPremiun));
            // The total is drawn struck through, so premium below reads as the amount actually
            // due.
            totalPremium.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            premium.setText(String.valueOf(item.Premiun));
            // 如果状态state为0，图片展示
            if (state == 0) {
                String imageUrl = item.AdminPhoto;
                if (imageUrl != null) {
                    getImage2(imageUrl, image);
                }
            }
        }
    }

    @Background
    void payInBackground(TruckSecurePay truckSecurePay) {
        NewInsuranceService insuranceService = new NewInsuranceService();
        String result = insuranceService.truckSecurePay(
                RequestHttpUtil.truckSecurePay, truckSecurePay);
        // The result goes back to the main thread because handlePayResult starts activities and
        // shows messages.
        handlePayResult(result);
    }

    @UiThread
    void handlePayResult(String result) {
        if (result.equals("2")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ResponseTruckSecure", truckSecure);
            intent.putExtras(bundle);
            // The target class is resolved through GetClassUtil instead of using
            // PaySuccessActivity directly.
            intent.setClass(getApplicationContext(),
                    GetClassUtil.get(PaySuccessActivity.class));
            startActivity(intent);
            // Finishing removes the paid record's screen from the back stack.
            finish();
        } else {
            // Any other reply is shown to the user as given by the service.
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), result, 1);
        }
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Click(R.id.btn_pay)
    void onPayClick() {
        // The dialog's callback runs only after the user enters a password; truckSecure must
        // already be set by initViews, since its Premiun is passed to the dialog.
        Paypassworddialog dialog1 = new Paypassworddialog(
                WaitPaySecureActivity.this,
                new Paypassworddialog.OnCustomDialogListener() {

                    @Override
                    public void back(String paypassword) {
                        // Only the MD5 hash of the entered password is put in the request.
                        String pw = EncryptUtil.md5(paypassword);
                        TruckSecurePay avtion = new TruckSecurePay();
                        avtion.truckSecureId = truckSecureId;
                        avtion.payWord = pw;
                        if (state == 0) {
                            avtion.SecureCompany = 0;
                        }
                        payInBackground(avtion);
                    }

                }, String.valueOf(truckSecure.Premiun));
        // The title feature is requested before show, because Android accepts window features only
        // before the content is added.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window1 = dialog1.getWindow();
        WindowManager.LayoutParams lp1 = dialog1.getWindow()
                .getAttributes();
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window1.setAttributes(lp1);
        dialog1.show();
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("保额支付");
        // A missing "state" extra counts as 1, so the image area stays in its layout default
        // visibility.
        state = getIntent().getIntExtra("state", 1);
        if (state == 0) {
            imageLayout.setVisibility(View.VISIBLE);
        }
        initViews();
    }

}
