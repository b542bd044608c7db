/*
 * Lets a user fill in and publish a goods listing: start and end place, via cities, date, car type
 * and size, goods name, weight with a unit, notes, bidding options and a photo. Each picker is
 * opened with request code 1000 and a "showView" tag, and onActivityResult routes the returned
 * data by that tag into shared fields and labels. init seeds the start place from the launching
 * intent and loads the unit list in the background, which submitGoods needs to turn the chosen
 * unit name into an id. Publishing runs on a background thread, then onGoodsAdded, on the UI
 * thread, either opens the success screen or shows the returned message.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.car.DuringCityActivity;
import com.dh.wlzn.mellavik.activity.common.SelectPic;
import com.dh.wlzn.mellavik.activity.selector.CarTypeSizeSelecorActivity;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.selector.DateSelectorActivity;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.common.Goodsunit;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.commonService.GoodsUnitservice;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.view.CustomSelectdialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 发布货源页面
 */
@EActivity(R.layout.activity_sendgoods)
public class SendgoodsActivity extends BaseActivity {

	@ViewById
	CheckBox biddingBox;//生意经竞价
	
	@ViewById
	TextView noticeText;//备注
	
	@ViewById
	EditText weightEdit;//货物重量
	
	@ViewById
	ImageView photoView;//货物图片
	
	@ViewById
	TextView unitText;//单位
	
	@ViewById
	Button submitButton;//发布货物按钮
	
	@ViewById
	TextView titleText;//标题
	
	@ViewById
	LinearLayout contentLayout;
	
	@Bean
	GoodsService goodsService;
	
	/**
	 * Filled by splitting the picker's display text on "-", so "A-B" gives {"A", "B"}.
	 */
	String[] startPlaceParts;//始发地各级名称
	
	String[] endPlaceParts;//目的地各级名称
	
	@Bean
	GoodsUnitservice goodsUnitService;
	
	String goodsName;//货物名称
	
	/**
	 * Comes from the "cityid" extra, 0 when absent, and becomes the starting startPlaceId.
	 */
	private int cityId;
	
	/**
	 * Raw value from the date picker's "data" extra, sent as shipment time; timeText holds the
	 * display text sent as start time.
	 */
	private String date;//发布货物的日期
	/**货物单位List*/
	private List<Goodsunit> unit;
	
	@ViewById
	TextView goodsNameText;//货物名称文本
	
	@ViewById
	TextView carTypeText;//车型车长文本
	
	@ViewById
	TextView duringCityText;//途径城市文本
	
	@ViewById
	CheckBox starEnterpriseBox;//竞价
	
	@ViewById
	CheckBox enterpriseBox;//竞价范围
	
	/**
	 * Set true once a "Record" result fills the form, reset to false whenever a place picker is
	 * opened.
	 */
	private boolean isRecord = false;
	int carTypeId = 1;//车型id
	int carSizeId = 1;//车长id
	/**
	 * Stay 0 until a place is picked, except that init copies the "cityid" extra into the start
	 * place.
	 */
	int startPlaceId = 0;//始发地id
	int endPlaceId = 0;//目的地id
	/**
	 * Weight text as typed, re-read at submit time or taken from a "Record" result.
	 */
	String defaultText="0";//货物重量
	String defaultValue ="0";
	String duringCities = null;//途径城市
	
	@ViewById TextView startPlaceText;
	@ViewById TextView endPlaceText;
	@ViewById TextView timeText;
	@ViewById TextView cityText;
	// goodsBidding为"bidding"时固定勾选竞价
	private void Biddingshow(){
		// With no "goodsBidding" extra the box is left as the layout defines it; "bidding" forces
		// it checked and locks it, any other value unlocks and unchecks it.
		String Goodsidding = getIntent().getStringExtra("goodsBidding");
		if(Goodsidding!=null){
			if(Goodsidding.equals("bidding")){
				starEnterpriseBox.setChecked(true);
				starEnterpriseBox.setClickable(false);
			}else{
				starEnterpriseBox.setClickable(true);
				starEnterpriseBox.setChecked(false);
			}
		}
	}
	
	//查找地区id
	private int getPlaceId(SQLiteDatabase db, String value) {
		// If several rows share the value, the loop keeps the id of the last row; with no match it
		// returns 0.
		Cursor cursor = db.rawQuery(
				"select id from area where value=?",
				new String[] { value });
		int placeId = 0;
		while (cursor.moveToNext()) {
			placeId = cursor.getInt(cursor.getColumnIndex("id"));
		}
		return placeId;
	}
	
	
	@Background
	void uploadPic(int imgType, File imgFile) {
		Map<String, String> params = new HashMap<String, String>();
		// Runs off the UI thread, so the caller returns before the upload finishes.
		params.put("imgType", String.valueOf(imgType));
		FileImageUpload.uploadFile(imgFile, RequestHttpUtil.uploadPicUrl,
				params);
	}
	
	@CheckedChange({R.id.biddingGroup,R.id.star_Enterprise,R.id.tskaiguan})
	void updateCheckBoxes(CompoundButton cb, Boolean b){
		// Turning biddingGroup or star_Enterprise on unchecks and locks its paired box, turning it
		// off only unlocks it; tskaiguan off clears and locks both boxes, on only unlocks them.
		switch (cb.getId()) {
		case R.id.biddingGroup:
			if(b){
				biddingBox.setClickable(false);
				biddingBox.setChecked(false);
						}else{
				biddingBox.setClickable(true);
			}//if
		break;
		case R.id.star_Enterprise:	
			if(b){
				enterpriseBox.setClickable(false);
				enterpriseBox.setChecked(false);
			}else{
				enterpriseBox.setClickable(true);
			}
			break;
		case R.id.tskaiguan:
			if(b){
				enterpriseBox.setClickable(true);
				biddingBox.setClickable(true);
			}else{
				enterpriseBox.setChecked(false);
				biddingBox.setChecked(false);
				enterpriseBox.setClickable(false);
				biddingBox.setClickable(false);
			}
		}
	}
	
	
	@Background
	void publishGoods(GoodsInfo goods, String url) {
		String result = "";
		// Any exception becomes a readable failure message, so onGoodsAdded always receives a
		// string.
		try {
			result = goodsService.addGoods(url, goods);
		} catch (Exception e) {
			e.printStackTrace();
			result = "发布失败，请稍后重试";
		}
		onGoodsAdded(result);
	}
	
	@Background
	void loadPubGoodsList(BasePage page, String userId) {
		goodsService.getMyPubGoodsList(page, userId);
	}
	
	@TextChange(R.id.weightEdit)
	void formatPriceInput(CharSequence s, int start, int before, int count) {
		// Keeps at most two decimals: "12.345" has 3 digits after the dot (6-1-2), so it is cut to
		// subSequence(0, 5) = "12.34" and the cursor moved to the end.
		if (s.toString().contains(".")) {
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				// setText fires this listener again, but the shortened text passes every check, so
				// the second call changes nothing.
				weightEdit.setText(s);
				weightEdit.setSelection(s.length());
			}
		}

		// A lone "." becomes "0." with the cursor after the dot.
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			weightEdit.setText(s);
			weightEdit.setSelection(2);
		}

		// A leading zero may only be followed by a dot: "05" is cut back to "0", while "0.5" is
		// kept.
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				weightEdit.setText(s.subSequence(0, 1));
				weightEdit.setSelection(1);
				return;
			}
		}

	}
	
	@UiThread
	void onGoodsAdded(String result) {
		// Re-enables the button that submitGoods locked, so a failed publish can be retried.
		if(result!=null){
			submitButton.setClickable(true);
		}
		// "2" is the value treated as success; the success screen gets the start, end and via-city
		// choices in a CarListPage.
		if(result.equals("2")){
			CarListPage carListPage = new CarListPage();
			carListPage.setStartPlaceId(startPlaceId);
			carListPage.setEndPlaceId(endPlaceId);
			carListPage.setDuringCitys(duringCities);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("carListPage", carListPage);
			intent.putExtras(bundle);
			intent.setClass(this, GetClassUtil.get(SendgoodsSuccessActivity.class));
			startActivity(intent);
		}else{
			// Any other result, including the catch message from publishGoods, is shown to the
			// user as is.
			T.show(getApplicationContext(), result, 2);
		}
	}
	
	@Click(R.id.leftLayout)
	void onBackClick() {
		goBack();
		KeyBoardUtils.closeKeybord(weightEdit, SendgoodsActivity.this);
	}
	
	@Click(R.id.photoPicker)
	void openPicPicker() {
		Intent intent = new Intent();
		intent.putExtra("showView", "upload");
		intent.setClass(this, GetClassUtil.get(SelectPic.class));
		startActivityForResult(intent, 1000);
	}
	
	
	@TextChange(R.id.unitText)
	void onUnitTextChanged() {
		String unitStr = unitText.getText().toString();
		// These four units are counted in whole numbers, so the weight is cleared and input
		// limited to integers; other units allow decimals.
		if (unitStr.equals("台") || unitStr.equals("箱") || unitStr.equals("辆")
				|| unitStr.equals("张")) {
			weightEdit.setText("");
			weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			weightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
	}
	
	@Click(R.id.duringPlace)
	void openDuringCityPicker(){
		Intent intent  = new Intent();
//		途径城市view传值
		String str=duringCityText.getText().toString();
		if(!str.equals("")&&!str.equals(null)){
			intent.putExtra("showcity", str);
		}
		intent.setClass(this, GetClassUtil.get(DuringCityActivity.class));
		
		intent.putExtra("showView", "goodends_city");
		startActivityForResult(intent, 1000);	
	}
	
	
	@Click({R.id.timeLabelText, R.id.timeLayout, R.id.timeText})
	void openDatePicker() {
		Intent intent = new Intent();
		intent.putExtra("showView", "addTime");
		intent.setClass(this, GetClassUtil.get(DateSelectorActivity.class));
		startActivityForResult(intent, 1000);
	}
    
	
	/******************************单位选择弹出框***************************************/
	@Click(R.id.unitText)
	void showSelectDialog(){
		// Not cancelable, so the user must pick from the dialog; it is handed unitText, and any
		// change to that text reruns onUnitTextChanged.
		CustomSelectdialog dialog = new CustomSelectdialog(this, 0);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setTextView(unitText);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度  
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度  
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		dialog.setCancelable(false);
		dialog.show();
	}
				
	/**
	 * 填充货物单位表格项数据
	 */
	@Background
	void loadUnits() {
		// The fetched list is also cached through SPUtils, then read in submitGoods to map unit
		// names to ids.
		unit = goodsUnitService.getUnitList(RequestHttpUtil.goodsunit);
		SPUtils.saveUnitList(this, unit);
	}
	
	@Override
	@AfterViews
	public void init() {
		titleText.setText("发布货源");
		String province = getIntent().getStringExtra("locCity");
		String city = getIntent().getStringExtra("city");//发布货源中的地址
		cityId = getIntent().getIntExtra("cityid", 0);
		// The start place defaults to the city id passed by the caller, 0 if none.
		startPlaceId = cityId;
		if (city==null) {
			city = "全国";
		}//if
		// "全国" and a missing city leave the start place label untouched; the final else is reached
		// only when province is null, showing the city alone.
		if(city.equals("全国")){
			Log.i("^^^", "不显示");
		}else if (province != null&&city != null) {
			startPlaceText.setText(province + "-" + city);
			int color = Color.BLACK;
			startPlaceText.setTextColor(color);
			
		} else {
			
			startPlaceText.setText(city);
			int color = Color.BLACK;
			startPlaceText.setTextColor(color);
		}
		
		Biddingshow();

		loadUnits();
	}//AfterViews
	
	@Click(R.id.carTypeLayout)
	void openCarTypePicker(){
		Intent intent=new Intent();
		intent.putExtra("showView", "carTypeSize");
		intent.setClass(this, GetClassUtil.get(CarTypeSizeSelecorActivity.class));
		startActivityForResult(intent, 1000);

	}
		
	
	
	@Click(R.id.submitButton)
	void submitGoods() {
		GoodsInfo goods = new GoodsInfo();
		
		goodsName = goodsNameText.getText().toString();
		defaultText=weightEdit.getText().toString();
		Map<String ,Integer> map=new HashMap<String,Integer>();
		// Starts another load and aborts, so the user has to press submit again once the units
		// arrive.
		if(unit==null){
			loadUnits();
			T.show(getApplicationContext(), "单位加载中，请稍后重试",2);
			return;
		}
		// Maps unit name to item id; a duplicate name keeps the id of its last entry.
		for(Goodsunit goodsunit:unit){
			map.put(goodsunit.getName(),goodsunit.getItemId());
		}
		
		// Checks run in order: goods name and weight first, then the start time, each showing a
		// message and stopping on failure.
		if(goodsName.equals("")||defaultText.equals("")){
			T.show(getApplicationContext(), "请输入货物信息",2);
			}else{
                         goods.setStartPlaceId(startPlaceId);
		                 goods.setEndPlaceId(endPlaceId);
		             String str=timeText.getText().toString();
		             if(!str.equals("")){
		            	 goods.setStartTime(str);
		             }else{
		            	 T.show(getApplicationContext(), "请选择发货时间",2);
		            	 return;
		             }//if
		         goods.setDuringCitys(duringCities);
		         goods.setGoodsName(goodsName);
		         goods.setGoodsWeight(defaultText);
		         goods.setUnitType(map.get(unitText.getText().toString()));//单位
		         goods.setNotice(noticeText.getText().toString());//备注
		         // latitude and longitude are inherited from BaseActivity.
		         goods.setLatitude(latitude);
			     goods.setLongitude(longitude);
			     goods.setCompetition(starEnterpriseBox.isChecked());
			     // The enterprise box sets the competition range to 6 when checked, otherwise 0.
			     if(enterpriseBox.isChecked()){
			    	 goods.setCompetitionRange(6);
			     }else{
			    	 goods.setCompetitionRange(0);
			     }
				goods.setShipmentTime(date);
				publishGoods(goods, RequestHttpUtil.pubGoodsUrl);
				// Locked until onGoodsAdded runs, so a second tap cannot send the listing twice.
				submitButton.setClickable(false);
	
		}//if
	}
	
	   
	/*************************点击事件************************************/
	// 选择始发地
	@Click(R.id.startPlaceLabelText)
	void openStartPlacePicker() {
		isRecord = false;
		Intent intent = new Intent();
		intent.putExtra("showView", "startplace");
		intent.putExtra("sendGoods", 1);
		intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent, 1000);
	}

	
	// 选择目的地
	@Click(R.id.endPlaceLabelText)
	void openEndPlacePicker() {
		isRecord = false;
		Intent intent = new Intent();
		intent.putExtra("showView", "endplace");
		intent.putExtra("sendGoods", 1);
		intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent, 1000);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every picker uses request code 1000 and answers with result 1001; the "showView" extra
		// tells which picker replied.
		if (requestCode == 1000 && resultCode == 1001) {
			String showView = data.getStringExtra("showView");
			if(showView.equals("Record")){
				// A "Record" result refills place, goods name and weight from a saved GoodsEntity
				// instead of the individual pickers.
				GoodsEntity goodsEntity = (GoodsEntity) data.getSerializableExtra("goods");
				startPlaceText.setText(goodsEntity.getStartPlace());
				endPlaceText.setText(goodsEntity.getEndPlace());
				goodsNameText.setText(goodsEntity.getGoodsName());
				startPlaceId=goodsEntity.getStartPlaceId();
				endPlaceId=goodsEntity.getEndPlaceId();
				goodsName=goodsEntity.getGoodsName();
				defaultText=String.valueOf(goodsEntity.getGoodsWeight());
				weightEdit.setText(defaultText);
				isRecord = true;
			}else{
				String showData = data.getStringExtra("showData");
				
				// Checked for every non-Record result, not only the photo picker; a returned photo
				// is shown and uploaded in the background with image type 128.
				Photo photo = (Photo) data.getSerializableExtra("image");
				if (photo != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(photo.getPathString());
					uploadPic(128, new File(photo.getPathString()));
					photoView.setBackgroundColor(getResources().getColor(R.color.transparent));
					photoView.setImageBitmap(bitmap);	
				}
				
				if (showView.equals("startplace")) {
					startPlaceText.setText(showData);
					// The picked area id replaces the default from init; 0 if the picker sent
					// none.
					startPlaceId = data.getIntExtra("selectAeraId", 0);
					startPlaceParts = showData.split("-");
					int color = getResources().getColor(R.color.black);
					startPlaceText.setTextColor(color);
				} else if (showView.equals("carTypeSize")) {
					// Car type and size fall back to 0 here if the extras are missing, unlike
					// their field defaults of 1.
					carTypeId=data.getIntExtra("carTypeId", 0);//车型id
					carSizeId=data.getIntExtra("carSizeId", 0);//车长id
					carTypeText.setText(showData);
					int color = getResources().getColor(R.color.black);
					carTypeText.setTextColor(color);
				} else if (showView.equals("endplace")) {
					endPlaceText.setText(showData);
					endPlaceId = data.getIntExtra("selectAeraId", 0);
					endPlaceParts = showData.split("-");
					int color = getResources().getColor(R.color.black);
					endPlaceText.setTextColor(color);
				} else if (showView.equals("addTime")) {
					date = data.getStringExtra("data");
					timeText.setText(showData);
				}else if(showView.equals("goods_name")){
					
				}else if(showView.equals("goodends_city")){
					// The via-city value is stored even when the display text is blank; the label
					// only changes for non-blank text.
					duringCities=data.getStringExtra("duringCity");
				
					String ss=showData.trim();
					if(!ss.equals("")){
						duringCityText.setText(showData);
						int color = getResources().getColor(R.color.black);
						duringCityText.setTextColor(color);
					}
				}
			}
		}
		
	}//onActivityResult

}
