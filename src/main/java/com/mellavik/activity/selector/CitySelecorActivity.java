/*
 * Lets the user drill down province, then city, then optional county from an area tree stored in
 * shared preferences, and returns the chosen names and the deepest chosen area id. init loads the
 * tree with readProduct, reads the sendCar and sendGoods extras to decide when the confirm button
 * shows, and fills the province list. Each province click fills the city list, and each city click
 * either finishes or fills the county list. selectProvince, selectCity, selectAeraId and
 * placeArray carry the selection between these listeners, and finishThis packs them into the
 * result.
 */
package com.mellavik.activity.selector;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.entity.aera.AeraEntity;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.ListViewFragment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EActivity(R.layout.activity_city_selector)
public class CitySelecorActivity extends BaseActivity {

	@ViewById
	TextView title, goBack, qued;

	/**
	 * Both default to 2 when the extra is missing, which falls into the "confirm visible" branch
	 * in init.
	 */
	int sendCar,sendGoods;
	static View view1,view2;
	
	/**
	 * The whole area tree. It is null when nothing is stored or decoding fails, and then no
	 * provinces are listed.
	 */
	List<AeraEntity> aeraList;
	AeraEntity selectProvince = null;
	AeraEntity selectCity = null;
	/**
	 * Key 0 holds the province, 1 the city and 2 the county. getResultPlace joins keys from 0
	 * upward.
	 */
	Map<Integer,String> placeArray;	
	ListViewFragment<String> thirdListFragment;
	String start;
	/**
	 * Id of the deepest level clicked so far: the province, then overwritten by the city, then by
	 * the county. It stays 0 until the first click.
	 */
	int selectAeraId = 0;
	
	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}
	
	@Click(R.id.qued)
	void goQuedClick() {
		finishThis();
	}

	@AfterViews
	@Override
	protected void init() {
		aeraList = readProduct();
		sendCar = getIntent().getIntExtra("sendCar", 2);
		sendGoods = getIntent().getIntExtra("sendGoods", 2);
		// The confirm button is hidden when sendCar is 0 or sendGoods is 1, and is visible
		// otherwise. The click handlers below reveal it later for those two cases.
		if(sendCar==0){
			qued.setVisibility(View.GONE);
		}else{
			if(sendGoods==1){
				qued.setVisibility(View.GONE);
			}else{
				qued.setVisibility(View.VISIBLE);
			}
		}
		title.setText("请选择地址");
		placeArray = new HashMap<Integer,String>();
		initProvinceSelector();
	}

	private void initProvinceSelector() {
		start = getIntent().getStringExtra("showView");
		ListViewFragment<String> listFragment = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.province_fragment);
		listFragment.setXml(R.layout.list_selector);
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {

			@Override
			public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String t) {
				holder.setText(R.id.province, (String) t);
			}

			@Override
			public void onItemClick(List<String> list, int position, View view, long id) {
				if(sendCar==0){
					qued.setVisibility(View.GONE);
				}
				String province = list.get(position - 1);
				// Matches on display text and takes the first hit, so the id and node come from
				// the first province with that name.
				for(AeraEntity aera:aeraList){
					if(aera.Text.equals(province)){
						selectAeraId = aera.Id;
						selectProvince = aera;
						break;
					}
				}
				// Clicking the province that is already selected keeps the open city and county
				// lists and the stored city. Only the id and node above are refreshed.
				if(!province.equals(placeArray.get(0))){
					if(thirdListFragment!=null){
						// A county list left from the previous province is hidden so it cannot be
						// clicked against the new city list.
						thirdListFragment.hide();
					}
					if(view1!=null){
						view1.setBackgroundColor(getResources().getColor(R.color.white));
					}
					placeArray.clear();
					view.setBackgroundColor(getResources().getColor(R.color.agray));
					placeArray.put(0, province);
					initCitySelector(province);
					view1 = view;
				}
			}
		});
		if(aeraList!=null){
			List<String> provincelist = new ArrayList<String>();
			for(AeraEntity aera:aeraList){
				provincelist.add(aera.Text);
			}
			listFragment.showListView(provincelist);
		}
		
	}

	private void initCitySelector(String place) {
		ListViewFragment<String> listFragment = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.city_fragment);
		listFragment.setXml(R.layout.list_selector);
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {

			@Override
			public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String t) {
				holder.setText(R.id.province, (String) t);
			}

			@Override
			public void onItemClick(List<String> list, int position, View view, long id) {
				// With sendCar 0, confirm stays hidden until a city is picked and then allows
				// finishing at city level.
				if(sendCar==0){
					qued.setVisibility(View.VISIBLE);
				}
				if(view2!=null){
					view2.setBackgroundColor(getResources().getColor(R.color.white));
				}
				view.setBackgroundColor(getResources().getColor(R.color.agray));
				view2 = view;
				String city = list.get(position - 1);
				placeArray.put(1, city);
				List<AeraEntity> cityAera = selectProvince.Children;
				for(AeraEntity aeraEntity:cityAera){
					if(aeraEntity.Text.equals(city)){
						selectAeraId = aeraEntity.Id;
						selectCity = aeraEntity;
						break;
					}
				}
				// A city with no children ends the selection at city level. Otherwise the county
				// list opens.
				if(selectCity.Children==null){
					finishThis();
				}
				else{
					initCountySelector(city);
				}				
			}
		});
		if(selectProvince!=null){
			List<AeraEntity> list = selectProvince.Children;
			List<String> cityList = new ArrayList<String>();
			for (AeraEntity city : list) {
				cityList.add(city.Text);
			}
			listFragment.showListView(cityList);
		}
	}

	private void initCountySelector(String place) {
		thirdListFragment = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.county_fragment);
		thirdListFragment.setXml(R.layout.list_selector);
		thirdListFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {

			@Override
			public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String t) {
				holder.setText(R.id.province, (String) t);
			}

			@Override
			public void onItemClick(List<String> list, int position, View view, long id) {
				// With sendGoods 1, confirm becomes visible only once a county is clicked.
				if(sendGoods==1){
					qued.setVisibility(View.VISIBLE);
				}
				// No earlier county highlight is reset here, because the click finishes the
				// activity right away.
				view.setBackgroundColor(getResources().getColor(R.color.agray));
				String county = list.get(position - 1);
				List<AeraEntity> countyAera = selectCity.Children;
				if(countyAera!=null){
					for(AeraEntity aeraEntity:countyAera){
						if(aeraEntity.Text.equals(county)){
							selectAeraId = aeraEntity.Id;
							break;
						}
					}
				}
				placeArray.put(2, county);
				finishThis();
			}
		});
		if(selectCity!=null){
			List<AeraEntity> list = selectCity.Children;
			List<String> countyList = new ArrayList<String>();
			for (AeraEntity city : list) {
				countyList.add(city.Text);
			}
			thirdListFragment.showListView(countyList);
		}
		
	}

	/**
	 * For {0:"P", 1:"C"} this builds "P-C-" and then removes the last dash to give "P-C". An empty
	 * selection returns "".
	 */
	private String getResultPlace() {
		StringBuffer place = new StringBuffer();
		for (int i = 0; i < placeArray.size(); i++) {
			place.append(placeArray.get(i) + "-");
		}
		if (place.lastIndexOf("-") != -1) {
			place.deleteCharAt(place.length() - 1);
		}
		return place.toString();
	}

	/**
	 * Returns code 1001 with showView echoed back, the joined names as showData, and selectAeraId,
	 * which is 0 if nothing was clicked.
	 */
	private void finishThis() {
		Intent intent = new Intent();
		intent.putExtra("showView", start);
		String placeResult = getResultPlace();
		intent.putExtra("showData", placeResult);
		intent.putExtra("selectAeraId", selectAeraId);
		setResult(1001, intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		view1 = null;
		view2 = null;
	}
	
	/**
	 * Reads the area list stored as Base64 text under "selectAera" in the "base64Aera"
	 * preferences. It decodes the text with commons-codec and rebuilds the list with Java object
	 * deserialization.
	 */
	public List<AeraEntity> readProduct(){
		List<AeraEntity> param = null;
		String productBase64 = getSharedPreferences("base64Aera", 0).getString("selectAera", "");
		if(productBase64 == ""){
			param = null;
		}else{
			byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			ObjectInputStream bis;
			try {
				bis = new ObjectInputStream(bais);
				try {
					param = (List<AeraEntity>) bis.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Any decoding or class error is printed and leaves the result null, which callers treat
		// as "no areas".
		return param;
	}
}
