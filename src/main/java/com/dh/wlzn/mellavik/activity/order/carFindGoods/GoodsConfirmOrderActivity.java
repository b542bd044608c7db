/*
 * Shows one order from an intent extra and lets the user confirm it. init reads an OrderStateInfo
 * from the "orderInfo" extra, and initShow fills the route, goods, contact, truck, price and badge
 * views from it. Tapping submit first requires the agreement checkbox. A non-zero CarMoney then
 * asks for the pay password, and the flow runs checkPaywordThenSubmit (background),
 * onPaywordChecked (UI), submitOrder (background) and showConfirmResult (UI). The @Background and
 * @UiThread annotations set those threads, and views and click handlers are bound by id before
 * init runs.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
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
import com.dh.wlzn.mellavik.activity.dialog.ContractDialog;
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
import com.dh.wlzn.mellavik.view.iview.StarView;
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

/**
 * 确认订单页面
 *
 */
@EActivity(R.layout.activity_orderdetails)
public class GoodsConfirmOrderActivity extends BaseActivity {

    /**
     * Bound by id after the layout is set. The ids do not always match the field names; for
     * example, carNumber is R.id.car_number.
     */
    @ViewById TextView goodsUnit;
    @ViewById TextView carUsername;
    @ViewById TextView carNumber;      //车牌号
    @ViewById TextView carTypeSize;

    @ViewById ImageView carPhoto;      //车辆照片
    @ViewById RatingBar ratingBar;     //车辆等级图标
    /**
     * Badge icons. initShow hides each one, or shows it with its drawable, according to a flag of
     * GooderModel.
     */
    @ViewById ImageView insuranceIcon,authenticationIcon,vipIcon;
    @ViewById StarView starView;

    /**
     * Service beans set before init: tradeService sends the confirmation and checkPaywordService
     * verifies the pay password.
     */
    @Bean TradeService tradeService;
    @Bean CheckPaywordService checkPaywordService;

    /**
     * Set in init from the intent. It is null when the extra is missing, and initShow then leaves
     * every view untouched.
     */
    private OrderStateInfo orderInfos;     //车货信息
    /**
     * Bound to R.id.ckbRead; it must be checked before onSubmitClick does anything else.
     */
    @ViewById CheckBox readCheckBox;       //阅读协议
    @ViewById Button callCarButton;        //联系货主
    @ViewById Button submitButton;         //确认订单
    @ViewById TextView phoneText;
    @ViewById TextView priceGoodsText;
    @ViewById TextView priceCarText;
    @ViewById TextView placeText;
    @ViewById TextView goodsNameText;
    @ViewById TextView goodsWeightText;

    /**
     * Fills every view from orderInfos. When orderInfos is non-null, this also requires OrderInfo,
     * GoodModel and GooderModel to be non-null and CarMoney to be set.
     */
    private void initShow() {
        OrderInfo orderInfo = orderInfos != null ? orderInfos.OrderInfo : null;
        if(orderInfos != null){
            // The route is start and end joined by a dash; for example, StartPlace "A" and
            // EndPlace "B" give "A-B".
            String place = orderInfo.StartPlace + "-" + orderInfo.EndPlace;
            placeText.setText(place);
            goodsNameText.setText(orderInfo.GoodsName);
            goodsWeightText.setText(orderInfo.GoodsWeight);
            goodsUnit.setText(orderInfo.UnitType);

            carNumber.setText(orderInfo.CarNumber);
            String contactName="";
            // Prefixes the contact name with the company or personal label; for example, IsCompany
            // true and ContactName "X" show "企业:X".
            if(orderInfo.IsCompany){
                contactName = "企业:"+orderInfo.ContactName;
            }else{
                contactName = "个人:"+orderInfo.ContactName;
            }
            carUsername.setText(contactName);
            phoneText.setText(orderInfo.Phone);
            // Truck type and length with a metre suffix; for example, "Van" and "6.8" give "Van
            // 6.8米".
            String truckTypeAndSize = orderInfo.TruckType + " " + orderInfo.TruckLength +"米";
            carTypeSize.setText(truckTypeAndSize);
            String price = "";
            // Only exactly "0" is shown as "0.00". Any other string, such as "150", is shown
            // unchanged, and the same value goes into both price fields.
            if(orderInfo.CarMoney.equals("0")){
                price = "0.00";
            }else{
                price = orderInfo.CarMoney;
            }

            priceCarText.setText(price);
            priceGoodsText.setText(price);

            GoodModel goodModel = orderInfos.GoodModel;
            GooderModel gooderModel = orderInfos.GooderModel;

            String photoUrl = goodModel.GoodsUrl;
            // Loads the goods photo asynchronously with memory caching and the 2-byte-per-pixel
            // RGB_565 format. A null or empty URL falls back to the default drawable instead.
            if(photoUrl != null && !photoUrl.equals("")){
                //货物图片
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().loadImage(photoUrl, options,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                // The bitmap goes into carPhoto only when loading succeeds; on
                                // failure the view keeps what it showed before.
                                carPhoto.setImageBitmap(loadedImage);
                            }

                        });
            }else{
                carPhoto.setImageResource(R.drawable.icon_huowutupian);
            }

            //等级
            int classesCar = Integer.parseInt(gooderModel.getClasses());
            // getClasses() must hold a decimal integer, or Integer.parseInt throws
            // NumberFormatException; the parsed value is passed to starView.
            starView.setimgSize(classesCar);
            //保险
            if (gooderModel.isIsCer() == false) {
                // GONE hides the icon so it takes no space; the drawable is set only on the
                // visible branch.
                insuranceIcon.setVisibility(View.GONE);
            } else {
                insuranceIcon.setVisibility(View.VISIBLE);
                insuranceIcon.setBackgroundResource(R.drawable.icon_ibao);
            }
            //认证
            if (!gooderModel.isIsAuth()) {
                authenticationIcon.setVisibility(View.GONE);
            } else {
                authenticationIcon.setVisibility(View.VISIBLE);
                authenticationIcon.setBackgroundResource(R.drawable.icon_izheng);
            }
            //会员
            if (gooderModel.isIsDHStar()== false) {
                vipIcon.setVisibility(View.GONE);
            } else {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setBackgroundResource(R.drawable.icon_ivip);
            }
        }
    }

    @Override
    @AfterViews
    protected void init() {
        //设置标题
        setTitle("待提货");

        // Returns null when the caller put no "orderInfo" extra; otherwise the extra must be a
        // serialized OrderStateInfo for the cast to succeed.
        orderInfos = (OrderStateInfo) getIntent().getSerializableExtra("orderInfo");

        initShow();
    }

    //提交订单
    @Background
    void submitOrder(final String orderId){
        // Blocking network call, allowed because this method runs on a background thread. Its
        // string reply goes straight to showConfirmResult.
        String confirmShipment = tradeService.confirmOrder(orderId, RequestHttpUtil.confirmOrderUrl);
        showConfirmResult(confirmShipment);
    }

    //验证支付密码
    @Background
    void checkPaywordThenSubmit(final String payWord, final String orderId){
        // Checks the password off the main thread, then hands the result to the UI-thread method,
        // so the toast or the next submission starts from there.
        boolean result = checkPaywordService.checkPayword(payWord);
        onPaywordChecked(result, orderId);
    }

    @UiThread
    void onPaywordChecked(boolean result, String orderId){
        // Only a correct password leads to submitOrder; a wrong one shows a toast and the order
        // stays unconfirmed.
        if(result){
            submitOrder(orderId);
        }else{
            T.show(getApplicationContext(), "支付密码错误", 2);
        }
    }

    @UiThread
    void showConfirmResult(String confirmShipment){
        // The result must be non-null. "2" shows the contract dialog and closes this screen once it
        // is dismissed; any other string is shown as the message.
        if(confirmShipment.equals("2")){
            // Asks for no title bar, then stretches the dialog to the screen width with its height
            // fitted to the content.
            ContractDialog dialog = new ContractDialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    finish();
                }
            });
            dialog.show();
        }else{
            T.show(getApplicationContext(), confirmShipment, 2);
        }
    }

    //返回
    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    //操作订单
    @Click(R.id.btnSubmit)
    void onSubmitClick() {
        // Nothing is sent until the agreement box is ticked.
        boolean isRead = readCheckBox.isChecked();
        if(!isRead){
            T.show(getApplicationContext(), "请阅读订单约定书", 2);
            return;
        }
        // When CarMoney is "0", the order is submitted without asking for the pay password.
        final String status = orderInfos.OrderInfo.CarMoney;
            // Any CarMoney other than exactly "0" needs the pay password. The dialog receives the
            // displayed price text, so it shows the same value as priceCarText, for example "150".
            // The order id sent is OrderInfo.Id converted to a string.
            if(!status.equals("0")){
                Paypassworddialog payPasswordDialog = new Paypassworddialog(this, new Paypassworddialog.OnCustomDialogListener() {
                    @Override
                    public void back(String name) {
                       // The entered password and the order id go to the background check, and
                       // submission happens only if the check passes.
                       checkPaywordThenSubmit(name,String.valueOf(orderInfos.OrderInfo.Id));
                    }
                },priceCarText.getText().toString());
                // Same window setup as the contract dialog: no title bar, full screen width,
                // height fitted to content.
                payPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = payPasswordDialog.getWindow();
                WindowManager.LayoutParams params = payPasswordDialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                payPasswordDialog.show();
            }else{
                submitOrder(String.valueOf(orderInfos.OrderInfo.Id));
            }
    }

    //拨打电话
    @Click(R.id.btnCallCar)
    void onCallClick() {
        String phoneNum = phoneText.getText().toString();
        // Dials the displayed number directly with ACTION_CALL. On Android 6.0 and above, the call
        // starts only if CALL_PHONE is already granted; otherwise the tap does nothing, since no
        // permission request is made. Below 6.0 the permission comes with installation.
        if (phoneNum != null) {
            //6.0以上手机权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                //检查是否拥有该权限
                int check = checkSelfPermission(Manifest.permission.CALL_PHONE);
                //判断这个権限是否已经授权过
                if(check == PackageManager.PERMISSION_GRANTED){
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    startActivity(intent);
                }
            }else{
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            }

        }
    }

    //阅读协议
    @Click(R.id.order_xieyi)
    void onAgreementClick() {
        // Opens the activity class that GetClassUtil.get returns for WebViewActivity, passing a
        // viewType extra of 4.
        Intent intent = new Intent();
        intent.putExtra("viewType", 4);
        intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
        this.startActivity(intent);
    }
}
