/*
 * Voice search screen: the user taps "find goods" (type "0") or "find cars" (type "1") and speaks.
 * The Iat result callback reads the strings as a start id and end id, plus an optional third entry
 * that overrides the type. doSearch builds a GoodsListPage or CarListPage and starts the matching
 * search, which runs in the background. A non-empty result speaks a message naming both cities,
 * read from a local area database, and opens the matching list activity with the page object as an
 * extra; otherwise it speaks a not-found message through tts.pay.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_voice)
public class VoiceFragment extends Fragment {


    @ViewById
    TextView goBack;

    @ViewById(R.id.title)
    public TextView title;

    @ViewById(R.id.findgoods_img)
    ImageView findGoodsImage;

    @ViewById(R.id.findcar_img)
    ImageView findCarImage;

    //识别
    private Iat iat;

    //文字合成
    private Tts tts;

    private Tus tus;

    //搜索类型：0 找货，1 找车
    private String type = "";

    /**
     * Filled in by the subclass's init_ during onCreate.
     */
    @Bean
    GoodsService goodsService;

    @Bean
    CarService carService;

    @AfterViews
    protected void initViews() {
        // Runs after views are bound; initVoice creates iat here, before any click handler that
        // opens it can run.
        title.setText("语音");
        goBack.setVisibility(View.GONE);
        initVoice();
    }

    @Click(R.id.findcar_img)
    void onFindCarClick() {
        findGoodsImage.setImageDrawable(getResources().getDrawable(R.drawable.voice_findgoods));
        findCarImage.setImageDrawable(getResources().getDrawable(R.drawable.voice_findcar_checked));
        // Set before recognition opens so that a two-item result searches cars.
        type = "1";
        iat.open();
    }

    @Click(R.id.findgoods_img)
    void onFindGoodsClick() {
        findGoodsImage.setImageDrawable(getResources().getDrawable(R.drawable.voice_findgoods_checked));
        findCarImage.setImageDrawable(getResources().getDrawable(R.drawable.voice_findcar));
        type = "0";
        iat.open();

    }

    @Click(R.id.voice_main)
    void onVoiceClick() {
        // Leaves type as it is, so the last choice applies; with no choice made yet, doSearch
        // matches neither type and does nothing.
        iat.open();
    }


    @Override
    public void onDestroyView() {
        // Releases recognition before the view goes; initViews builds a new Iat if the view is
        // created again.
        iat.destroy();
        super.onDestroyView();
    }

    private void initVoice() {
        iat = new Iat();
        tts = new Tts();
        tus = new Tus();
        tts.init(getActivity());
        iat.init(getActivity(), new Iat.OnResultListener() {
            @Override
            public void onComplete(List<String> list) {
                try {
                    // Case 3 falls through into case 2 and stores its type in the field for later
                    // calls. Example: ["12","34","1"] sets type "1" and calls doSearch(12, 34,
                    // "1"), a car search. Other sizes are ignored, and a non-numeric id or a null
                    // list is caught and answered with the spoken fallback.
                    switch (list.size()) {
                        case 3: //第三项为搜索类型
                            type = list.get(2);
                        case 2: {
                            doSearch(Integer.parseInt(list.get(0)), Integer.parseInt(list.get(1)), type);
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    tts.pay("我不知道您说了什么");
                }
            }
        });
    }

    @Background
    void searchGoods(GoodsListPage gp) {
        // Called on a background thread through the subclass. The result list itself is dropped;
        // only the page object goes to the next screen, under "goodsListPage".
        List result = goodsService.getGoodsList(gp, RequestHttpUtil.searchGoodsUrl);
        if (result != null && result.size() > 0) {
            // Each getCityName call opens and closes the area database, so a hit reads it twice.
            String startCity = getCityName(gp.getStartPlaceId());
            String endCity = getCityName(gp.getEndPlaceId());
            tts.pay(startCity + "到" + endCity + "的货源已找到");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("goodsListPage", gp);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), GetClassUtil.get(SearchGoodsListActivity.class));
            startActivity(intent);
        } else {
            tts.pay("没有找到对应的货源");
        }
    }

    @Background
    void searchCars(CarListPage cd) {
        // Same flow as searchGoods, with the page put under "carListPage".
        List result = carService.getCarList(cd, RequestHttpUtil.listCarUrl);
        if (result != null && result.size() > 0) {
            String startCity = getCityName(cd.getStartPlaceId());
            String endCity = getCityName(cd.getEndPlaceId());
            tts.pay(startCity + "到" + endCity + "的车源已找到");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("carListPage", cd);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), GetClassUtil.get(SearchCarListActivity.class));//得到search类
            startActivity(intent);
        } else {
            tts.pay("没有找到对应的车源");
        }
    }

    private void doSearch(int start, int end, String type) {
        // Any type other than "0" or "1" does nothing and says nothing.
        if (type.equals("0")) {//找货
            GoodsListPage gp = new GoodsListPage();
            gp.setStartPlaceId(start);
            gp.setEndPlaceId(end);
            searchGoods(gp);
        } else if (type.equals("1")) {//找车
            CarListPage cd = new CarListPage();
            cd.setStartPlaceId(start);
            cd.setEndPlaceId(end);
            searchCars(cd);
        }
    }

    //通过城市ID得到城市名称
    private String getCityName(int cityId) {
        // Opens the "area" database built from R.raw.city, reads one name and closes it again on
        // every call.
        DBManager manager = new DBManager(getActivity(),"area", R.raw.city);
        manager.openDatabase();
        String cityname = manager.getCityName(cityId);
        manager.getDatabase().close();
        return cityname;
    }

}
