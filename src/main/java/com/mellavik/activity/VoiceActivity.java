/*
 * Runs a voice search for goods or vehicles between two places. Iat reports recognised keys: the
 * first two are parsed as start and end place ids, and an optional third sets type, which the
 * goods and car buttons also set before opening recognition. doSearch sends type "0" to a goods
 * search and "1" to a car search, each run in the background through its service. A non-empty
 * result opens the matching list screen with the query page as an extra, and spoken feedback goes
 * through Tts.
 */
package com.mellavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.dh.wlzn.R;
import com.mellavik.activity.car.SearchCarListActivity;
import com.mellavik.activity.goods.SearchGoodsListActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.service.carService.CarService;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.voice.Iat;
import com.mellavik.voice.Tts;
import com.mellavik.voice.Tus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_voice)
public class VoiceActivity extends BaseActivity {

	@ViewById
	ImageView findgoods_img, findcar_img;
	@Bean
	CarService carService;
	@Bean
	GoodsService goodsService;
	private Iat iat;
	private Tts tts;
	private Tus tus;
	private String type = "";

	@Override
	@AfterViews
	protected void init() {
		setTitle("语音");
		initVoice();
	}

	@Click(R.id.title_right)
	void goBackClick() {
		goBack();
	}

	/**
	 * 语音相关内容
	 */
	private void initVoice() {

		iat = new Iat();
		tts = new Tts();
		tus = new Tus();

		tts.init(this);
		iat.init(this, new Iat.OnResultListener() {

			@Override
			public void onComplete(List<String> keys) {
				try {
					// Case 3 falls through to case 2, so both search; with two keys, the type left
					// by the last button press or an earlier result is used. Any other key count
					// searches nothing.
					switch (keys.size()) {
					case 3:
						// 出发地、目的地、类型
						type = keys.get(2);
					case 2:
						// 出发地、目的地
						doSearch(Integer.parseInt(keys.get(0)),
								Integer.parseInt(keys.get(1)), type);
						break;
					}
					// Spoken whenever nothing throws, including when no search was started.
					tts.pay("正在为您查找,请稍后");
				} catch (Exception e) {
					tts.pay("我不知道您说了什么");
				}
			}

		});

	}

	/**
	 * Types other than "0" and "1", including the initial "", start no search.
	 */
	private void doSearch(int start, int end, String tmpType) {
		if (tmpType.equals("0")) {
			GoodsListPage temp = new GoodsListPage();
			temp.setStartPlaceId(start);
			temp.setEndPlaceId(end);
			searchGoods(temp);
		} else if (tmpType.equals("1")) {
			CarListPage temp = new CarListPage();
			temp.setStartPlaceId(start);
			temp.setEndPlaceId(end);
			searchCar(temp);
		}
	}

	/**
	 * 搜索车
	 * 
	 * @param temp
	 */
	@Background
	void searchCar(CarListPage temp) {
		List<CarEntity> listCar = carService.getCarList(temp,
				RequestHttpUtil.listCarUrl);
		// Only a non-empty result opens the list, and the list screen receives the query page
		// rather than the fetched rows.
		if (listCar != null && listCar.size() > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("carListPage", temp);
			intent.putExtras(bundle);
			intent.setClass(this, GetClassUtil.get(SearchCarListActivity.class));
			startActivity(intent);
		}
	}

	/**
	 * 搜索货
	 * 
	 * @param temp
	 */
	@Background
	void searchGoods(GoodsListPage temp) {
		List<GoodsEntity> listGoods = goodsService.getGoodsList(temp,
				RequestHttpUtil.searchGoodsUrl);
		if (listGoods != null && listGoods.size() > 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsListPage", temp);
			intent.putExtras(bundle);
			intent.setClass(this,
					GetClassUtil.get(SearchGoodsListActivity.class));
			startActivity(intent);
		}
	}

	@Click(R.id.findcar_img)
	void findCar() {
		type = "1";
		iat.open();
	}

	@Click(R.id.findgoods_img)
	void findGoods() {
		type = "0";
		iat.open();
	}

	@Click(R.id.voice_main)
	void voiceMain() {
		// Opens recognition without changing type, so a spoken third key or the previous choice
		// decides what is searched.
		iat.open();
	}

}
