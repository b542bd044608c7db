/*
 * Lets the user register a vehicle: the plate, a type and length picked from a selector, a load
 * limit, and three dimensions whose product is the volume, plus two photos. Every child screen is
 * started with request code 1000, and the "showView" extra it sends back tells onResult whether to
 * fill the type and length fields or to show and upload a photo. Submitting checks the fields and
 * then runs the service call in addCar on a background thread. addCar hands the reply to
 * showResult on the UI thread, and photo uploads follow the same background-then-UI path.
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.SelectPic;
import com.mellavik.activity.selector.CarTypeSizeSelecorActivity;
import com.mellavik.common.utils.FileImageUpload;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.common.Photo;
import com.mellavik.service.carService.CarService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_addcars)
public class AddCarActivity extends BaseActivity{

	@ViewById EditText e_carnumber;//车牌
	@ViewById TextView e_carType;//车型
	@ViewById EditText e_carSize;//车长
	@ViewById EditText e_carweight;//载重量
	@ViewById EditText e_carlong;
	@ViewById EditText e_carwidth;
	@ViewById EditText e_carheight;
	@ViewById EditText e_cartiji;
	@ViewById ImageView upload1;
	@ViewById ImageView upload2;
	@Bean CarService service;
		
	/**
	 * Both stay 0 until a selector result arrives in onResult, and submitClick sends them as they
	 * stand.
	 */
	int carTypeId=0;//车型id
	int carSizeId=0;//车长id
		
	@Click(R.id.goBack)
	void goBackClick(){
		goBack();
	}
		
	
	@Click({R.id.selectCarType,R.id.e_carType})
	void selectCarTypeSize(){
		Intent intent=new Intent();
		intent.putExtra("showView","carTypeSize");
		intent.setClass(this, GetClassUtil.get(CarTypeSizeSelecorActivity.class));
		startActivityForResult(intent, 1000);
	}
	
	/**
	 * This is a live preview only: it fills e_cartiji once all three fields are non-empty and
	 * parse, so 2, 3 and 4 give "24.0", while a parse failure leaves the old text; submitClick
	 * does not read e_cartiji but recomputes the volume through carVolume.
	 */
	@AfterTextChange({R.id.e_carlong,R.id.e_carwidth,R.id.e_carheight})
	void calcVolume(){
		String len = getText(e_carlong);
		String weight = getText(e_carwidth);
		String high = getText(e_carheight);
		if(!len.equals("")&&!weight.equals("")&&!high.equals("")){
			try{
				double tiji = Double.parseDouble(len)*Double.parseDouble(weight)*Double.parseDouble(high);
				e_cartiji.setText(String.valueOf(tiji));
			}catch(NumberFormatException e){
			}
		}
	}
	
	@Click(R.id.upload1)
	void onUpload1Click(){
		Intent intent=new Intent();
		intent.putExtra("showView", "upload1");
		intent.setClass(this, GetClassUtil.get(SelectPic.class));
		startActivityForResult(intent, 1000);
	}
	
	@Click(R.id.upload2)
	void onUpload2Click(){
		Intent intent=new Intent();
		intent.putExtra("showView", "upload2");
		intent.setClass(this, GetClassUtil.get(SelectPic.class));
		startActivityForResult(intent, 1000);
	}
	
	@AfterViews
	@Override
	protected void init() {
		setTitle("添加车辆");
		// The length can then come only from the type and length selector handled in onResult, not
		// from typing.
		e_carSize.setFocusable(false);
	}
	
	@Click(R.id.submit)
	void submitClick(){
		String carNumber = getText(e_carnumber);//车牌号码
		String carType = getText(e_carType);//车辆类型
		String carSize = getText(e_carSize);//车长
		String loadLimit = getText(e_carweight);//载重
		// All four fields must be non-empty here, and the three dimensions are checked separately
		// in carVolume.
		if(carNumber.equals("")||carType.equals("")||carSize.equals("")||loadLimit.equals("")){
			T.show(getApplicationContext(), "请输入数据", 2);
		}else{
			// carVolume() returns 0 after its own toast when a dimension is empty or not positive,
			// and in that case no request is sent.
			double volume=carVolume();
			if(volume<=0){
				return;
			}
			CarEntity entity = new CarEntity();
			entity.setCarNumber(carNumber);
			// carTypeId and carSizeId change only through the selector result, which also fills
			// e_carSize: init makes that field untypable, so its length matches carSizeId.
			entity.setVehicleTypeId(carTypeId);
			entity.setVehicleSizeId(carSizeId);
			entity.setLoadLimit(loadLimit);
			entity.setVolume(volume);
			addCar(entity, RequestHttpUtil.addCar);
		}
	}
	
	@Background
	void addCar(CarEntity car,String url){
		String result=service.addCar(car, url);
		showResult(result);
	}
	
	@UiThread
	void showResult(String result){
		// The service reply "2" closes the screen, and any other reply is shown to the user as it
		// is.
		if(result.equals("2")){
			finish();
		}else{
			T.show(getApplicationContext(), result, 2);
		}
	}
	
	//获取车的体积
	private double carVolume(){
		double tiji=0;
		String len = getText(e_carlong);
		String width = getText(e_carwidth);
		String high = getText(e_carheight);
		if(!len.equals("")&&!width.equals("")&&!high.equals("")){
			// Each dimension must be above zero, otherwise stringToDouble shows the same toast and
			// returns 0; for example 2 × 0 × 4 gives 0, which stops the submit.
			tiji=stringToDouble(len, width, high);
		}else{
			T.show(getApplicationContext(), "请输入正确的数据", 2);
		}
		return tiji;
	}
	
	private double stringToDouble(String len,String width,String high){
		double volume=0;
		double length = Double.parseDouble(len);
		double weight = Double.parseDouble(width);
		double height = Double.parseDouble(high);
		if(length<=0||weight<=0||height<=0){
			T.show(getApplicationContext(), "请输入正确的数据", 2);
		}else{
			volume=length*weight*height;
		}
		return volume;
	}
	
	@OnActivityResult(1000)
	void onResult(int resultCode,Intent data){
		// 1001 is the code the child screens set when a choice was made, so any other result, such
		// as backing out, changes nothing.
		if(resultCode==1001){
			String showView = data.getStringExtra("showView");
			String showData = data.getStringExtra("showData");
			if(showView.equals("carTypeSize")){
				carTypeId = data.getIntExtra("carTypeId", 0);
				carSizeId=data.getIntExtra("carSizeId", 0);
				// showData is split on "-": the part before the first dash goes into the type
				// field and the second part into the length field.
				String[] split = showData.split("-");
				e_carType.setText(split[0]);
				e_carSize.setText(split[1]);
			}
			// The photo block runs only when the result carries an "image" extra, so a type and
			// length result without one skips it.
			Photo photo=(Photo) data.getSerializableExtra("image");
			if(photo!=null){
				Bitmap bmpDefaultPic = BitmapFactory.decodeFile(photo.getPathString());
				// Any showView other than "upload1" goes to the second picture; the first picture
				// is sent with imgType 16 and the second with 32.
				if(showView.equals("upload1")){
					int type=16;
					File f = new File(photo.getPathString());
					uploadImage(type, f);
					upload1.setImageBitmap(bmpDefaultPic);
				}else{
					int type=32;
					File f = new File(photo.getPathString());
					uploadImage(type, f);
					upload2.setImageBitmap(bmpDefaultPic);
				}
			}
		}
	}
		
	@Background
	void uploadImage(int type,File f){
		Map<String,String> params=new HashMap<String, String>();
		params.put("imgType", String.valueOf(type));
		// The upload runs off the UI thread, and its raw reply is shown as a toast by
		// showUploadResult.
		String result=FileImageUpload.uploadFile(f, RequestHttpUtil.uploadPicUrl, params);
		showUploadResult(result);
	}
		
	@UiThread
	void showUploadResult(String result){
		T.show(AddCarActivity.this, String.valueOf(result), 3);
	}
}
