/*
 * Shows an order's route, goods, carrier, badges and fee from an OrderStateInfo passed in the
 * launching intent, and lets the user confirm the order. init loads the order and fills the
 * widgets once they are bound. A submit click needs the agreement checkbox ticked. A nonzero fee
 * goes through a pay-password dialog; the password is checked in checkPaywordAndSubmit,
 * handlePaywordResult continues on the UI thread, submitOrder calls the server and showOrderResult
 * reports back on the UI thread. A zero fee goes straight to submitOrder.
 */
package com.dh.wlzn.mellavik.activity.order.goodsFindCar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.dialog.OrderCreateSuccessDialog;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.order.GoodModel;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.service.userService.CheckPaywordService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_orderdetails)
public class CarConfirmOrderActivity extends BaseActivity {
    /**
     * Order snapshot read in init from the "orderInfo" extra; when null, initShow leaves every
     * widget untouched, while onSubmitClick reads its OrderInfo for the fee and id.
     */
    private OrderStateInfo orderInfos;

    /**
     * Both service beans are assigned by the subclass before super.onCreate runs, so they are
     * ready before any click.
     */
    @Bean
    TradeService tradeService;
    @Bean
    CheckPaywordService checkPaywordService;

    @ViewById
    Button submitButton;

    @ViewById
    CheckBox readCheckBox;
    @ViewById
    TextView place;
    @ViewById
    TextView goodsName;
    @ViewById
    TextView goodsWeight;
    @ViewById
    TextView goodsUnit;

    @ViewById
    TextView carUsername;
    @ViewById
    TextView carNumber;
    @ViewById
    TextView carTypeSize;
    @ViewById
    ImageView carPhoto;
    @ViewById
    RatingBar carRatingBar;
    @ViewById
    ImageView carIsInsurance;
    @ViewById
    ImageView carIsAuthentication;
    @ViewById
    ImageView carIsVip;

    @ViewById
    TextView goodsPrice;
    @ViewById
    TextView carPrice;
    @ViewById
    TextView phone;
    @ViewById
    Button callCarButton;

    /**
     * 初始化显示信息
     */
    private void initShow() {
        // Everything below needs orderInfos; a missing extra leaves the layout's default texts.
        if(orderInfos != null) {
            OrderInfo orderInfo = orderInfos.OrderInfo;
            //物流信息
            place.setText(orderInfo.StartPlace + "-" + orderInfo.EndPlace);
            goodsName.setText(orderInfo.GoodsName);
            goodsWeight.setText(orderInfo.GoodsWeight);
            goodsUnit.setText(orderInfo.UnitType);
            //车主信息
            carNumber.setText(orderInfo.CarNumber);
            // Prefix depends on IsCompany, e.g. a company contact shows "企业:" followed by
            // ContactName, anyone else "个人:".
            String ct = "个人:";
            if(orderInfo.IsCompany){
                ct = "企业:";
            }
            carUsername.setText(ct + orderInfo.ContactName);
            phone.setText(orderInfo.Phone);
            //车辆信息
            carTypeSize.setText(orderInfo.TruckType + " " + orderInfo.TruckLength + "米");
            //费用
            String price = "0.00";
            // Only the exact string "0" becomes "0.00"; any other value, e.g. "350", is shown
            // unchanged in both price fields, and carPrice's text is later handed to the
            // pay-password dialog.
            if(!orderInfo.CarMoney.equals("0"))
                price = orderInfo.CarMoney;
            carPrice.setText(price);
            goodsPrice.setText(price);
            //车辆显示
            GoodModel goodModel = orderInfos.GoodModel;
            GooderModel gooderModel = orderInfos.GooderModel;
            // The photo URL comes from GoodModel; null or empty shows the placeholder drawable
            // instead of loading.
            String url = goodModel.GoodsUrl;
            if(url == null || url.equals("")){
                carPhoto.setImageResource(R.drawable.icon_huowutupian);
            }else {
                // RGB_565 uses two bytes per pixel, and memory caching lets a repeated URL load
                // without another download.
                DisplayImageOptions option = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
                // Loading is asynchronous; the bitmap is set only in onLoadingComplete, so on
                // failure carPhoto keeps what the layout gave it.
                ImageLoader.getInstance().loadImage(url, option, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        carPhoto.setImageBitmap(loadedImage);
                    }
                });
            }
            // 信用等级须为整数，否则抛出异常
            carRatingBar.setRating(Integer.parseInt(gooderModel.getClasses()));
            // Each badge is hidden when its flag is false and otherwise gets its icon background;
            // only the VIP badge is also forced visible.
            if(!gooderModel.isIsCer())
                carIsInsurance.setVisibility(View.GONE);
            else
                carIsInsurance.setBackgroundResource(R.drawable.icon_ibao);
            if(!gooderModel.isIsAuth())
                carIsAuthentication.setVisibility(View.GONE);
            else
                carIsAuthentication.setBackgroundResource(R.drawable.icon_izheng);
            if(!gooderModel.isIsDHStar())
                carIsVip.setVisibility(View.GONE);
            else{
                carIsVip.setVisibility(View.VISIBLE);
                carIsVip.setBackgroundResource(R.drawable.icon_ivip);
            }
        }
    }

    @UiThread
    void showOrderResult(String str){
        // "2" is the one reply treated as success; any other reply string is shown to the user as
        // a toast.
        if (str.equals("2")) {
            T.show(getApplicationContext(), "等待货主签合同", 2);
            OrderCreateSuccessDialog dialog = new OrderCreateSuccessDialog(CarConfirmOrderActivity.this, 0);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The success dialog cannot be dismissed with back, and its window is widened to full
            // screen width with height fitting its content.
            dialog.setCancelable(false);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
            dialog.show();

        }else
            T.show(getApplicationContext(), str, 2);
    }
    @Background
    void checkPaywordAndSubmit(String payword, String orderId) {
        // The subclass runs this method off the UI thread, so the blocking password check does not
        // freeze the screen.
        boolean result = checkPaywordService.checkPayword(payword);
        handlePaywordResult(result, orderId);
    }

    @UiThread
    void handlePaywordResult(boolean result, String orderId) {
        // Runs on the UI thread; a correct password chains into submitOrder, which the subclass
        // moves back to a background thread.
        if(result){
            submitOrder(orderId);
        }else {
            T.show(getApplicationContext(), "支付密码错误", 2);
        }
    }


    @Background
    void submitOrder(String orderId){
        // The server reply string goes to showOrderResult, which the subclass posts to the UI
        // thread before touching views.
        String str = tradeService.confirmOrder(orderId, RequestHttpUtil.confirmOrderUrl);
        showOrderResult(str);
    }


    @AfterViews
    @Override
    protected void init()
    {
        // Called from the subclass after every widget is bound, so initShow can write to the views
        // safely.
        setTitle("待提货");
        this.orderInfos = (OrderStateInfo)getIntent().getSerializableExtra("orderInfo");
        //初始化数据
        initShow();
    }

    //返回
    @Click(R.id.goBack)
    void onBackClick(){
        goBack();
    }
    //提交订单
    @Click(R.id.btnSubmit)
    void onSubmitClick(){
        // The agreement checkbox must be ticked before anything is sent.
        if(!readCheckBox.isChecked()) {
            T.show(getApplicationContext(), "请阅读订单约定书", 2);
            return;
        }
        // A nonzero fee asks for the pay password; the dialog shows the amount from carPrice and
        // passes the typed password to back, which starts the background check with the order id
        // as a string.
        if(!orderInfos.OrderInfo.CarMoney.equals("0")) {
            Paypassworddialog pd = new Paypassworddialog(CarConfirmOrderActivity.this, new Paypassworddialog.OnCustomDialogListener() {
                @Override
                public void back(String payword) {
                    checkPaywordAndSubmit(payword, String.valueOf(orderInfos.OrderInfo.Id));
                }
            }, carPrice.getText().toString());
            pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window dialogWindow = pd.getWindow();
            WindowManager.LayoutParams p = pd.getWindow().getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
            pd.show();
        }else {
            // A zero fee needs no password and submits directly.
            submitOrder(String.valueOf(orderInfos.OrderInfo.Id));
        }
    }
    //拨打电话
    @Click(R.id.btnCallCar)
    void onCallClick(){
        // The number is whatever initShow put into the phone view.
        String phoneNum = this.phone.getText().toString();
        if(phoneNum!=null) {
            // From Android 6.0 a runtime grant is needed; if CALL_PHONE is not granted the click
            // does nothing and no permission request is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0 及以上：仅在已授予拨号权限时拨打
                if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    startActivity(intent);

                }
            }else{
                //版本过低，不用申请权限
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                startActivity(intent);

            }

        }
    }
    //阅读协议
    @Click(R.id.order_xieyi)
    void onAgreementClick(){
        // Opens the web page screen with viewType 4; GetClassUtil.get decides which activity class
        // is actually started.
        Intent intent = new Intent();
        intent.putExtra("viewType", 4);
        intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

}
