/*
 * Lets a driver publish an available truck. Taps on the route, via-city, vehicle and record views
 * each open a picker screen with request code 1000, and onActivityResult copies the returned text
 * and ids into the views and id fields. Tapping send builds a CarInfo from those ids plus the
 * current coordinates and posts it on a background thread. showResult then runs on the UI thread:
 * on reply "2" it opens the success screen, and for any other reply it passes the text to T.show.
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.selector.CitySelecorActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.CarInfo;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.carService.CarService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/***
 * 发布车源
 */

@EActivity(R.layout.activity_sendcars)
public class SendCarActivity extends BaseActivity {

	@ViewById
	TextView startplace;
	
	@ViewById
	TextView endplace;

	@ViewById
	TextView add_cars;
	
	@ViewById
	TextView cars_city;
	
	@ViewById
	Button sendcar;
	
	@ViewById
	Button record;
	
	@ViewById
	TextView noteice;

	@Bean
	CarService service;
	
	/**
	 * Set from the chosen start text split on "-", so a text like "X-Y" gives two entries.
	 */
	String[] startArray;
	
	String[] endArray;
	
	/**
	 * Via-city string from the cities screen's "duringCity" extra; it stays null until one is
	 * picked and is sent as it is.
	 */
	String duringCity=null;
	
	private boolean isRecord=false;

	int carTypeId = 0;

	int carSizeId = 0;
	
	/**
	 * Area ids for start and end; 0 means nothing has been picked yet, and it is also the default
	 * when the picker reply carries no id.
	 */
	int startId=0;
	
	int endId=0;
	
	/**
	 * Vehicle id from the vehicle manager's "carId" extra or from a saved record; it is 0 until
	 * one is set.
	 */
	int carId;
	
	@Click(R.id.backView)
	void goBackClick() {
		goBack();
	}

	@Click(R.id.startplace)
	void goStartPlaceClick() {
		Intent intent = new Intent();
		intent.putExtra("showView", "startplace");
		intent.putExtra("sendCar", 0);
		intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
		// Every picker shares request code 1000, and the reply's "showView" extra tells
		// onActivityResult which field to fill.
		startActivityForResult(intent, 1000);
	}

	@Click({ R.id.endplace })
	void goEndPlaceClick() {
		Intent intent = new Intent();
		intent.putExtra("showView", "endplace");
		intent.putExtra("sendCar", 0);
		intent.setClass(this, GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent, 1000);
	}
	
	@Click(R.id.cars_city)
	void duringCityClick(){
		Intent intent=new Intent();
		String city=cars_city.getText().toString();
		// The current text is forwarded as "showcity" only when something is already shown.
		if(!city.equals("")&&!city.equals(null))
			intent.putExtra("showcity", city);
		intent.setClass(this, GetClassUtil.get(DuringCityActivity.class));
		intent.putExtra("showView", "cars_city");
		startActivityForResult(intent, 1000);
	}
	
	@Click(R.id.add_cars)
	void add_carskClick() {
		Intent intent = new Intent();
		intent.putExtra("showView", "add_cars");
		intent.setClass(this, GetClassUtil.get(ManagerCarActivity.class));
		startActivityForResult(intent, 1000);
	}
	
	@Click(R.id.record)
	void recordClick(){
		Intent intent=new Intent();
		intent.setClass(this, GetClassUtil.get(PubCarRecordActivity.class));
		startActivityForResult(intent, 1000);
	}
	
	@Background
	void getMyGoods(BasePage basePage, String url) {

	}

	@Click(R.id.sendcar)
	void goPubClick() {
		CarInfo car=new CarInfo();
		car.setStartPlaceId(startId);
		car.setEndPlaceId(endId);
		car.setDuringCitys(duringCity);
		car.setVehicleId(carId);
		car.setLatitude(geoLat);
		car.setLongitude(geoLng);
		pubCar(car, RequestHttpUtil.pubCar);
		// The button stays unclickable until showResult gets a non-null reply, so repeated taps do
		// not post the same car again while the request runs.
		sendcar.setClickable(false);
	}

	
	@Background
	void pubCar(CarInfo car ,String url) {
		// service.pubCar is called with the URL off the UI thread, and its string reply goes to
		// showResult, which touches the views.
		String result=service.pubCar(car,url);
		showResult(result);
	}

	@UiThread
	void showResult(String result) {
		if(result!=null){
			sendcar.setClickable(true);
		}
		// "2" is the success reply. The route (start id, end id, via cities) is packed into a
		// GoodsListPage so the success screen can query goods with it, and this screen then
		// finishes.
		if("2".equals(result)){
			Intent intent=new Intent();
			intent.setClass(getApplicationContext(), GetClassUtil.get(SendCarSuccessActivity.class));
			GoodsListPage goods=new GoodsListPage();
			goods.setDuringCitys(duringCity);
			goods.setStartPlaceId(startId);
			goods.setEndPlaceId(endId);
			Bundle bundle=new Bundle();
			bundle.putSerializable("goodsListPage",goods);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}else{
			// Any other reply, including null, is passed to T.show as the message.
			T.show(getApplicationContext(),result, 2);
		}
	}
	
	/***
	 * 根据地名到数据库查找地名id
	 * @param db
	 * @param item
	 * @return
	 */
	private int getPlaceId(SQLiteDatabase db,String item){
		// Returns the id of the last area row whose value equals item, or 0 when no row matches.
		int placeId=0;
		Cursor sendCarpc = db
				.rawQuery("select id from area where value=?",
						new String[] { item });
		while(sendCarpc.moveToNext()){
			placeId=sendCarpc.getInt(sendCarpc.getColumnIndex("id"));
		}
		return placeId;
	};

	@Override
	@AfterViews
	public void init() {
		setTitle("发布车源");
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		// Only replies with request 1000 and result 1001 are handled, so a picker that closes
		// without that result leaves the form unchanged.
		if (requestCode == 1000) {
			if (resultCode == 1001) {
				String showView = mIntent.getStringExtra("showView");
				String showData = mIntent.getStringExtra("showData");
				// A saved record fills start, end and vehicle at once and copies their ids, so
				// sending again reuses the same route and truck.
				if(showView.equals("Record")){
					CarEntity car=(CarEntity)mIntent.getSerializableExtra("cars");
					startplace.setText(car.getStartPlace());
					startplace.setTextColor(getResources().getColor(R.color.black));
					endplace.setText(car.getEndPlace());
					endplace.setTextColor(getResources().getColor(R.color.black));
					add_cars.setText(car.getCarNumber());
					
					startId=car.getStartPlaceId();
					endId=car.getEndPlaceId();
					carId=car.getVehicleId();
					
					isRecord=true;
				}else if (showView.equals("startplace")) {
					startplace.setText(showData);
					startId=mIntent.getIntExtra("selectAeraId", 0);
					// For example, "X-Y" splits into {"X","Y"}; a text without "-" gives a single
					// entry.
					startArray=showData.split("-");
					startplace.setTextColor(getResources().getColor(R.color.black));
				} else if (showView.equals("endplace")) {
					endplace.setText(showData);
					endId=mIntent.getIntExtra("selectAeraId", 0);
					endArray=showData.split("-");
					endplace.setTextColor(getResources().getColor(R.color.black));
				} else if(showView.equals("add_cars")){
					carId=mIntent.getIntExtra("carId", 0);
					
					add_cars.setText(showData);
					add_cars.setTextColor(getResources().getColor(R.color.black));
				} else if(showView.equals("cars_city")){
					duringCity=mIntent.getStringExtra("duringCity");
					cars_city.setText(showData);
					cars_city.setTextColor(getResources().getColor(R.color.black));
				}
			}
		}
	}
	
}
