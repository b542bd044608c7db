/*
 * Lets the user pick a vehicle type and then one of that type's sizes, and returns both as an
 * activity result. init sets the title and calls initCarType, which wires the left list and starts
 * doGetShowList on a background thread. doGetShowList fills the lookup maps from the service and
 * hands the type names to showList on the UI thread. A type click calls initCarSize to fill the
 * right list from the map. A size click calls finishThis, which joins the labels, looks the ids
 * back up by value and finishes.
 */
package com.mellavik.activity.selector;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.car.CarSize;
import com.mellavik.entity.car.CarType;
import com.mellavik.service.commonService.CarTypeSizeService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.ListViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_car_type_size)
public class CarTypeSizeSelecorActivity<V> extends BaseActivity{
	@ViewById
	TextView title,goBack;
	
	@Bean
	CarTypeSizeService service;
	/**
	 * Maps each type name to its sizes. doGetShowList fills it and initCarSize reads it, so a type
	 * name that appears twice keeps only the sizes of the last one.
	 */
	Map<String, List<CarSize>> map = new HashMap<String, List<CarSize>>();
	
	/**
	 * Maps type id to name. finishThis searches it in reverse to turn the clicked name back into
	 * an id.
	 */
	Map<Integer,String> carTypeMap = new HashMap<Integer,String>();
	Map<Integer,String> carSizeMap = new HashMap<Integer,String>();
	List<String> sizeList = new ArrayList<String>();
	/**
	 * Holds the current choice: key 0 is the type label and key 1 the size label. getCarTypeSize
	 * joins the entries in key order.
	 */
	Map<Integer,String> placeArray;	
	ListViewFragment<String> listFragmentCarType;
	ListViewFragment<String> listFragmentCarSize;
	String start;

	/**
	 * The fields are static, so a highlighted row reference outlives the instance until onDestroy
	 * nulls it.
	 */
	static View view1,view2;

	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}

	
	@AfterViews
	@Override
	protected void init() {
		title.setText("选择车型车长");
		placeArray = new HashMap<Integer,String>();
		sizeList.add("不限");
		initCarType();
	}

	private void initCarType() {
		// The caller's showView extra is kept only so finishThis can echo it back unchanged.
		start = getIntent().getStringExtra("showView");
		listFragmentCarType = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.carType_fragment);
		listFragmentCarType.setXml(R.layout.list_selector);
		listFragmentCarType.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {

			@Override
			public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String t) {
				holder.setText(R.id.province, (String) t);
			}

			@Override
			public void onItemClick(List<String> list, int position, View view, long id) {
				// Resets the previously highlighted type row to white so only one row stays grey.
				if(view1!=null){
					view1.setBackgroundColor(getResources().getColor(R.color.white));
				}
				// Clearing drops a size picked under the previous type, so the label never pairs a
				// new type with an old size.
				placeArray.clear();
				view.setBackgroundColor(getResources().getColor(R.color.agray));
				// The click position is shifted down by one before it indexes list.
				String type = list.get(position - 1);
				placeArray.put(0, type);
				view1 = view;
				initCarSize(type);
			}
		});
		doGetShowList();
	}
	
	@Background
	void doGetShowList(){
		List<CarType> list = service.getCarTypeSize(RequestHttpUtil.carTypeSizeUrl);
		if(list!=null){
			List<String> carTypeList = new ArrayList<String>();
			carTypeList.add("不限");
			for (CarType carType : list) {
				String carTypeName = carType.getTypeName();
				carTypeMap.put(carType.getId(), carTypeName);
				map.put(carTypeName, carType.getSizes());
				carTypeList.add(carTypeName);
			}
			showList(carTypeList);
		}
	}
	
	/**
	 * Posted to the UI thread because showListView updates views. The null check covers a fragment
	 * that was never found.
	 */
	@UiThread
	void showList(List<String> list){
		if(listFragmentCarType!=null){
			listFragmentCarType.showListView(list);
		}
	}

	/**
	 * Runs on every type click and registers a new listener each time, so the size click always
	 * finishes with the type passed to this call.
	 */
	private void initCarSize(String type) {
		ListViewFragment<String> listFragmentCarSize = (ListViewFragment<String>)getSupportFragmentManager().findFragmentById(R.id.carSize_fragment);
		listFragmentCarSize.setXml(R.layout.list_selector);
		listFragmentCarSize.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {
			
			@Override
			public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String t) {
				holder.setText(R.id.province, (String) t);
			}
			
			@Override
			public void onItemClick(List<String> list, int position, View view, long id) {
				if(view2!=null){
					view2.setBackgroundColor(getResources().getColor(R.color.white));
				}
				view.setBackgroundColor(getResources().getColor(R.color.agray));
				String size = list.get(position - 1);
				placeArray.put(1, size);
				view2 = view;
				finishThis(type,size);
			}
		});
		// only the sizes of the selected type are listed
		sizeList.clear();
		sizeList.add("不限");
		carSizeMap.clear();
		List<CarSize> sizes = map.get(type);
		if (sizes != null) {
			for (CarSize carSize : sizes) {
				// For a length of 9.6 the list shows "9.6米" and the map stores "9.6". For 12 it
				// shows "12.0米" and stores "12.0". Both forms come from the same double-to-string
				// conversion, which is what lets finishThis match them after stripping the suffix.
				double length = carSize.getLength();
				sizeList.add(""+length+"米");
				// carSizeMap holds only the sizes of the selected type. If two sizes share a
				// length, getKeyByValue returns whichever id it iterates last.
				carSizeMap.put(carSize.getId(), Double.toString(length));
			}
		}
		listFragmentCarSize.showListView(sizeList);
	}
	
	/**
	 * For {0:"T", 1:"9.6米"} this appends "T-9.6米-" and then deletes the final dash. An empty map
	 * gives "".
	 */
	private String getCarTypeSize() {
		StringBuffer typeSize = new StringBuffer();
		for (int i = 0; i < placeArray.size(); i++) {
			typeSize.append(placeArray.get(i) + "-");
		}
		if (typeSize.lastIndexOf("-") != -1) {
			typeSize.deleteCharAt(typeSize.length() - 1);
		}
		return typeSize.toString();
	}

	private void finishThis(String type,String size) {
		Intent intent = new Intent();
		intent.putExtra("showView", start);
		String placeResult = getCarTypeSize();
		intent.putExtra("showData", placeResult);
		// Lookups fall back to 0 when nothing matches, for example for the "不限" entries.
		int typeId = getKeyByValue(carTypeMap, type);
		intent.putExtra("carTypeId", typeId);
		String s;
		// Removes the trailing "米" so "9.6米" becomes "9.6" and matches the value stored in
		// carSizeMap. "不限" has no suffix and passes through as is.
		if (size.lastIndexOf("米") != -1) {
			s = size.substring(0, size.length() - 1);
		} else {
			s = size;
		}
		int sizeId = getKeyByValue(carSizeMap, s);
		intent.putExtra("carSizeId", sizeId);
		// The caller gets result code 1001 with the extras showView, showData, carTypeId and
		// carSizeId.
		setResult(1001, intent);
		finish();
	}
	
	/**
	 * Scans every entry and keeps the key of the last one whose value equals value. It returns 0
	 * when no entry matches. Keys must be Integer or the cast throws.
	 */
	public static int getKeyByValue(Map map,Object value) {  
        int keys = 0;  
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {  
            Map.Entry entry = (Map.Entry) it.next();  
            Object obj = entry.getValue();  
            if(obj!=null&&obj.equals(value)){
            	keys = (Integer) entry.getKey();    
            }
        }  
        return keys;  
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		map.clear();
		carTypeMap.clear();
		carSizeMap.clear();
		placeArray.clear();
		sizeList.clear();
		view1 = null;
		view2 = null;
	}
}
