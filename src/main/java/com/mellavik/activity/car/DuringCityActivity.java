/*
 * Edits up to four waypoint cities, one per TextView slot, and returns both their names and their
 * area ids to the caller. init opens the bundled city database and fills the slots from the
 * whitespace-separated "showcity" extra. Tapping a slot opens the city selector with request code
 * 1000 and the slot name as "showView", onResult writes the choice back into that slot, and a long
 * press clears it. submit joins the names, looks up each id through the database field, which
 * onDestroy closes, and returns both with result code 1001.
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.selector.CitySelecorActivity;
import com.mellavik.common.utils.DBManager;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.T;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_selecttjcity)
public class DuringCityActivity extends BaseActivity{
	
	@ViewById TextView tuijing_one;
	@ViewById TextView tuijing_two;
	@ViewById TextView tuijing_three;
	@ViewById TextView tuijing_four;
	
	/**
	 * Opened in init and closed in onDestroy, and getPlaceId needs it to be open.
	 */
	SQLiteDatabase database;
	
	
	@Click(R.id.goBack)
	void goBackClick(){
		goBack();
	}
	
	@AfterViews
	@Override
	protected void init() {
		setTitle("途径城市");
		DBManager dbManager = new DBManager(getApplicationContext(), "area", R.raw.city);
		dbManager.openDatabase();
		database = dbManager.getDatabase();
		String city = getIntent().getStringExtra("showcity");
		if(city!=null){
			String[] array = city.split("\\s+");
			// Tokens fill the slots in order, and with more than four tokens no case matches, so
			// every slot stays empty.
			switch (array.length) {
				case 0:
					break;
				case 1:
					tuijing_one.setText(array[0]);
					break;
				case 2:
					tuijing_one.setText(array[0]);
					tuijing_two.setText(array[1]);
					break;
				case 3:
					tuijing_one.setText(array[0]);
					tuijing_two.setText(array[1]);
					tuijing_three.setText(array[2]);
					break;
				case 4:
					tuijing_one.setText(array[0]);
					tuijing_two.setText(array[1]);
					tuijing_three.setText(array[2]);
					tuijing_four.setText(array[3]);	
					break;
			}
		}
	}
	
	@LongClick({R.id.tuijing_one,R.id.tuijing_two,R.id.tuijing_three,R.id.tuijing_four})
	void clearCity(View view){
		int viewId = view.getId();
		switch (viewId) {
			case R.id.tuijing_one:
				tuijing_one.setText("");
			break;
			case R.id.tuijing_two:
				tuijing_two.setText("");
			break;
			case R.id.tuijing_three:
				tuijing_three.setText("");
			break;
			case R.id.tuijing_four:
				tuijing_four.setText("");
			break;
		}
	}
	
	@Click({R.id.tuijing_one,R.id.tuijing_two,R.id.tuijing_three,R.id.tuijing_four})
	void selectCity(View view){
		int id = view.getId();
		Intent intent=new Intent();
		intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
		switch (id) {
			case R.id.tuijing_one:
				intent.putExtra("showView", "tuijing_one");
			break;
			case R.id.tuijing_two:
				intent.putExtra("showView", "tuijing_two");
			break;
			case R.id.tuijing_three:
				intent.putExtra("showView", "tuijing_three");
			break;
			case R.id.tuijing_four:
				intent.putExtra("showView", "tuijing_four");
			break;
		}
		startActivityForResult(intent, 1000);
	}
	
	@OnActivityResult(1000)
	void onResult(int resultCode,Intent data){
		if(resultCode==1001){
			String showView = data.getStringExtra("showView");
			String showData = data.getStringExtra("showData");
			if(showView.equals("tuijing_one")){
				tuijing_one.setText(showData);
			}else if(showView.equals("tuijing_two")){
				tuijing_two.setText(showData);
			}else if(showView.equals("tuijing_three")){
				tuijing_three.setText(showData);
			}else if(showView.equals("tuijing_four")){
				tuijing_four.setText(showData);
			}
		}
	}
	
	@Click(R.id.tuijing_sub)
	void submit(){
		Intent intent=new Intent();
		// The caller's own showView is sent back so that the caller can tell which field this
		// result belongs to.
		intent.putExtra("showView", getIntent().getStringExtra("showView"));
		StringBuffer showData=new StringBuffer();
		showData.append(tuijing_one.getText().toString());
		// Empty slots still get their two-space separators, so with only "A" first and "C" third
		// the text is "A    C  ", which the whitespace split in init reads back into the first two
		// slots.
		showData.append("  ");
		showData.append(tuijing_two.getText().toString());
		showData.append("  ");
		showData.append(tuijing_three.getText().toString());
		showData.append("  ");
		showData.append(tuijing_four.getText().toString());
		intent.putExtra("showData", showData.toString());
		String duringCityId = duringCityId();
		intent.putExtra("duringCity", duringCityId);
		//只有分隔空格时视为未选择
		if(showData.toString().trim().length()==0){
			T.show(getApplicationContext(), "请先选择途径城市", 2);
		}else{
			setResult(1001, intent);
			finish();
		}
	}
	
	/**
	 * Builds the id list from the non-empty slots in order, joined by "|", so ids 12 and 34 give
	 * "12|34"; with no slot set the result is empty.
	 */
	private String duringCityId(){
		StringBuffer sb = new StringBuffer();
		String s1 = tuijing_one.getText().toString();
		if(!s1.equals("")){
			sb.append(getId(s1));
			sb.append("|");
		}
		String s2 = tuijing_two.getText().toString();
		if(!s2.equals("")){
			sb.append(getId(s2));
			sb.append("|");
		}
		String s3 = tuijing_three.getText().toString();
		if(!s3.equals("")){
			sb.append(getId(s3));
			sb.append("|");
		}
		String s4 = tuijing_four.getText().toString();
		if(!s4.equals("")){
			sb.append(getId(s4));
		}
		//去掉末尾多余的分隔符
		if(sb.length()>0&&sb.charAt(sb.length()-1)=='|')
			sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
	
	private String getId(String s){
		String[] showData=null;
		if(!(s.equals("")||s.equals(null))){
			// Only the text after the last dash is looked up, so "A-B" is searched as "B", and
			// text without a dash is used whole.
			if(s.indexOf("-")!=-1){
				showData = s.split("-");
			}else{
				showData=new String[1];
				showData[0]=s;
			}
			int len = showData.length;
			String data = showData[len-1];
			int id = getPlaceId(data);
			return String.valueOf(id);
		}
		return null;
	}
	//根据地点名称获取地点ID
	private int getPlaceId(String place){
		int id = 0;
		// If several rows match, the last one wins, and 0 is returned when no row has this value.
		Cursor cursor = database.rawQuery("select id from area where value=?", new String[]{place});
		while(cursor.moveToNext()){
			id = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return id;
	}
	
	@Override
	protected void onDestroy() {
		if(database!=null){
			database.close();
		}
		super.onDestroy();
	}
	
}
