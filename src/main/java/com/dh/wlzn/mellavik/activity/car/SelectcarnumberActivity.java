/*
 * Lets the user pick a licence-plate prefix from two wheels, a region character and a letter, and
 * returns it to the caller. setupPickers fills both pickers and stores each choice in a field
 * through its listener. Confirm joins the two choices and finishes with result code 1002; cancel
 * finishes with no result set.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.view.carnumber.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_carnumber_select)
public class SelectcarnumberActivity extends Activity{
	@ViewById
	PickerView provincePicker,letterPicker;
	@ViewById
	Button cancelButton,confirmButton;
	
	
	
	 String selectedProvince,selectedLetter;
	
	 /**
	  * Choices for the letter wheel, A to Z in order.
	  */
	 String[] letters={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"
	 				 };
	 /**
	  * Choices for the region wheel; index 0 is the default shown.
	  */
	 String[] provinces={"京","津","沪","渝",
						 "蒙","新","藏","宁","桂",
						 "港","澳","黑","吉","辽",
						 "晋","冀","青","鲁","豫",
						 "苏","皖","浙","闽","赣",
						 "湘","鄂","粤","琼","甘",
						 "陕","黔","云","川"
						};
	
	 @AfterViews  
	void  setupPickers(){
		// Its return value is not used here.
		SPUtils.readArea(getApplicationContext());
		 
		 
		List<String> provinceList=new ArrayList<String>();
		List<String> letterList=new ArrayList<String>();
		for(int i=0;i<provinces.length;i++){
			provinceList.add(provinces[i]);
		}
		for(int i=0;i<letters.length;i++){
			letterList.add(letters[i]);
		}
		
		
		provincePicker.setData(provinceList);
		provincePicker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				selectedProvince = text;
				Log.i("车牌归属:", ""+text);
			}
		});
		
		letterPicker.setData(letterList);
		letterPicker.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				selectedLetter = text;
				Log.i("车牌字母编号:", ""+text);
			}
		});

		// Both wheels start on index 0; the fields stay null until a listener fires.
		provincePicker.setSelected(0);
		letterPicker.setSelected(0);
		
	}
	 @Click({R.id.add_cancel,R.id.add_confirm})
	void onButtonClick(View v){
		
		switch(v.getId()){
			case R.id.add_cancel:{
				finish();
				break;
			}
			case R.id.add_confirm:{
				// If a wheel never reported a choice, its index-0 value is used, so an untouched
				// screen returns 京A.
				if(selectedProvince==null) selectedProvince="京";
				if(selectedLetter==null) selectedLetter="A";
				String carnumber=selectedProvince+selectedLetter;
				Intent intent=new Intent();
				// Two spaces follow the prefix, so picking 沪 and B returns "沪B  " under
				// updatecity.
				intent.putExtra("updatecity", carnumber+"  ");
				setResult(1002, intent);
				finish();
				break;
			}
		}
		
	}
	
	
	
	
	
}
