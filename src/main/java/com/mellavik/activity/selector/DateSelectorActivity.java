/*
 * Lets the user pick a loading date and a time of day and returns both as an activity result. It
 * reuses the layout and fragment ids of the vehicle type/size selector. init builds the date list
 * from DateUtils and a fixed three-entry period list, then wires the left list through initDate
 * and the right list through initDay. placeArray holds the date at key 0 and the period at key 1.
 * A period click calls finishThis, which parses month and day out of the date label and hands them
 * to DateUtils.formatDat.
 */
package com.mellavik.activity.selector;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.DateUtils;
import com.mellavik.service.commonService.CarTypeSizeService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.ListViewFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_car_type_size)
public class DateSelectorActivity<V> extends BaseActivity{
	@ViewById
	TextView title,goBack;
	
	@Bean
	CarTypeSizeService service;
	List<String> sizeList = new ArrayList<String>();
	Map<Integer,String> placeArray;	
	ListViewFragment<String> listFragmentCarType;
	ListViewFragment<String> listFragmentCarSize;
	String start;

	static View view1,view2;

	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}
	
	@AfterViews
	@Override
	protected void init() {
		title.setText("装货时间");
		placeArray = new HashMap<Integer,String>();
		// The date labels come from DateUtils.getDatePeriod starting today with 15 as its second
		// argument. finishThis relies on their format.
		List<String> dateList = DateUtils.getDatePeriod(new Date(),15);
		List<String> dayList = new ArrayList<String>();
		dayList.add("上午");
		dayList.add("下午");
		dayList.add("晚上");
		initDate(dateList);
		initDay(dayList);
	}

	private void initDate(List<String> list) {
		// The first date is preselected, so picking a period without touching the date list still
		// returns a date. This needs a non-empty list.
		placeArray.put(0,list.get(0));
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
				if(view1!=null){
					view1.setBackgroundColor(getResources().getColor(R.color.white));
				}
				// Clearing also drops any stored period. That does no harm, because a period click
				// always finishes at once.
				placeArray.clear();
				view.setBackgroundColor(getResources().getColor(R.color.agray));
				String type = list.get(position - 1);
				placeArray.put(0, type);
				view1 = view;
			}
		});
		listFragmentCarType.showListView(list);
	}

	private void initDay(List<String> list) {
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
				finishThis();
			}
		});
		listFragmentCarSize.showListView(list);
	}
	
	private void finishThis() {
		Intent intent = new Intent();
		intent.putExtra("showView", start);
		String selectDate = placeArray.get(0);
		String selectDay = placeArray.get(1);
		intent.putExtra("showData", selectDate+"-"+selectDay);
		// The month is the text before "月", and the day is the two characters right after it. For
		// "3月05日", index is 1, month is 3 and day is parsed from "05" as 5. A one-digit day
		// without padding would pull in the next character and make parseInt throw.
		int index = selectDate.indexOf("月");
		int month = Integer.parseInt(selectDate.substring(0, index));
		int day = Integer.parseInt(selectDate.substring(index+1, index+3));
		String date = DateUtils.formatDat(month, day, selectDay);
		// showData carries the raw labels joined by a dash. data carries the value
		// DateUtils.formatDat builds from month, day and period.
		intent.putExtra("data", date);
		setResult(1001, intent);
		finish();
	}
	
	/**
	 * Returns the Integer key of the last entry whose value equals value, or 0 if none matches.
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
		// Clears the selection state and the static row references so no view outlives this
		// activity.
		placeArray.clear();
		sizeList.clear();
		view1 = null;
		view2 = null;
	}

}
