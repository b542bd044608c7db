/*
 * Voice search screen for goods or car listings. The goods or car button sets type to "0" or "1"
 * and calls iat.open. The listener given to iat.init gets a list of strings read as start place
 * id, end place id and an optional type, and doSearch sends them to the background search for that
 * type. A non-empty result leads to a tts.pay call naming both places, then opens the matching
 * list screen with the query object; an empty result or unreadable input only calls tts.pay with a
 * message.
 */
package com.dh.wlzn.mellavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.car.SearchCarListActivity;
import com.dh.wlzn.mellavik.activity.goods.SearchGoodsListActivity;
import com.dh.wlzn.mellavik.common.utils.DBManager;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.voice.Iat;
import com.dh.wlzn.mellavik.voice.Tts;
import com.dh.wlzn.mellavik.voice.Tus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_voice)
public class VoiceActivity extends BaseActivity {
    @ViewById(R.id.title)
    public TextView title;

    @ViewById
    TextView resultText;

    @Bean
    CarService carService;

    @Bean
    GoodsService goodsService;

    @ViewById
    ImageView goodsImage;

    @ViewById
    ImageView carImage;

    /**
     * Empty until a type button is pressed or a three-item result sets it; with any value other
     * than "0" or "1", doSearch does nothing.
     */
    private String type = "";

    private Iat iat;
    private Tts tts;
    private Tus tus;

    @Override
    @AfterViews
    protected void init() {
        title.setText("语音");

        initVoice();
    }

    @Click(R.id.title_left)
    void onBackClick() {
        goBack();
    }

    @Click(R.id.start_voice)
    void onStartVoice() {
        // Opens without changing type, so the last chosen type, or none, is used.
        iat.open();
    }

    @Click(R.id.title_right)
    void onGoodsClick() {
        goodsImage.setImageDrawable(getResources().getDrawable(R.drawable.voice_findgoods_checked));
        carImage.setImageDrawable(getResources().getDrawable(R.drawable.voice_findcar));
        type = "0";
        iat.open();
    }

    @Click(R.id.car_image)
    void onCarClick() {
        goodsImage.setImageDrawable(getResources().getDrawable(R.drawable.voice_findgoods));
        carImage.setImageDrawable(getResources().getDrawable(R.drawable.voice_findcar_checked));
        type = "1";
        iat.open();
    }

    @Override
    protected void onDestroy() {
        iat.destroy();
        super.onDestroy();
    }

    private void initVoice() {
        iat = new Iat();
        tts = new Tts();
        tus = new Tus();
        tts.init(this);

        iat.init(this, new Iat.OnResultListener() {
            @Override
            public void onComplete(List<String> results) {
                try {
                    // Two items reuse the current type; a third item replaces type, which then
                    // stays for later results. Any other size does nothing and gives no message.
                    switch (results.size()) {
                        case 3:
                            type = results.get(2);
                            doSearch(Integer.parseInt(results.get(0)),
                                    Integer.parseInt(results.get(1)), type);
                            break;
                        case 2:
                            doSearch(Integer.parseInt(results.get(0)),
                                    Integer.parseInt(results.get(1)), type);
                            break;
                    }
                } catch (Exception e) {
                    // A non-numeric id makes parseInt throw, which ends up here.
                    tts.pay("我不知道您说了什么");
                }
            }
        });
    }


    private void doSearch(int startPlaceId, int endPlaceId, String type) {
        if (type.equals("0")) {
            GoodsListPage glp = new GoodsListPage();
            glp.setStartPlaceId(startPlaceId);
            glp.setEndPlaceId(endPlaceId);
            searchGoodsList(glp);
        } else if (type.equals("1")) {
            CarListPage clp = new CarListPage();
            clp.setStartPlaceId(startPlaceId);
            clp.setEndPlaceId(endPlaceId);
            searchCarList(clp);
        }
    }

    @Background
    void searchGoodsList(GoodsListPage glp) {
        List list = goodsService.getGoodsList(glp, RequestHttpUtil.searchGoodsUrl);
        if (list != null && list.size() > 0) {
            // Names are looked up only after a non-empty result; each lookup opens and closes its
            // own database.
            String startPlaceName = getCityName(glp.getStartPlaceId());
            String endPlaceName = getCityName(glp.getEndPlaceId());
            tts.pay(startPlaceName + "到" + endPlaceName + "的货源已找到" );
            Intent i = new Intent();
            Bundle b = new Bundle();
            // The list screen receives the query object, with both place ids, under
            // "goodsListPage".
            b.putSerializable("goodsListPage", glp);
            i.putExtras(b);
            i.setClass(this, GetClassUtil.get(SearchGoodsListActivity.class));
            startActivity(i);
        } else {
            tts.pay( "没有找到对应的货源");
        }
    }

    @Background
    void searchCarList(CarListPage clp) {
        // Same flow as searchGoodsList, using the car service and the "carListPage" key.
        List list = carService.getCarList(clp, RequestHttpUtil.listCarUrl);
        if (list != null && list.size() > 0) {
            String startPlaceName = getCityName(clp.getStartPlaceId());
            String endPlaceName = getCityName(clp.getEndPlaceId());
            tts.pay(startPlaceName + "到" + endPlaceName + "的车源已找到");
            Intent i = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("carListPage", clp);
            i.putExtras(b);
            i.setClass(this, GetClassUtil.get(SearchCarListActivity.class));
            startActivity(i);
        } else {
            tts.pay("没有找到对应的车源");
        }
    }

    /**
     * Opens the area database for a single lookup and closes it again before returning the name.
     */
    private String getCityName(int id) {
        DBManager dbManager = new DBManager(this, "area", R.raw.city);
        dbManager.openDatabase();

        String name = dbManager.getCityName(id);
        dbManager.getDatabase().close();
        return name;
    }

}
