/*
 * Confirms an order between a goods listing and a truck. init reads the goods, truck and price
 * that earlier screens left in TempParams, fills the goods and carrier sections, and chooses where
 * the carrier's name, vehicle and star count come from. Submitting builds a CarRequestOrder and
 * hands it to createOrder. Unless the price is exactly "0", the pay password is asked for first
 * through Paypassworddialog. createOrder runs off the UI thread and reports back through
 * showCreateResult. A "finishOrder" broadcast closes the screen; its receiver is registered in
 * init and removed in onDestroy, so init must have run before the activity is destroyed.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.order.CarRequestOrder;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.wallet.WalletDetail;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.iview.StarView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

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
    CheckBox ckbRead;

    @ViewById
    LinearLayout btnCallCar;

    @ViewById
    Button btnSubmit;

    @ViewById
    TextView phone;

    @ViewById
    TextView priceGoods, priceCar, txtPlace, goodsName, goodsWeight,
            goodsUnit, carUsername, car_number, car_type_size;

    @ViewById
    LinearLayout showCar;

    @ViewById
    TextView order_xieyi;

    @ViewById
    RatingBar carRatingBar;

    @ViewById
    ImageView car_isinsurance, car_isauthentication, car_isvip;
    @ViewById
    StarView wl_star;


    /**
     * Truck taken from TempParams.carTemp in init; when null the carrier section stays hidden and
     * orders are sent with truck id 0.
     */
    CarEntity truck;
    String goodsId;
    GoodsEntity goods;
    /**
     * Price text from TempParams.price; onSubmitClick cuts it at the first dot in place, so after
     * one submit it holds only the whole-number part, e.g. "350.80" becomes "350".
     */
    String price;
    /**
     * Read from the "carId" intent extra, 0 when absent; loadCarDetails takes its id as a
     * parameter instead of reading this field.
     */
    int carId;

    @Bean
    CarService carService;

    @Bean
    TradeService tradeService;


    /**
     * Runs on a background thread: fetches the car detail by id and passes it, possibly null, to
     * showCarDetail, which must run on the UI thread because it touches views.
     */
    @Background
    void loadCarDetails(int carId, String publickey) {
        CarDetail car = carService.carDetails(String.valueOf(carId), publickey);
        showCarDetail(car);
    }

    @UiThread
    void showCarDetail(CarDetail car) {
        // Dismissed before the null check, so a failed lookup still closes the loading dialog.
        createDialog.dismiss();

        // Stored in shared TempParams; a null result overwrites any car stored there earlier.
        TempParams.car = car;

        if (car != null) {
            // The contact name is prefixed with one of two labels, chosen by getIsCompany.
            String isCompany = (car.getIsCompany() ? "企业:" : "个人:");
            carUsername.setText(isCompany + car.getContactName());

            phone.setText(car.getPhone());
        }

    }

    @Background
    void createOrder(CarRequestOrder request, String publickey) {
        // Blocking network call; only its reply string decides what showCreateResult shows.
        String result = tradeService.carCreateOrder(request, publickey);
        showCreateResult(result);
    }

    @UiThread
    void showCreateResult(String result) {
        // Re-enabled before branching, whatever the reply, which undoes the setClickable(false) of
        // the zero-price submit path.
        btnSubmit.setClickable(true);
        // Only the exact reply "2" opens the success dialog; any other reply text is passed to
        // T.show as the message.
        if (result.equals("2")) {
            OrderCreateSuccessDialog orderCreateSuccessDialog = new OrderCreateSuccessDialog(this, 0);
            // The no-title feature must be requested before show(), so it comes ahead of the
            // window sizing.
            orderCreateSuccessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            orderCreateSuccessDialog.setCancelable(false);
            Window dialogWindow = orderCreateSuccessDialog.getWindow();
            WindowManager.LayoutParams lp = orderCreateSuccessDialog.getWindow().getAttributes();
            // Full width and content height; setAttributes applies the edited attributes to the
            // dialog window.
            lp.width = RelativeLayout.LayoutParams.FILL_PARENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            orderCreateSuccessDialog.show();
        } else {
            T.show(getApplicationContext(), result, 2);
        }

    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Click(R.id.btnSubmit)
    void onSubmitClick() {
        // Any price other than the exact string "0" (for example "0.00") needs the pay password
        // first, and the order is then sent only from the dialog callback.
        if (!price.equals("0")) {
            Paypassworddialog dialog = new Paypassworddialog(this,
                    new Paypassworddialog.OnCustomDialogListener() {

                        @Override
                        public void back(String name) {
                            String password = name;

                            // Only this EncryptUtil.md5 result is put in the request as the
                            // payword.
                            String str = EncryptUtil.md5(password);

                            CarRequestOrder request = new CarRequestOrder();
                            request.setGoodsId(goods.getId());
                            if (truck == null) {
                                request.setTruckId(0);
                            } else {
                                request.setTruckId(truck.getId());
                            }
                            if (price != null && !price.equals("")) {
                                // Keeps the whole-number part so Integer.valueOf can parse it: for
                                // "1200.5" endIndex is 4 and price becomes "1200". A price with no
                                // dot is used as is, and an empty price leaves cerMoney unset.
                                int endIndex = price.indexOf(".");
                                if (endIndex != -1) {
                                    price = price.substring(0, endIndex);
                                }

                                request.setCerMoney(Integer.valueOf(price));
                            }

                            // The shipment fee also comes from shared TempParams, filled by an
                            // earlier screen.
                            request.setShipmentFee(TempParams.shipmentfee);

                            request.setPayword(str);

                            createOrder(request, RequestHttpUtil.carCreateOrderUrl);
                        }
                    }, priceCar.getText().toString());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = RelativeLayout.LayoutParams.FILL_PARENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialog.show();

        } else {
            // Free order: the same request is built without a payword, and the button stays
            // disabled until showCreateResult turns it back on.
            CarRequestOrder request = new CarRequestOrder();
            request.setGoodsId(goods.getId());
            if (truck == null) {
                request.setTruckId(0);
            } else {
                request.setTruckId(truck.getId());
            }
            if (price != null && !price.equals("")) {
                int endIndex = price.indexOf(".");
                if (endIndex != -1) {
                    price = price.substring(0, endIndex);
                }

                request.setCerMoney(Integer.valueOf(price));
            }

            request.setShipmentFee(TempParams.shipmentfee);

            createOrder(request, RequestHttpUtil.carCreateOrderUrl);
            btnSubmit.setClickable(false);
        }
    }

    @Click(R.id.btnCallCar)
    void onCallClick() {
        String phone = this.phone.getText().toString();
        if (phone != null) {
            // From Android 6.0 CALL_PHONE is a runtime permission. Without the grant the tap does
            // nothing, because no permission request is made here; older versions use the
            // install-time grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

        }
    }

    @Click(R.id.order_xieyi)
    void onAgreementClick() {
        Intent intent = new Intent();
        // The viewType value 4 is passed unchanged to WebViewActivity, whose class is resolved
        // through GetClassUtil.
        intent.putExtra("viewType", 4);
        intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

    /**
     * Finishes this screen whenever a "finishOrder" broadcast arrives, from any sender.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };

    @Override
    @AfterViews
    protected void init() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("finishOrder");
        registerReceiver(broadcastReceiver, filter);

        setTitle("确认订单");

        // Hidden here and shown again only when a truck is present further down.
        showCar.setVisibility(View.GONE);

        // Truck, goods id, price and goods are all read from static TempParams, so the previous
        // screen must fill them before starting this one.
        truck = TempParams.carTemp;


        Intent intent = getIntent();
        carId = intent.getIntExtra("carId", 0);

        this.goodsId = TempParams.goodsId;
        this.price = TempParams.price;
        this.goods = TempParams.goods;

        if (goods != null) {
            this.txtPlace.setText(goods.getStartPlace() + "-" + goods.getEndPlace());
            this.goodsName.setText(goods.getGoodsName());
            this.goodsWeight.setText(String.valueOf(goods.getGoodsWeight()));
            this.goodsUnit.setText(goods.getUnitType());
            //评价的星级
            int count = Integer.parseInt(goods.getClasses());
            // The star count is parsed from the goods' classes string; non-numeric text throws
            // NumberFormatException here.
            wl_star.setimgSize(count);
            //是否保险
            if (!goods.isIsCer()) {
                car_isinsurance.setVisibility(View.GONE);
            } else {
                car_isinsurance.setVisibility(View.VISIBLE);
                car_isinsurance.setBackgroundResource(R.drawable.icon_ibao);
            }
            //是否认证
            if (!goods.isIsAuth()) {
                car_isauthentication.setVisibility(View.GONE);
            } else {
                car_isauthentication.setVisibility(View.VISIBLE);
                car_isauthentication.setBackgroundResource(R.drawable.icon_izheng);
            }
            //是否为VIP
            if (!goods.isIsDHStar()) {
                car_isvip.setVisibility(View.GONE);
            } else {
                car_isvip.setVisibility(View.VISIBLE);
                car_isvip.setBackgroundResource(R.drawable.icon_ivip);
            }

            // The goods phone is the default number to dial; showCarDetail replaces it when a car
            // detail loads.
            phone.setText(goods.getPhone());

        }


        // Runs after the goods block, so when a truck is present its badges and star count
        // overwrite the goods' ones.
        if (truck != null) {
            // When the "Findgoods" extra is 1, the carrier name, insurance badge and stars come
            // from the stored login record; any other value, or none (-1), uses the truck's own
            // fields.
            int requestId = intent.getIntExtra("Findgoods", -1);
            showCar.setVisibility(View.VISIBLE);
            if (requestId != 1) {
                this.carUsername.setText(truck.getContactName().trim());
                this.car_type_size.setText(truck.getTruckType() + " " + truck.getTruckLength() + "米");
                // 车辆评价的星级
                int count = Integer.parseInt(truck.getClasses());
                wl_star.setimgSize(count);
                //是否保险
                if (!truck.isIsCer()) {
                    car_isinsurance.setVisibility(View.GONE);
                } else {
                    car_isinsurance.setVisibility(View.VISIBLE);
                    car_isinsurance.setBackgroundResource(R.drawable.icon_ibao);
                }
                //是否认证
                if (!truck.isIsAuth()) {
                    car_isauthentication.setVisibility(View.GONE);
                } else {
                    car_isauthentication.setVisibility(View.VISIBLE);
                    car_isauthentication.setBackgroundResource(R.drawable.icon_izheng);
                }
                //是否为VIP
                if (!truck.isIsDHStar()) {
                    car_isvip.setVisibility(View.GONE);
                } else {
                    car_isvip.setVisibility(View.VISIBLE);
                    car_isvip.setBackgroundResource(R.drawable.icon_ivip);
                }
            } else {
                // On this path only the insurance badge is toggled: hidden when the auth state is
                // 0, shown for any other value.
                BaseLoginResponse bllr = readProduct();
                if (bllr.getAuthState() == 0) {
                    car_isinsurance.setVisibility(View.GONE);
                } else {
                    car_isinsurance.setVisibility(View.VISIBLE);
                }
                this.carUsername.setText(bllr.getTrueName().trim());

                // This branch uses the vehicle type and length getters, where the other branch
                // uses the truck type and length getters.
                this.car_type_size.setText(truck.getVehicleType() + " " + truck.getVehicleLength() + "米");

                WalletDetail bean = bllr.getWalletDetail();
                // Here the star count is an int from the wallet detail rather than a parsed
                // string.
                int count = bean.getClasses();
                wl_star.setimgSize(count);

            }
            this.car_number.setText(truck.getCarNumber());
        }

        // Both price fields show the price as it is at this point, before any trimming on submit.
        this.priceCar.setText(price);
        this.priceGoods.setText(price);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Rebuilds the login record saved under the key "auth" in the private "base64" preferences by
     * Base64-decoding the text and reading it back with Java serialization. Returns null when
     * nothing is stored, the class is missing, or the stream is corrupt or unreadable; the errors
     * are only printed.
     */
    public BaseLoginResponse readProduct() {
        BaseLoginResponse baseLoginResponse = null;
        SharedPreferences base64 = getSharedPreferences("base64", MODE_PRIVATE);
        String base64String = base64.getString("auth", "");
        if (base64String != "") {
            byte[] bytes = Base64.decode(
                    base64String.getBytes(),
                    Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = null;
            try {
                //创建ObjectInputStream对象，进行反序列化
                ois = new ObjectInputStream(bis);
                try {
                    baseLoginResponse = (BaseLoginResponse) ois.readObject();
                } catch (ClassNotFoundException e) {
                    baseLoginResponse = null;
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return baseLoginResponse;
    }
}
