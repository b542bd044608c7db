/*
 * Turns a spoken query into a goods or vehicle search between two cities. Tapping one of the two
 * image buttons stores the search kind in type ("0" goods, "1" car) and calls iat.open(). The
 * listener registered in initVoice receives a list of strings, parses the first two as start and
 * end city IDs and hands them to doSearch. doSearch builds a page object and calls searchGoods or
 * searchCar, which run off the main thread, query the service, pass the outcome to tts.pay with
 * city names read from the bundled area database, and open the matching list screen when something
 * is found. initVoice runs from the @AfterViews hook, before any click handler can dereference
 * iat.
 */
package com.mellavik.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.car.SearchCarListActivity;
import com.mellavik.activity.goods.SearchGoodsListActivity;
import com.mellavik.common.utils.DBManager;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_voice)
public class VoiceFragment extends Fragment{
	
	
	@ViewById(R.id.title) public TextView title;
	@ViewById TextView goBack;
	
	@ViewById ImageView findgoods_img;
	@ViewById ImageView findcar_img;
	@Bean GoodsService goodsService;
	@Bean CarService carService;
	
	//语音相关
	private Iat iat;
	private Tts tts;
	private Tus tus;
	/**
	 * Search kind shared by the click handlers, the result listener and doSearch. It starts empty,
	 * and doSearch ignores anything but "0" or "1", so a result that arrives before either button
	 * is tapped only searches if it carries its own third element.
	 */
	private String type="";
	
	@AfterViews
	protected void init() {
		title.setText("语音");
		goBack.setVisibility(View.GONE);
		initVoice();
	}
	
	/**
	 * 初始化语音
	 */
	private void initVoice(){
		iat=new Iat();
		tts=new Tts();
		tus=new Tus();
		tts.init(getActivity());
		iat.init(getActivity(),new Iat.OnResultListener() {
			@Override
			public void onComplete(List<String> params) {
				try {
					// The list size selects the case. With two elements the type chosen by button
					// stays in force; with three, the third element overrides it and is kept for
					// later results. For example ["12","34","1"] sets type to "1" and searches
					// vehicles from city 12 to city 34. Any other size is ignored without
					// feedback.
					switch (params.size()) {
					case 2:
						doSearch(Integer.parseInt(params.get(0)), Integer.parseInt(params.get(1)), type);
						break;
					case 3:
						type=params.get(2);
						doSearch(Integer.parseInt(params.get(0)), Integer.parseInt(params.get(1)), type);
						break;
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
	void searchCar(CarListPage carPage){
		
		// Runs on a background thread, so the network call and the two database lookups below keep
		// off the UI thread; a null list and an empty list both lead to the not-found message.
		List<CarEntity> carList = carService.getCarList(carPage,RequestHttpUtil.listCarUrl);
		if(carList !=null && carList.size()>0){
			String sCity = getCityName(carPage.getStartPlaceId());
			String eCity = getCityName(carPage.getEndPlaceId());
			tts.pay(sCity+"到"+eCity+"的车源已找到");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("carListPage", carPage);
			intent.putExtras(bundle);
			// The page object itself travels to the list screen under "carListPage", so that
			// screen receives the same start and end IDs that produced this hit.
			intent.setClass(getActivity(), GetClassUtil.get(SearchCarListActivity.class));
			startActivity(intent);
		}else{
			tts.pay("没有找到对应的车源");
		}
	}
	
	@Background
	void searchGoods(GoodsListPage goodsPage){
		
		// Mirrors searchCar, using the goods search URL and passing the page under
		// "goodsListPage".
		List<GoodsEntity> goodsList = goodsService.getGoodsList(goodsPage,RequestHttpUtil.searchGoodsUrl);
		if(goodsList!=null&&goodsList.size()>0){
			String sCity = getCityName(goodsPage.getStartPlaceId());
			String eCity = getCityName(goodsPage.getEndPlaceId());
			tts.pay(sCity+"到"+eCity+"的货源已找到");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsListPage", goodsPage);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), GetClassUtil.get(SearchGoodsListActivity.class));
			startActivity(intent);
		}else{
			tts.pay("没有找到对应的货源");
		}
	}
	
	private void doSearch(int sCityId, int eCityId, String type){
		// Compared as strings. The initial empty value and any other value fall through both
		// branches, so nothing is searched or announced.
		if(type.equals("0")){//找货
			GoodsListPage goods = new GoodsListPage();
			goods.setStartPlaceId(sCityId);
			goods.setEndPlaceId(eCityId);
			searchGoods(goods);
		}else if(type.equals("1")){
			CarListPage car = new CarListPage();
			car.setStartPlaceId(sCityId);
			car.setEndPlaceId(eCityId);
			searchCar(car);
		}
	}
	
	@Click(R.id.findcar_img)
	void findCar(){
		// Swaps both icons so only the tapped one shows its checked drawable before iat.open() is
		// called.
		findgoods_img.setImageDrawable(getResources().getDrawable(R.drawable.voice_findgoods));
		findcar_img.setImageDrawable(getResources().getDrawable(R.drawable.voice_findcar_checked));
		type="1";
		iat.open();
	}
	
	@Click(R.id.findgoods_img)
	void findGoods(){
		findgoods_img.setImageDrawable(getResources().getDrawable(R.drawable.voice_findgoods_checked));
		findcar_img.setImageDrawable(getResources().getDrawable(R.drawable.voice_findcar));
		type="0";
		iat.open();
	}
	
	@Click(R.id.voice_use)
	void voiceMain(){
		// Leaves type unchanged, so the last button choice applies unless the result carries a
		// third element.
		iat.open();
	}
	
	/**
	 * 获取城市名
	 * @return 城市名
	 */
	private String getCityName(int cityid){
		// A new DBManager backed by the raw city resource is built on every call; each search
		// method calls this twice, once per endpoint.
		DBManager helper=new DBManager(getActivity(),"area", R.raw.city);
		helper.openDatabase();
		String name=helper.getCityName(cityid);
		return name;
	}
	
}
