/*
 * Collects car-search criteria and shows an embedded list of cars. Place, vehicle type/size and
 * transit-city choices come from selector screens started with request code 1000. onActivityResult
 * reads their replies (result 1001) into the id and label fields. goSearchClick copies those
 * fields, plus the parsed weight and volume, into a fresh CarListPage and passes it to
 * SearchCarListActivity. At startup init loads a first page of five cars into the fragment and
 * wires a voice button. Recognized places from that button go to searchCar, which checks for
 * results in the background before opening the same list screen.
 */
package com.mellavik.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.RecordListActivity;
import com.mellavik.activity.selector.CarTypeSizeSelecorActivity;
import com.mellavik.activity.selector.CitySelecorActivity;
import com.mellavik.common.utils.DBManager;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.service.carService.CarService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.ListViewFragment;
import com.mellavik.voice.Iat;
import com.mellavik.voice.Tts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description : 找车
 */
@EActivity(R.layout.activity_searchcar)
public class SearchCarActivity extends BaseActivity {

    @ViewById
    TextView goBack, startplace, endplace, car_city;
    @ViewById
    EditText weight, volume;
    @ViewById
    Button car_type, search_car;
    @Bean
    CarService carService;
    ListViewFragment<CarEntity> listFragment;
    CarListPage page = new CarListPage();

    /**
     * Zero means nothing was chosen. Each id keeps that value until a selector reply sets it, and
     * goSearchClick sends whatever is held at that moment.
     */
    int carTypeId = 0, carSizeId = 0, startId = 0, endId = 0;
    /**
     * duringCity starts empty and is replaced only by the "car_city" reply. startArray and
     * endArray hold the selector label split on "-".
     */
    String duringCity = "", startArray[], endArray[];

    private Iat iat;// 语音识别
    private Tts tts;// 语音合成

    // Latest image URL bound to each row holder.
    private final Map<ViewHolder, String> holderUrls = new WeakHashMap<ViewHolder, String>();


    @Click(R.id.car_type)
    void goCarType() {
        // Every selector here is started with request code 1000. The "showView" extra is echoed
        // back in the reply, and onActivityResult uses it to decide which field to update.
        Intent intent = new Intent();
        intent.putExtra("showView", "carTypeSize");
        intent.setClass(this, GetClassUtil.get(CarTypeSizeSelecorActivity.class));
        startActivityForResult(intent, 1000);

    }

    @Click(R.id.car_city)
    void duringCity() {
        Intent intent = new Intent();
        intent.setClass(this, GetClassUtil.get(DuringCityActivity.class));
        intent.putExtra("showView", "car_city");
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.goBack)
    void goBackClick() {
        goBack();
    }

    /**
     * @Description : 车源记录
     */
    @Click(R.id.record)
    void recordClick() {
        startActivity(new Intent(this, GetClassUtil.get(RecordListActivity.class)));
    }

    @Click(R.id.goSearch)
    void goSearchClick() {
        // A new local page is built, so the paging values set on the page field in init are not
        // carried into this search.
        CarListPage page = new CarListPage();
        page.setStartPlaceId(startId);
        page.setEndPlaceId(endId);
        page.setDuringCitys(duringCity);
        page.setVehicleTypeId(carTypeId);
        page.setVehicleSizeId(carSizeId);
        // Blank or non-numeric text becomes 0.0 through stringToDouble, so an empty weight or
        // volume box is sent as zero.
        page.setLoadedLimit(stringToDouble(weight));
        page.setVolume(stringToDouble(volume));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("carListPage", page);
        intent.putExtras(bundle);
        intent.setClass(this, GetClassUtil.get(SearchCarListActivity.class));
        startActivity(intent);
    }

    private int getPlaceId(SQLiteDatabase db, String areaName) {
        // Returns 0 when no area row matches. If several rows share the name, the loop leaves the
        // id of the last one read.
        int id = 0;
        Cursor cursor = db.rawQuery("select id from area where value=?", new String[]{areaName});
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
        }
        return id;
    }

    @Click(R.id.goStartPlace)
    void goStartPlaceClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "startplace");
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.goEndPlace)
    void goEndPlaceClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "endplace");
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Override
    @AfterViews
    public void init() {

        this.setTitle("找车");
        // The dialog is dismissed in bindingData, when a row is bound, or by the list on an empty or
        // failed reply.
        createDialog.show();
        // The first load asks for page 1 with five cars per page.
        page.setPageIndex(1);
        page.setPageSize(5);
        showCarList(page);
        initVoice();
        search_car.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint({"NewApi", "ResourceAsColor"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                // a tap on the right-hand drawable starts voice input
                Drawable drawable = search_car.getCompoundDrawables()[2];
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // The hit zone is the strip covered by the icon. For example, with width 300,
                    // right padding 10 and a drawable 40 wide, only a release with x greater than
                    // 250 counts.
                    if (event.getX() > search_car.getWidth() - search_car.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        iat.open();
                        flag = true;
                    }
                }
                // Only a release over the icon is consumed. Returning false for any other touch
                // leaves the event to the button's normal handling.
                return flag;
            }
        });
    }

    void showCarList(CarListPage page) {

        try {
            // The fragment is declared in the layout and found by id, and the cast is unchecked.
            // Any exception raised while setting it up is caught below and ignored, which leaves
            // the list unconfigured.
            listFragment = (ListViewFragment<CarEntity>) getSupportFragmentManager().findFragmentById(R.id.car_fragment);
            listFragment.setXml(R.layout.lsit_caritem);
            listFragment
                    .setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<CarEntity>() {

                        @Override
                        public void onItemClick(List<CarEntity> data, int position, View view, long id) {
                            // The fragment's positions run one ahead of the data list: position 1
                            // reads data.get(0).
                            CarEntity car = data.get(position - 1);
                            int idt = car.getId();
                            Intent intent = new Intent();
                            intent.putExtra("id", idt);
                            intent.setClass(SearchCarActivity.this, GetClassUtil.get(CarDetailActivity.class));
                            startActivity(intent);
                        }

                        @Override
                        public void bindingData(
                                CommonAdapter<CarEntity> adapter,
                                final ViewHolder holder, CarEntity t) {
                            createDialog.dismiss();
                            holder.setText(R.id.carTitle, t.getStartPlace() + "-" + t.getEndPlace());
                            holder.setText(R.id.car_number, t.getCarNumber());
                            String showName = "";
                            if (t.getIsCompany()) {
                                showName = "企业:";
                            } else {
                                showName = "个人:";
                            }
                            holder.setText(R.id.car_username, showName + t.getContactName());
                            holder.setText(R.id.loadLimit, t.getLoadLimit());

                            // getClasses must hold an integer string, which WlznStarUtil turns
                            // into a star count. When that returns null, the rating view keeps
                            // whatever it showed before.
                            int integral = Integer.parseInt(t.getClasses());
                            HashMap<String, String> map = WlznStarUtil.getSize(integral);
                            if (map != null) {

                                holder.setRating(R.id.wlzn_star, Integer.parseInt(map.get("size")));
                            }

                            // Each of the three badges shows a grey drawable when its flag is
                            // false and the coloured one when it is true.
                            if (!t.isIsCer()) {
                                holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.bao_hui);
                            } else {
                                holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
                            }
                            if (!t.isIsAuth()) {
                                holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.zheng_hui);
                            } else {
                                holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
                            }
                            if (!t.isIsDHStar()) {

                                holder.setBackgroundRes(R.id.car_isvip, R.drawable.wlzx_hui);
                            } else {
                                holder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
                            }
                            ImageSize mImageSize = new ImageSize(100, 100);
                            String imageURL = t.getTruckUrl();
                            if (imageURL != null && !imageURL.equals("")) {
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .cacheInMemory(true)
                                        .bitmapConfig(Bitmap.Config.RGB_565)
                                        .build();
                                // holderUrls keys each recycled row holder to the URL it was last
                                // asked to show. Its weak keys let entries disappear once a holder
                                // is no longer referenced.
                                holderUrls.put(holder, imageURL);
                                // The load runs asynchronously at a 100x100 target size. It uses
                                // memory caching and RGB_565, which takes two bytes per pixel
                                // instead of four.
                                ImageLoader.getInstance().loadImage(imageURL, mImageSize, options,
                                        new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view,
                                                                          Bitmap loadedImage) {
                                                super.onLoadingComplete(imageUri, view, loadedImage);

                                                // A holder can be rebound to another car before this
                                                // load finishes. The bitmap is applied only when its
                                                // URI still equals the holder's latest URL, so a
                                                // late result for an earlier row is dropped.
                                                if (imageUri != null && imageUri.equals(holderUrls.get(holder))) {
                                                    holder.setImageBitmap(R.id.carPhoto, loadedImage);
                                                }
                                            }
                                        });
                            } else {
                                // Removing the entry makes any pending load for this holder fail
                                // the match above, so it cannot overwrite the default picture.
                                holderUrls.remove(holder);
                                holder.setImageResource(R.id.carPhoto, R.drawable.user_center_name);
                            }


                        }
                    });
            // Passes the service, the page built in init and the list URL to the fragment, which
            // performs the request and feeds rows to the listener set above.
            listFragment.setQueryParam(carService, page, RequestHttpUtil.listCarUrl);
        } catch (Exception e) {


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies with any other code, such as a cancelled selector, are ignored and leave earlier
        // choices in place.
        if (requestCode == 1000 && resultCode == 1001) {
            String showView = data.getStringExtra("showView");
            String showData = data.getStringExtra("showData");
            if (showView.equals("startplace")) {

                startplace.setText(showData);
                // A missing id extra gives 0, the same value as no choice.
                startId = data.getIntExtra("selectAeraId", 0);
                startArray = showData.split("-");
                startplace.setTextColor(getResources().getColor(R.color.black));
            } else if (showView.equals("carTypeSize")) {
                carTypeId = data.getIntExtra("carTypeId", 0);
                carSizeId = data.getIntExtra("carSizeId", 0);
                car_type.setText(showData);
                car_type.setTextColor(getResources().getColor(R.color.black));
            } else if (showView.equals("endplace")) {
                endId = data.getIntExtra("selectAeraId", 0);
                endplace.setText(showData);
                endArray = showData.split("-");
                endplace.setTextColor(getResources().getColor(R.color.black));
            } else if (showView.equals("car_city")) {
                // The transit value sent in a search is the separate "duringCity" extra, while
                // showData is only the label shown.
                duringCity = data.getStringExtra("duringCity");
                car_city.setText(showData);
                car_city.setTextColor(getResources().getColor(R.color.black));
            }
        }

    }

    private Double stringToDouble(EditText control) {
        Double result = 0.0d;
        // For example, "12.5" gives 12.5, while "" or "abc" makes parseDouble throw and the catch
        // returns 0.0.
        String txt = control.getText().toString();
        try {
            result = Double.parseDouble(txt);
        } catch (Exception e) {
            result = 0.0d;
        }
        return result;
    }

    private void initVoice() {
        iat = new Iat();
        tts = new Tts();
        tts.init(this);
        iat.init(this, new Iat.OnResultListener() {
            @Override
            public void onComplete(List<String> list) {
                try {
                    String str = "";
                    // The recognizer result is read as [startId, endId] or [startId, endId, "1"].
                    // Either shape parses the first two entries as place ids and runs searchCar
                    // with them.
                    if (list.size() == 3)
                        str = list.get(2);
                    if (str.equals("1")) {
                        CarListPage page = new CarListPage();
                        page.setStartPlaceId(Integer.parseInt(list.get(0)));
                        page.setEndPlaceId(Integer.parseInt(list.get(1)));
                        searchCar(page);
                    } else if (list.size() == 2) {
                        CarListPage page = new CarListPage();
                        page.setStartPlaceId(Integer.parseInt(list.get(0)));
                        page.setEndPlaceId(Integer.parseInt(list.get(1)));
                        searchCar(page);
                    }
                    // This message is spoken after any result that did not throw, including lists
                    // of other shapes that started no search. A non-numeric id makes parseInt
                    // throw, and the other message is spoken instead.
                    tts.pay("正在为您查找,请稍后");
                } catch (Exception ex) {
                    tts.pay("我不知道您说了什么");
                }
            }
        });
    }

    @Background
    void searchCar(CarListPage page) {
        String startName = getCityName(page.getStartPlaceId());
        String endName = getCityName(page.getEndPlaceId());
        // The fetched list is only checked for being non-empty. The list screen receives the same
        // page and loads its rows again through its own fragment.
        List<CarEntity> list = carService.getCarList(page, RequestHttpUtil.listCarUrl);
        if (list != null && list.size() > 0) {
            tts.pay(startName + "到" + endName + "的车源已找到");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("carListPage", page);
            intent.putExtras(bundle);
            intent.setClass(this, GetClassUtil.get(SearchCarListActivity.class));
            startActivity(intent);
        } else {
            tts.pay("没有找到" + startName + "到" + endName + "的货源");
        }
    }

    private String getCityName(int cityId) {
        // Each call opens the "area" database built from the raw city resource and looks the name
        // up by id.
        DBManager dbmanager = new DBManager(this, "area", R.raw.city);
        dbmanager.openDatabase();
        String cityName = dbmanager.getCityName(cityId);
        return cityName;
    }
}
