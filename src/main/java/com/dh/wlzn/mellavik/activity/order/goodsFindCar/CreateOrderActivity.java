/*
 * Shows an order-confirmation screen that pairs a goods listing with a truck and submits the
 * order. init fills the views from intent extras and the static TempParams fields (car, goods,
 * price). onSubmitClicked builds a GoodsRequestOrder and passes it to createOrder, which calls
 * TradeService off the UI thread; onCreateOrderResult then shows a success dialog or a toast on
 * the UI thread. A non-zero price first asks for a pay password, which is MD5-hashed into the
 * request. A "finishOrder" broadcast closes the screen; its receiver is registered in init and
 * unregistered in onDestroy.
 */
package com.dh.wlzn.mellavik.activity.order.goodsFindCar;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.dialog.OrderCreateSuccessDialog;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.car.CarDetail;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsTemp;
import com.dh.wlzn.mellavik.entity.order.GoodsRequestOrder;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_orderdetails)
public class CreateOrderActivity extends BaseActivity {

    @ViewById
    TextView goodsUnitText, carUserText, carNumberText, carTypeSizeText;
    @ViewById
    LinearLayout showCarLayout;
    @Bean
    TradeService tradeService;
    CarDetail carDetail;
    String goodsId, priceText;
    GoodsTemp goodsTemp;
    GoodsEntity goodsEntity;
    @ViewById
    CheckBox readCheckBox;
    @ViewById
    LinearLayout callCarLayout;
    @ViewById
    Button submitButton;
    @ViewById
    TextView phoneText, priceGoodsText, priceCarText, placeText, goodsNameText, goodsWeightText;
    /**
     * Finishes the screen on any broadcast it receives; init registers it only for the
     * "finishOrder" action.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CreateOrderActivity.this.finish();
        }
    };

    /**
     * Runs on a worker thread and passes the service's raw response string straight to
     * onCreateOrderResult.
     */
    @Background
    void createOrder(GoodsRequestOrder entity, String url) {
        String result = tradeService.goodsCreateOrder(entity, url);
        onCreateOrderResult(result);
    }

    @UiThread
    void onCreateOrderResult(String result) {
        // The progress dialog is dismissed whatever the outcome.
        createDialog.dismiss();
        // The service answers "2" on success; any other string is treated as an error message and
        // shown as a toast.
        if (result.equals("2")) {
            OrderCreateSuccessDialog dialog = new OrderCreateSuccessDialog(this, 1);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
            // Clearing these makes a later submit take the goods id from goodsId and the truck id
            // from TempParams.carId.
            goodsEntity=null;
            carDetail=null;
        } else {
            T.show(getApplicationContext(), result, 2);
        }
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Click(R.id.btnSubmit)
    void onSubmitClicked() {
        // A zero price, such as the "0.00" that init sets when the "baozhengjin" extra is 1, skips
        // the password dialog and uses the else branch.
        if (Double.valueOf(priceText) != 0) {
            //显示支付密码对话框
            Paypassworddialog paypassworddialog = new Paypassworddialog(this, new Paypassworddialog.OnCustomDialogListener() {
                @Override
                public void back(String payword) {
                    //对密码进行MD5加密
                    payword = EncryptUtil.md5(payword);

                    GoodsRequestOrder entity = new GoodsRequestOrder();
                    // goodsEntity's id is used only when the goodsId extra is the empty string;
                    // otherwise goodsId is parsed, e.g. "15" gives 15.
                    if (goodsEntity != null && goodsId.equals("")) {
                        entity.setGoodsId(goodsEntity.getId());
                    } else {
                        entity.setGoodsId(Integer.valueOf(goodsId));
                    }
                    if (carDetail != null) {
                        entity.setTruckId(carDetail.getId());
                    } else {
                        entity.setTruckId(TempParams.carId);

                    }
                    // The decimal part is cut off, e.g. "120.50" becomes 120. The field itself is
                    // overwritten, so later submits see the truncated text.
                    if (priceText != null && !priceText.equals("")) {
                        int index = priceText.indexOf(".");
                        if (index != -1) {
                            priceText = priceText.substring(0, index);
                        }
                        entity.setCerMoney(Integer.valueOf(priceText));
                    }
                    entity.setShipmentfee(TempParams.shipmentfee);
                    entity.setPayword(payword);
                    createOrder(entity, RequestHttpUtil.goodsCreateOrderUrl);
                }
            }, priceCarText.getText().toString());
            paypassworddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = paypassworddialog.getWindow();
            WindowManager.LayoutParams lp = paypassworddialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            paypassworddialog.show();
        } else {
            // This is the zero-price path. It builds the same request as the password path but
            // sets no payword.
            GoodsRequestOrder entity = new GoodsRequestOrder();
            if (goodsEntity != null && goodsId.equals("")) {
                entity.setGoodsId(goodsEntity.getId());
            } else {
                entity.setGoodsId(Integer.valueOf(goodsId));
            }
            if (carDetail != null) {
                entity.setTruckId(carDetail.getId());
            } else {
                entity.setTruckId(TempParams.carId);

            }
            if (priceText != null && !priceText.equals("")) {
                int index = priceText.indexOf(".");
                if (index != -1) {
                    priceText = priceText.substring(0, index);
                }
                entity.setCerMoney(Integer.valueOf(priceText));
            }
            entity.setShipmentfee(TempParams.shipmentfee);
            createOrder(entity, RequestHttpUtil.goodsCreateOrderUrl);
        }

    }

    @Click(R.id.btnCallCar)
    void callPhone() {
        String phone = phoneText.getText().toString();
        // On Android M and later, the call is made only if CALL_PHONE is already granted.
        // Otherwise the tap does nothing, since no permission request is made here.
        if (phone != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                }
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
            }
        }
    }

    @Click(R.id.order_xieyi)
    void openAgreement() {
        // The agreement page opens in WebViewActivity with viewType 4. The concrete class is
        // resolved through GetClassUtil.get.
        Intent intent = new Intent();
        intent.putExtra("viewType", 4);
        intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

    @AfterViews
    @Override
    protected void init() {
        // The receiver is registered before anything else, and this must pair with the unregister
        // in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("finishOrder");
        registerReceiver(broadcastReceiver, filter);

        setTitle("确认订单");
        // The car section stays hidden unless TempParams.car holds a truck.
        showCarLayout.setVisibility(View.GONE);
        carDetail = TempParams.car;
        goodsId = getIntent().getStringExtra("goodsId");
        // An extra of 1 forces the price to "0.00"; any other value, including the default 0, uses
        // TempParams.price.
        int tag = getIntent().getIntExtra("baozhengjin",0);
        if (tag != 1){
            priceText = TempParams.price;
        }else{
            priceText = "0.00";
        }
        goodsTemp = (GoodsTemp) getIntent().getSerializableExtra("goods");
        goodsEntity = TempParams.goods;
        // When both are present, goodsEntity runs after goodsTemp, so it overwrites the name,
        // weight and unit. carDetail's places then overwrite goodsEntity's place text.
        if (goodsTemp != null) {
            goodsNameText.setText(goodsTemp.getGoodsName());
            goodsWeightText.setText(goodsTemp.getGoodsWeight());
            goodsUnitText.setText(goodsTemp.getUnitType());
        }
        if (goodsEntity != null) {
            placeText.setText(goodsEntity.getStartPlace() + "-" + goodsEntity.getEndPlace());
            goodsNameText.setText(goodsEntity.getGoodsName());
            goodsWeightText.setText(String.valueOf(goodsEntity.getGoodsWeight()));
            goodsUnitText.setText(goodsEntity.getUnitType());
        }
        if (carDetail != null) {
            showCarLayout.setVisibility(View.VISIBLE);
            placeText.setText(carDetail.getStartPlace() + "-" + carDetail.getEndPlace());
            carNumberText.setText(carDetail.getCarNumber());
            // The owner label is prefixed "企业:" for a company truck and "个人:" otherwise.
            String isCompany = carDetail.getIsCompany() ? "企业:" : "个人:";
            carUserText.setText(isCompany + carDetail.getContactName());
            phoneText.setText(carDetail.getPhone());
            carTypeSizeText.setText(carDetail.getTruckType() + " " + carDetail.getTruckLength() + "米");
        }
        // The same price text fills both the goods-side and car-side price fields.
        if (priceText != null && !priceText.equals("")) {
            priceCarText.setText(priceText);
            priceGoodsText.setText(priceText);
        }
    }

    @Override
    protected void onDestroy() {
        // This undoes the registration made in init; without it, the receiver would outlive the
        // activity.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
