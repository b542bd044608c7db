/*
 * Gathers a goods listing on a form and publishes it. Each picker click starts a selector activity
 * with request code 1000 and a "showView" tag. onActivityResult accepts only result code 1001 and
 * uses that tag to decide which label and which value (startId, endId, carTypeId, duringCity,
 * date) to fill in. goPubClick checks the text fields, builds a GoodsInfo, disables the submit
 * button and hands the GoodsInfo to pubGoods off the UI thread; the reply returns through
 * showResult on the UI thread. A reply of "2" opens the success screen with a car search for the
 * same route, and any other reply is shown as a message.
 */
package com.mellavik.activity.goods;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.car.DuringCityActivity;
import com.mellavik.activity.common.SelectPic;
import com.mellavik.activity.selector.CarTypeSizeSelecorActivity;
import com.mellavik.activity.selector.CitySelecorActivity;
import com.mellavik.activity.selector.DateSelectorActivity;
import com.mellavik.common.utils.FileImageUpload;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.entity.common.Photo;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsInfo;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.CustomSelectdialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 发布货源
 *
 */
@EActivity(R.layout.activity_sendgoods)
public class SendgoodsActivity extends BaseActivity {
    /**
     * Assigned in the subclass's init_ before any view is bound; here it is called only from the
     * background methods pubGoods and getMyGoods.
     */
    @Bean
    GoodsService service;
    /**
     * The view fields are null until SendgoodsActivity_.onViewChanged assigns them from the
     * layout, which happens just before init runs.
     */
    @ViewById
    TextView goods_name;
    @ViewById
    TextView good_startplace;
    @ViewById
    TextView good_endtplace;
    @ViewById
    TextView car_type;
    @ViewById
    TextView huowu_danwei;
    @ViewById
    TextView goods_time;
    @ViewById
    LinearLayout select_time;//选择时间
    @ViewById
    TextView takeover_goods;
    @ViewById
    CheckBox tskaiguan;
    /**
     * These two boxes exclude each other and depend on tskaiguan; Onchecked keeps those rules.
     */
    @ViewById
    CheckBox biddingGroup, star_Enterprise;
    @ViewById
    Button goods_record, sendgoods;
    @ViewById
    TextView notice, goodends_city;
    @ViewById
    ImageView upload;
    @ViewById
    EditText goods_weight;
    /**
     * Raw value returned under "data" by the date picker and sent as the shipment time. The
     * display text in goods_time is sent separately as the start time.
     */
    private String date;
    /**
     * The chosen place label split on "-", so "A-B-C" gives three entries.
     */
    String[] startArray;
    String[] endArray;
    /**
     * Set to true when the form is filled from a past record, and reset to false by either place
     * click.
     */
    private boolean isRecord = false;
    /**
     * Car type and size ids from the type/size picker; 0 until a choice comes back.
     */
    int carTypeId = 0;
    int carSizeId = 0;
    /**
     * Area ids of the route. They stay 0 until a place or a record is chosen, and goPubClick sends
     * them without checking.
     */
    int startId = 0;
    int endId = 0;
    String isLogin, goodsName;
    /**
     * Overwritten from goods_weight on every submit, so this default is not what gets sent.
     */
    String goodsWeight = "0";
    String goodsVolume = "0";
    /**
     * Stays null until the during-city picker returns; it is sent with the goods and with the
     * follow-up car search.
     */
    String duringCity = null;


    @Click(R.id.goBack)
    void goBackClick() {
        goBack();
    }


    /**
     * The record list replies with tag "Record" and a GoodsEntity, which fills the route, the name
     * and the ids.
     */
    @Click(R.id.goods_record)
    void recordClick() {
        Intent intent = new Intent();
        intent.setClass(this, GetClassUtil.get(PubGoodsRecordActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.upload)
    void uploadClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "upload");
        intent.setClass(this, GetClassUtil.get(SelectPic.class));
        startActivityForResult(intent, 1000);

    }

    /**
     * The current label is passed under "showcity" only when it is not empty.
     */
    @Click(R.id.select_city)
    void duringCityClick() {
        Intent intent = new Intent();
        String city = goodends_city.getText().toString();
        if (!city.equals("") && !city.equals(null)) {
            intent.putExtra("showcity", city);
        }
        intent.setClass(this, GetClassUtil.get(DuringCityActivity.class));
        intent.putExtra("showView", "goodends_city");
        startActivityForResult(intent, 1000);
    }

    /**
     * The subclass override runs this on a BackgroundExecutor task, keeping the service call off
     * the UI thread.
     */
    @Background
    void getMyGoods(BasePage basePageRequest, String url) {
        service.getMyPubGoodsList(basePageRequest, url);
    }

    /**
     * Three views share one date picker, and its reply carries the tag "addTime".
     */
    @Click({R.id.select_time, R.id.goods_time, R.id.goodends_time})
    void timeClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "addTime");
        intent.setClass(this, GetClassUtil.get(DateSelectorActivity.class));
        startActivityForResult(intent, 1000);
    }

    /**
     * The dialog writes its choice into huowu_danwei, and goPubClick later looks that text up in
     * unitmap. The window is stretched to full width and centred. Because it is not cancelable,
     * the back key does not dismiss it.
     */
    @Click(R.id.huowu_danwei)
    void selectUnit() {
        CustomSelectdialog custon = new CustomSelectdialog(this);
        custon.requestWindowFeature(Window.FEATURE_NO_TITLE);
        custon.setTextView(huowu_danwei);
        Window w = custon.getWindow();
        WindowManager.LayoutParams lp = custon.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
        w.setGravity(Gravity.CENTER);
        custon.setCancelable(false);
        custon.show();
    }

    /**
     * tskaiguan gates the other two boxes. star_Enterprise and biddingGroup exclude each other:
     * checking one unchecks and locks the other, and unchecking it unlocks the other. setClickable
     * only blocks taps; setChecked still works from code.
     */
    @CheckedChange({R.id.tskaiguan, R.id.star_Enterprise, R.id.biddingGroup})
    void Onchecked(CompoundButton buttonView, Boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tskaiguan:
                if (isChecked) {
                    biddingGroup.setClickable(true);
                    star_Enterprise.setClickable(true);
                } else {
                    // Unchecking must come before locking. Each setChecked(false) that changes
                    // state re-enters Onchecked, and that call's else branch makes the other box
                    // clickable again. For example, if biddingGroup was on, star_Enterprise
                    // becomes clickable here, and the two lines below lock it again.
                    biddingGroup.setChecked(false);
                    star_Enterprise.setChecked(false);
                    biddingGroup.setClickable(false);
                    star_Enterprise.setClickable(false);

                }
                break;
            case R.id.star_Enterprise:
                if (isChecked) {
                    biddingGroup.setClickable(false);
                    biddingGroup.setChecked(false);
                } else {
                    biddingGroup.setClickable(true);
                }
                break;
            case R.id.biddingGroup:
                if (isChecked) {
                    star_Enterprise.setClickable(false);
                    star_Enterprise.setChecked(false);
                } else {
                    star_Enterprise.setClickable(true);
                }
                break;
        }

    }


    /**
     * The reply fills carTypeId, carSizeId and the car_type label.
     */
    @Click(R.id.car_type)
    void goCarType() {
        Intent intent = new Intent();
        intent.putExtra("showView", "carTypeSize");
        intent.setClass(SendgoodsActivity.this, GetClassUtil.get(CarTypeSizeSelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    /**
     * The name and the weight are checked first, then the time; the place ids are not checked. The
     * competition flag follows tskaiguan, and the range is 6 only when biddingGroup is checked;
     * star_Enterprise is not read.
     */
    @Click(R.id.sendgoods)
    void goPubClick() {
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsName = goods_name.getText().toString();
        goodsWeight = goods_weight.getText().toString();
        // Maps the unit label shown in huowu_danwei to its numeric code; for example "公斤" gives
        // 10. A label outside these nine keys gives null.
        HashMap<String, Integer> unitmap = new HashMap<String, Integer>();
        unitmap.put("吨", 1);
        unitmap.put("方", 2);
        unitmap.put("车", 4);
        unitmap.put("个", 5);
        unitmap.put("台", 6);
        unitmap.put("箱", 7);
        unitmap.put("辆", 8);
        unitmap.put("张", 9);
        unitmap.put("公斤", 10);

        if (goodsName.equals("") || goodsWeight.equals("")) {
            T.show(getApplicationContext(), "请输入货物信息",
                    2);
        } else {
            goodsInfo.setStartPlaceId(startId);
            goodsInfo.setEndPlaceId(endId);
            String time = goods_time.getText().toString();
            if (time.equals("")) {
                T.show(getApplicationContext(), "请选择发货时间",
                        2);
            } else {
                goodsInfo.setStartTime(time);
                goodsInfo.setDuringCitys(duringCity);
                goodsInfo.setGoodsName(goodsName);
                goodsInfo.setGoodsWeight(goodsWeight);
                goodsInfo.setUnitType(unitmap.get(huowu_danwei.getText()
                        .toString()));
                goodsInfo.setNotice(notice.getText().toString());
                // geoLat and geoLng are inherited fields and are sent as they stand.
                goodsInfo.setLatitude(geoLat);
                goodsInfo.setLongitude(geoLng);
                boolean isCompetition = false;
                if (tskaiguan.isChecked()) {
                    isCompetition = true;
                }
                goodsInfo.setCompetition(isCompetition);
                // 设置竞价范围,网货0,竞价6
                if (biddingGroup.isChecked()) {
                    goodsInfo.setCompetitionRange(6);
                } else {
                    goodsInfo.setCompetitionRange(0);
                }
                // Start time takes the displayed text, while shipment time takes the raw picker
                // value in date.
                goodsInfo.setShipmentTime(date);
                pubGoods(goodsInfo, RequestHttpUtil.pubGoodsUrl);
                // The button is disabled after the task is queued, so further taps do nothing
                // until showResult enables it again.
                sendgoods.setClickable(false);
            }
        }
    }

    /**
     * Exceptions are printed and the result is set to a failure message. showResult still runs,
     * so the button is enabled again.
     */
    @Background
    void pubGoods(GoodsInfo goodsInfo, String url) {
        String result = "";
        try {
            // showResult treats a reply of exactly "2" as success.
            result = service.addGoods(url, goodsInfo);
        } catch (Exception e) {
            e.printStackTrace();
            result = "发布失败，请检查网络";
        }
        showResult(result);
    }

    @UiThread
    void showResult(String result) {
        // On success, this builds a car search for the same start, end and during cities, opens
        // the success screen, and finishes so the filled form is not returned to. Any other reply,
        // including the failure text from pubGoods, is shown as a message as it stands.
        if (result != null) {
            sendgoods.setClickable(true);
        }
        if (result.equals("2")) {
            CarListPage carListPageRequest = new CarListPage();
            carListPageRequest.setStartPlaceId(startId);
            carListPageRequest.setEndPlaceId(endId);
            carListPageRequest.setDuringCitys(duringCity);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("carListPage", carListPageRequest);
            intent.putExtras(bundle);
            intent.setClass(SendgoodsActivity.this,
                    GetClassUtil.get(SendgoodsSuccessActivity.class));
            startActivity(intent);
            finish();
        } else {
            T.show(getApplicationContext(), result,
                    2);
        }
    }

    /**
     * Returns the id of the last row whose value matches, or 0 when no row matches.
     */
    private int getPlaceId(SQLiteDatabase database, String value) {
        int id = 0;
        Cursor cursor = database
                .rawQuery("select id from area where value=?",
                        new String[]{value});
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
        }
        return id;
    }

    /**
     * Clearing isRecord marks the route as chosen by hand. The "sendGoods" extra of 1 goes to the
     * city selector.
     */
    @Click({R.id.good_startplace})
    void goStartPlaceClick() {
        isRecord = false;
        Intent intent = new Intent();
        intent.putExtra("showView", "startplace");
        intent.putExtra("sendGoods", 1);
        intent.setClass(SendgoodsActivity.this,
                GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.good_endtplace)
    void goEndPlaceClick() {
        isRecord = false;
        Intent intent = new Intent();
        intent.putExtra("showView", "endplace");
        intent.putExtra("sendGoods", 1);
        intent.setClass(SendgoodsActivity.this,
                GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }


    /**
     * Runs at the end of onViewChanged, after every view and listener is in place.
     */
    @Override
    @AfterViews
    public void init() {
        setTitle("发布货源");
        Biddingshow();
    }

    /**
     * 判断竞价开关
     */
    private void Biddingshow() {
        String bidding = getIntent().getStringExtra("goodsBidding");
        if (bidding != null) {
            if (bidding.equals("bidding")) {
                tskaiguan.setChecked(true);
                tskaiguan.setClickable(false);
            } else {
                tskaiguan.setClickable(true);
                tskaiguan.setChecked(false);
            }

        }
    }

    /**
     * Only replies to request 1000 that carry result code 1001 are handled. The "showView" tag
     * picks the branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1001) {
            String showView = data.getStringExtra("showView");
            if (showView.equals("Record")) {
                GoodsEntity goodsEntity = (GoodsEntity) data.getSerializableExtra("goods");
                good_startplace.setText(goodsEntity.getStartPlace());
                good_endtplace.setText(goodsEntity.getEndPlace());
                goods_name.setText(goodsEntity.getGoodsName());
                startId = goodsEntity.getStartPlaceId();
                endId = goodsEntity.getEndPlaceId();
                goodsName =goodsEntity.getGoodsName();
                // goPubClick reads the weight again from goods_weight, so this value is replaced
                // on submit.
                goodsWeight = String.valueOf(goodsEntity.getGoodsWeight());
                isRecord = true;
            } else {
                String showData = data.getStringExtra("showData");

                // An image is handled for any non-Record reply that carries one. The preview is
                // shown at once while the upload, with type 128, runs in the background.
                Photo image = (Photo) data.getSerializableExtra("image");
                if (image != null) {
                    Bitmap bmpDefaultPic = BitmapFactory.decodeFile(image.getPathString());
                    File file = new File(image.getPathString());
                    int value = 128;
                    uploadImage(value, file);
                    upload.setBackgroundColor(getResources().getColor(R.color.transparent));
                    upload.setImageBitmap(bmpDefaultPic);

                }
                if (showView.equals("startplace")) {

                    good_startplace.setText(showData);
                    startId = data.getIntExtra("selectAeraId", 0);
                    startArray = showData.split("-");
                    good_startplace.setTextColor(getResources().getColor(R.color.black));
                } else if (showView.equals("carTypeSize")) {
                    carTypeId = data.getIntExtra("carTypeId", 0);
                    carSizeId = data.getIntExtra("carSizeId", 0);
                    car_type.setText(showData);
                    car_type.setTextColor(getResources().getColor(R.color.black));
                } else if (showView.equals("endplace")) {
                    good_endtplace.setText(showData);
                    endId = data.getIntExtra("selectAeraId", 0);
                    endArray = showData.split("-");
                    good_endtplace.setTextColor(getResources().getColor(R.color.black));
                } else if (showView.equals("addTime")) {
                    // date keeps the picker's raw value, and the label shows its display text.
                    date = data.getStringExtra("data");
                    goods_time.setText(showData);
                } else if (showView.equals("goods_name")) {
                    // the goods name result changes nothing here
                } else if (showView.equals("goodends_city")) {
                    // duringCity is replaced even when the label is blank. The label changes only
                    // for non-blank text.
                    duringCity = data.getStringExtra("duringCity");
                    if (!showData.trim().equals("")) {
                        goodends_city.setText(showData);
                        goodends_city.setTextColor(getResources().getColor(R.color.black));
                    }
                }
            }
        }

    }

    /**
     * imgType is sent as a string form field. The server reply goes to showUploadResult, where
     * String.valueOf turns a null reply into "null".
     */
    @Background
    void uploadImage(int imgType, File file) {
        Map<String, String> param = new HashMap<>();
        param.put("imgType", String.valueOf(imgType));
        String s = FileImageUpload.uploadFile(file, RequestHttpUtil.uploadPicUrl, param);
        showUploadResult(s);
    }

    @UiThread
    void showUploadResult(String msg) {
        T.show(getApplicationContext(), String.valueOf(msg), 3);
    }
}
