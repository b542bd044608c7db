/*
 * Shows one car passed in by the starting intent and lets the user phone its contact. init reads
 * the serialized CarEntity from the "car" extra and fills the text views through showDetaile.
 * callClick later reads the number back from the userPhone view, so it dials whatever showDetaile
 * put there.
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.T;
import com.mellavik.entity.car.CarEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 
 * 车辆详情
 *
 *
 */
@EActivity(R.layout.onlinecar_details) 
public class OnlineCarDetail extends BaseActivity {

	
	CarEntity car;
	
	@ViewById TextView carNumber; //车牌号
	@ViewById TextView carWeight; //载重
	@ViewById TextView carVolume; //体积
	@ViewById TextView carType;//类型
	@ViewById TextView carSize;// 尺寸
	@ViewById TextView carPlace;//起始位置
	@ViewById TextView userName; //联系人
	@ViewById TextView userPhone;//电话
	@ViewById TextView registerTime;//登记时间
	@ViewById TextView desc; //备注
	@ViewById Button call;
	
	
	
	
	@Click(R.id.goBack) void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init()
	{
		  // Yields null when the extra is absent, which showDetaile reports with a toast instead
		  // of filling the views.
		  car=(CarEntity)getIntent().getSerializableExtra("car");
		  showDetaile();
	}
	
	@Click(R.id.call) void callClick(){
		String phone=userPhone.getText().toString();
		// An empty number shows a notice instead of dialling; ACTION_CALL starts the call directly
		// and needs the CALL_PHONE permission.
		if(!phone.equals("")){
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
		    startActivity(intent);
		}else{
			T.show(getApplicationContext(), "该车主没有留下联系方式",2);
		}
		
	}
	
	
	
	/**
	 * 展示数据
	 */
	private void showDetaile()
	{
		if(car!=null){
			
			carNumber.setText(car.getCarNumber());
			// Units are appended as text, so a limit of 10 shows as "10吨".
			carWeight.setText(car.getLoadLimit()+"吨");
			carVolume.setText(car.getVolume()+"m³");
			carType.setText(car.getTruckType());
			carSize.setText(car.getTruckLength());
			carPlace.setText(car.getStartPlace());
			userName.setText(car.getContactName());
			userPhone.setText(car.getPhone());
			registerTime.setText(car.getAddtime());
			desc.setText(car.getNote());
		}else{
			T.show(getApplicationContext(), "未获取到车辆详情数据", 2);
		}
	}
	
	
	
	
	
	
}
