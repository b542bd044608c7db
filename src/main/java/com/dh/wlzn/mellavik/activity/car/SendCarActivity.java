/*
 * Screen for publishing an available vehicle: the user picks start and end places, the cities
 * passed through and a vehicle, and sends them to the server. Each picker opens another activity
 * with request code 1000, and onActivityResult copies the returned ids and text into fields such
 * as startPlaceId, endPlaceId, vehicleId and duringCity. Publishing builds a CarInfo from those
 * fields and calls CarService through publishCar, off the UI thread. The outcome is handled on the
 * UI thread in showPublishResult, which opens a success screen when the result is "2". The stored
 * login from readProduct decides which vehicle manager the add-car view opens.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.user.child.ChildCarmanagerActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarInfo;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.service.commonService.AeraService;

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

@EActivity(R.layout.activity_sendcars)
public class SendCarActivity extends BaseActivity {

    @Bean
    CarService carService;

    @Bean
    AeraService aeraService;

    @ViewById(R.id.title)
    TextView titleView;

    @ViewById(R.id.startplace)
    TextView startPlaceView;

    @ViewById(R.id.endplace)
    TextView endPlaceView;

    @ViewById(R.id.add_cars)
    TextView carNumberView;

    @ViewById(R.id.cars_city)
    TextView cityView;

    @ViewById(R.id.noteice)
    EditText noteInput;

    @ViewById(R.id.send_click)
    TextView sendClickView;

    @ViewById(R.id.sendcar)
    Button sendButton;

    /**
     * Split from the returned showData on "-"; for example "A-B" gives {"A","B"}.
     */
    String[] startPlaceParts;
    String[] endPlaceParts;
    /**
     * Cities the vehicle passes through, as returned by the during-city screen. It stays null
     * until one is chosen and is passed unchanged into CarInfo.
     */
    String duringCity = null;
    /**
     * Id of the chosen vehicle. It is 0 until the add-car screen or a reused record supplies one.
     */
    int vehicleId;
    /**
     * Login record read in init. It is null when nothing is stored or the stored object cannot be
     * read.
     */
    private BaseLoginResponse auth;
    /**
     * Taken from the "cityid" extra (default 0); it also seeds startPlaceId.
     */
    private int cityId;

    private boolean isRecord = false;


    /**
     * Looks up the area id whose value equals the given text. If several rows match, the last one
     * read wins; 0 means no match.
     */
    private int getPlaceId(SQLiteDatabase database, String value) {
        int result = 0;
        String sql = "select id from area where value=?";
        Cursor cursor = database.rawQuery(sql, new String[]{value});
        while (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return result;
    }


    int reservedStart = 0;
    int reservedEnd = 0;

    @UiThread
    void showPublishResult(String result) {
        // A non-null result re-enables the button that onPublishClick disabled. A null result
        // returns early and leaves the button disabled.
        if (result != null) {
            sendButton.setClickable(true);
        }
        if (result == null) {
            return;
        }

        // "2" is the success value here. The success screen receives the place ids and the passing
        // cities in a GoodsListPage under the key "goodsListPage". This screen then finishes, so
        // pressing back does not return to the filled form.
        if (result.equals("2")) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), GetClassUtil.get(SendCarSuccessActivity.class));
            GoodsListPage goodsListPage = new GoodsListPage();
            goodsListPage.setDuringCitys(duringCity);
            goodsListPage.setStartPlaceId(startPlaceId);
            goodsListPage.setEndPlaceId(endPlaceId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goodsListPage", goodsListPage);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (result.equals("地区id不正确")) {
            T.show(getApplicationContext(), "请检查您的地区信息是否完整", 2);
        } else {
            T.show(getApplicationContext(), result, 2);
        }
    }

    /**
     * Area ids sent with the publication. Both start at 0, and init seeds startPlaceId from the
     * launching intent.
     */
    int startPlaceId = 0;
    int endPlaceId = 0;

    @UiThread
    void showAreaText(String text, int direction) {
        // Direction 1 means the start place, and any other value means the end place. The text is
        // shown with a leading tab.
        if (direction == 1) {
            startPlaceView.setText("\t" + text);
        } else {
            endPlaceView.setText("\t" + text);
        }
    }

    @Background
    void publishCar(CarInfo carInfo, String pubCode) {
        // The subclass runs this on a background thread, so the service call stays off the UI
        // thread. showPublishResult is then posted back to the UI thread.
        String result = carService.pubCar(carInfo, pubCode);
        showPublishResult(result);
    }

    @Background
    void loadAreaMessage(String areaId, int direction) {
        // Builds the request by appending the id to AreaMsg; for example, id 12 gives AreaMsg +
        // "12". The reply is shown in the field that direction selects.
        String areaText = aeraService.getAeraMsg(RequestHttpUtil.AreaMsg + areaId);
        showAreaText(areaText, direction);
    }

    @Background
    void handlePublishResult(BasePage publishResult, String pubCode) {
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
        KeyBoardUtils.closeKeybord(noteInput, this);
    }

    /**
     * Both place fields open the same selector with request code 1000. onActivityResult tells
     * start from end by the showView value in the returned data.
     */
    @Click(R.id.startplace)
    void onStartPlaceClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "startplace");
        intent.putExtra("sendCar", 0);
        intent.putExtra("send", 0);
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.endplace)
    void onEndPlaceClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "endplace");
        intent.putExtra("sendCar", 0);
        intent.putExtra("send", 0);
        intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.select_city)
    void onDuringCityClick() {
        Intent intent = new Intent();
        //获取已选取的城市名字传过去
        String city = cityView.getText().toString();
        // Passes the cities already shown, so the selector can display them. The extra is skipped
        // when the field is empty.
        if (!city.equals("") && !city.equals(null)) {
            intent.putExtra("showcity", city);
        }
        intent.setClass(this, GetClassUtil.get(DuringCityActivity.class));
        intent.putExtra("showView", "cars_city");
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.add_cars)
    void onAddCarClick() {
        // With no stored login, or an account that is neither parent nor child, the plain vehicle
        // manager opens. Parent and child accounts open the child-account manager, which receives
        // the parent id, avatar and real name.
        if(auth == null || (!auth.IsParentAccount && !auth.IsChildAccount)){
            Intent intent = new Intent();
            intent.putExtra("showView", "add_cars");
            intent.putExtra("select","yes");
            intent.putExtra("IsClick",true);

            intent.setClass(this, GetClassUtil.get(ManagerCarNewActivity.class));
            startActivityForResult(intent, 1000);
        }else{
            Intent intent = new Intent();
            intent.putExtra("showView", "add_cars");
            intent.putExtra("parentId", auth.ParentId);
            intent.putExtra("url", auth.getUserThumb());
            intent.putExtra("username", auth.getTrueName());
            intent.putExtra("select", "yes");

            intent.putExtra("IsMain", true);

            intent.setClass(this, GetClassUtil.get(ChildCarmanagerActivity.class));
            startActivityForResult(intent, 1000);
        }
    }

    @Click(R.id.send_click)
    void onRecordClick() {
        Intent intent = new Intent();
        intent.setClass(this, GetClassUtil.get(PubCarRecordActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.sendcar)
    void onPublishClick() {
        // Publishing requires text in both place fields. The end-place check runs only once the
        // start place has text.
        if(startPlaceView.getText().equals("")){
            T.show(getApplicationContext(),getString(R.string.car_startPlace_notice), 2);
        } else if(endPlaceView.getText().equals("")){
            T.show(getApplicationContext(),getString(R.string.car_endPlace_notice), 2);
        }else {
            CarInfo carInfo = new CarInfo();
            carInfo.setStartPlaceId(startPlaceId);
            carInfo.setEndPlaceId(endPlaceId);
            carInfo.setDuringCitys(duringCity);
            carInfo.setVehicleId(vehicleId);
            carInfo.setLatitude(latitude);
            carInfo.setLongitude(longitude);
            carInfo.setNote(noteInput.getText().toString());
            // The button is disabled right after the background call is queued, so repeated taps
            // do not publish twice. showPublishResult turns it back on when a result arrives.
            publishCar(carInfo, RequestHttpUtil.pubCar);
            sendButton.setClickable(false);
        }
    }

    @AfterViews
    @Override
    public void init() {
        titleView.setText("发布车源");
        // The login is read once here, and it later decides the target screen of onAddCarClick.
        auth = readProduct();
        sendClickView.setVisibility(View.VISIBLE);
        Intent getIntent = getIntent();
        String locCity = getIntent.getStringExtra("locCity");
        String city = getIntent.getStringExtra("city");
        cityId = getIntent.getIntExtra("cityid",0);
        // The launching city id doubles as the start place, so publishing without choosing a start
        // place still sends it. Without the extra it is 0.
        startPlaceId =cityId;
        // A missing city is treated as "全国", which leaves the start field empty. Otherwise the
        // field shows "locCity-city", or just the city, after three spaces.
        if (city == null) {
            city = "全国";
        }
        if(city.equals("全国")) {
            Log.i("^^^", "不显示");
        }else {
            if (locCity != null && city != null) {
                startPlaceView.setText("   " + locCity + "-" + city);
                startPlaceView.setTextColor(Color.BLACK);
            } else {
                startPlaceView.setText("   " + city);
                startPlaceView.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);

        // Every screen is launched with request code 1000, and result code 1001 marks a completed
        // choice. data and its showView extra are assumed non-null from here on.
        if (requestCode == 1000 && resultCode == 1001) {
            String showView = data.getStringExtra("showView");
            String showData = data.getStringExtra("showData");

            // A reused record fills places, vehicle number and all three ids in one step, and sets
            // isRecord.
            if (showView.equals("Record")) {
                CarEntity carEntity = (CarEntity) data.getSerializableExtra("cars");
                startPlaceView.setText("   " + carEntity.getStartPlace());
                startPlaceView.setTextColor(getResources().getColor(R.color.black));
                endPlaceView.setText("   " + carEntity.getEndPlace());
                endPlaceView.setTextColor(getResources().getColor(R.color.black));
                carNumberView.setText(carEntity.getCarNumber());
                startPlaceId = carEntity.getStartPlaceId();
                endPlaceId = carEntity.getEndPlaceId();
                vehicleId = carEntity.getVehicleId();
                isRecord = true;
            } else if (showView.equals("startplace")) {
                // Only the id is taken here. The visible text arrives later from loadAreaMessage,
                // which writes into the start field (direction 1).
                startPlaceId = data.getIntExtra("selectAeraId", 0);
                loadAreaMessage(String.valueOf(startPlaceId), 1);
                startPlaceParts = showData.split("-");
                startPlaceView.setTextColor(getResources().getColor(R.color.black ));
            } else if (showView.equals("endplace")) {
                endPlaceId = data.getIntExtra("selectAeraId", 0);
                loadAreaMessage(String.valueOf(endPlaceId), 2);
                endPlaceParts = showData.split("-");
                endPlaceView.setTextColor(getResources().getColor(R.color.black ));
            } else if (showView.equals("add_cars")) {
                vehicleId = data.getIntExtra("carId", 0);
                carNumberView.setText(showData);
                carNumberView.setTextColor(getResources().getColor(R.color.black));
            } else if (showView.equals("cars_city")) {
                // duringCity holds the value that is sent, while showData is only the text shown
                // on screen.
                duringCity = data.getStringExtra("duringCity");
                cityView.setText(showData);
                cityView.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Reads the login object stored under key "auth" in the "base64" preferences as Base64-encoded
     * Java serialization. An absent key gives null. Errors from the object stream are printed and
     * also leave the result null.
     */
    public BaseLoginResponse readProduct() {
        BaseLoginResponse person = null;
        SharedPreferences share = getApplicationContext().getSharedPreferences("base64", MODE_PRIVATE);
        String personBase64 = share.getString("auth", "");
        if (personBase64 != "") {
            byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                try {
                    // 读取对象
                    person = (BaseLoginResponse) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    person = null;
                }

            } catch (StreamCorruptedException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        return person;
    }
}
