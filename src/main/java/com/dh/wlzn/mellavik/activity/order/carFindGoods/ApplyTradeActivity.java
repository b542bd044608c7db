/*
 * Screen where a user requests a trade on one goods listing with one of their own cars. init reads
 * the stored login, takes the goods from the launching intent and mirrors it into TempParams,
 * fills the goods text views, and loads the user's car list in the background. If the list holds
 * exactly one car, that car is pre-selected. Otherwise the user picks or adds a car through
 * ManagerCarNewActivity, and its result sets the car number and pictures. Submit builds a
 * CarRequestOrder from the goods, TempParams.carTemp, the price and the shipment fee, posts it on
 * a background thread, then shows a success dialog or the returned message on the UI thread.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.car.ManagerCarNewActivity;
import com.dh.wlzn.mellavik.activity.dialog.OrderCreateSuccessDialog;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.order.CarRequestOrder;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The layout named here is set during creation, and the view fields below are looked up by id
 * before init runs.
 */
@EActivity(R.layout.activity_applytrading)
public class ApplyTradeActivity extends BaseActivity {

    /**
     * Used by createOrder on a background thread; set before onCreate runs, so it is ready when
     * init starts.
     */
    @Bean
    TradeService tradeService;
    /**
     * Used by loadMyCars to fetch the logged-in user's cars.
     */
    @Bean
    CarService carService;


    @ViewById
    TextView placeText;
    @ViewById
    TextView duringCityText;
    @ViewById
    TextView pubTimeText;
    @ViewById
    TextView goodsInfoText;
    @ViewById
    TextView usernameText;
    @ViewById
    TextView noticeText;
    @ViewById
    TextView carNumberText;

    @ViewById
    CheckBox payCheckBox;
    @ViewById
    ImageView carPic1;
    @ViewById
    ImageView carPic2;
    @ViewById
    LinearLayout carLayout;

    @ViewById(R.id.submit)
    Button submitButton;

    private CarEntity car;
    private String goodsId;
    /**
     * Price text copied from TempParams.price in init; on submit it is cut to its integer part and
     * written back here.
     */
    String cerMoney;
    /**
     * Id of the chosen car, set from a single loaded car or from the add-car result; the order
     * itself takes its truck id from TempParams.carTemp.
     */
    int carId;
    /**
     * Car-list query built in init, carrying the logged-in user's id.
     */
    private ChildcarlistPage page;
    private BaseLoginResponse auth;
    GoodsEntity goods;

    /**
     * Fills the goods views and leaves them untouched when no goods arrived. For start "A", end
     * "B", name "Steel", weight 20 and unit "t", the views show "A-B" and "Steel  20t". The name
     * prefix depends on getIsCompany.
     */
    private void show() {
        if (goods != null) {
            placeText.setText(goods.getStartPlace() + "-" + goods.getEndPlace());
            duringCityText.setText(goods.getDuringCitys());
            pubTimeText.setText(goods.getAddtime());
            goodsInfoText.setText(goods.getGoodsName() + "  " + goods.getGoodsWeight() + goods.getUnitType());
            String user = goods.getIsCompany() ? "企业:" : "个人:";
            usernameText.setText(user + goods.getContactName());
            noticeText.setText(goods.getNote());
        }
    }

    /**
     * Loads the picture at uri asynchronously and sets it on imageView in the completion callback.
     * The 100x100 target lets the loader decode a small bitmap, and RGB_565 uses 2 bytes per pixel
     * instead of 4. A null or empty uri shows the default car drawable at once.
     */
    private void showCarPic(String uri, final ImageView imageView) {
        ImageSize imageSize = new ImageSize(100, 100);
        if (uri != null && !uri.equals("")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoader.getInstance()
                    .loadImage(uri, imageSize, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            imageView.setImageBitmap(loadedImage);
                        }
                    });
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_car));
        }
    }

    /**
     * Runs on a background thread, waits for the service reply, then hands the reply string to
     * showCreateResult, which posts to the UI thread.
     */
    @Background
    void createOrder(CarRequestOrder requestOrder, String url) {
        String res = tradeService.carCreateOrder(requestOrder, url);
        showCreateResult(res);
    }

    /**
     * Runs on a background thread; the fetched list goes to showCarList, which touches views on
     * the UI thread.
     */
    @Background
    void loadMyCars(ChildcarlistPage page, String url) {
        List<CarEntity> cars = carService.getMyCarLIst(page, url);
        showCarList(cars);
    }

    /**
     * Re-enables submit first, so the user can try again after any outcome. The reply "2" is the
     * case treated as success and opens a full-width dialog that cannot be cancelled; any other
     * reply text is shown to the user as a message.
     */
    @UiThread
    void showCreateResult(String result) {
        submitButton.setClickable(true);
        if (result.equals("2")) {
            OrderCreateSuccessDialog newDialog = new OrderCreateSuccessDialog(this, 0);
            newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            newDialog.setCancelable(false);
            Window window = newDialog.getWindow();
            // The dialog window's attributes are changed and written back so it spans the screen
            // width and is only as tall as its content.
            WindowManager.LayoutParams lp = newDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            newDialog.show();
        } else {
            T.show(getApplicationContext(), result, 2);
        }
    }

    /**
     * Selects a car automatically only when exactly one comes back. With none or several, the
     * number view stays empty and submit asks the user to choose. Storing the car in
     * TempParams.carTemp is what gives the order its truck id.
     */
    @UiThread
    void showCarList(List<CarEntity> cars) {
        if (cars != null && cars.size() == 1) {
            final CarEntity car = cars.get(0);
            carId = car.getId();
            TempParams.carTemp = car;
            carNumberText.setText(car.getCarNumber());
        }
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    /**
     * Refuses to submit while no car number is shown. Otherwise it builds the order, starts the
     * background request and disables the button so a second tap cannot send a duplicate order
     * before showCreateResult re-enables it.
     */
    @Click(R.id.submit)
    void onSubmitClicked() { //申请交易
        int role = Integer.valueOf(SPUtils.get(getApplicationContext(), "role", 0).toString());
        if (carNumberText.getText().equals("")) {
            T.show(getApplicationContext(), "你需要选择你的车辆", 2);
        } else {
            CarRequestOrder requestOrder = new CarRequestOrder();
            requestOrder.setGoodsId(goods.getId());
            // With no car in TempParams.carTemp the order carries truck id 0.
            if (TempParams.carTemp == null) {
                requestOrder.setTruckId(0);
            } else {
                requestOrder.setTruckId(TempParams.carTemp.getId());
            }
            // Integer.valueOf takes only a whole number, so the part after the first dot is
            // dropped first: "1500.50" becomes "1500", then 1500. An empty or null price leaves
            // cerMoney unset on the order.
            if (cerMoney != null && !cerMoney.equals("")) {
                int n = cerMoney.indexOf(".");
                if (n != -1) {
                    cerMoney = cerMoney.substring(0, n);
                }
                requestOrder.setCerMoney(Integer.valueOf(cerMoney));
            }
            requestOrder.setShipmentFee(TempParams.shipmentfee);
            createOrder(requestOrder, RequestHttpUtil.carCreateOrderUrl);
            submitButton.setClickable(false);
        }
    }

    /**
     * Opens the car manager for a result; request code 1000 is the one onActivityResult accepts.
     */
    @Click({R.id.car_layout, R.id.myCars, R.id.open})
    void onCarsClicked() {
        Intent intent = new Intent();
        intent.setClass(ApplyTradeActivity.this, GetClassUtil.get(ManagerCarNewActivity.class));
        startActivityForResult(intent, 1000);
    }

    /**
     * Requires a stored login. Without the "goods" extra the goods fields stay empty.
     */
    @Override
    @AfterViews
    protected void init() {
        setTitle("申请交易");
        auth = readProduct();
        page = new ChildcarlistPage();
        page.setUserId(auth.getUserId());
        this.goods = (GoodsEntity) getIntent().getSerializableExtra("goods");
        TempParams.goods = goods;
        // Without goods, TempParams.goodsId keeps whatever value it held before.
        if (goods != null) {
            TempParams.goodsId = String.valueOf(goods.getId());
        }
        car = TempParams.carTemp;
        goodsId = TempParams.goodsId;
        // The price is read only from TempParams, so it has to be stored there before this screen
        // opens.
        cerMoney = TempParams.price;
        goods = TempParams.goods;
        show();
        // Starts after page has the user id, because the car query is filtered by it.
        loadMyCars(page, RequestHttpUtil.myCarListUrl);
    }

    /**
     * Handles only request 1000 with result 1001 whose showView is "add_cars". The returned car
     * becomes the selection: its id, TempParams.carTemp, its number and both truck pictures.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1001) {
            final String showView = data.getStringExtra("showView");
            if (showView.equals("add_cars")) { //添加完车辆跳转回来
                carId = data.getIntExtra("carId", 0);
                CarEntity carEntity = (CarEntity) data.getSerializableExtra("cars");
                TempParams.carTemp = carEntity;
                carNumberText.setText(carEntity.getCarNumber());
                String uri1 = carEntity.getTruckUrl();
                String uri2 = carEntity.getTruckUrl45();
                showCarPic(uri1, carPic1);
                showCarPic(uri2, carPic2);
            }
        }
    }

    //读取Preference 解码
    public BaseLoginResponse readProduct() {
        // Reads the Base64 text stored under "auth" in the private "base64" preferences, decodes
        // it and deserializes it as a BaseLoginResponse. If the entry is missing, or decoding or
        // class loading fails, the stack trace is printed and null is returned.
        String base64Product = getApplicationContext()
                .getSharedPreferences("base64", Activity.MODE_PRIVATE)
                .getString("auth", "");
        BaseLoginResponse product = null;
        if (base64Product != "") {
            byte[] base64Bytes = Base64.decode(base64Product.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                try {
                    product = (BaseLoginResponse) objectInputStream
                            .readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return product;
    }
}
