/*
 * Fetches and shows the full details of one online car, including a star rating and three status
 * badges, and lets the user phone its contact. init takes the id from the intent, and getDetail
 * asks OnLineCarService for that car on a background thread. The result then goes to showDetaile
 * on the UI thread. The call button dials the text in userPhone, which showDetaile fills only once
 * the fetch has returned.
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.OnLineCarDetail;
import com.mellavik.service.carService.OnLineCarService;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 
 * 车辆详情
 *
 *
 */
@EActivity(R.layout.onlinecar_details) 
public class OnlineCarDetailActivity extends BaseActivity {

	
	CarEntity car;
	/**
	 * Id sent to the service; it is 0 when the starting intent has no "id" extra.
	 */
	private int carId;
	@Bean OnLineCarService service;
	
	@ViewById RatingBar wlzn_star;
	@ViewById ImageView onlinecar_isinsurance;
	@ViewById ImageView onlinecar_isauthentication;
	@ViewById ImageView onlinecar_isvip;
	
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
		  car=(CarEntity)getIntent().getSerializableExtra("car");
		  carId=getIntent().getIntExtra("id", 0);
		  setTitle("车辆详情");
		  // Only the id drives the request; showDetaile checks the fetched detail for
		  // presence.
		  getDetail();
	}
	
	@Click(R.id.call) void callClick(){
		String phone=userPhone.getText().toString();
		if(!phone.equals("")){
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
		    startActivity(intent);
		}else{
			T.show(getApplicationContext(), "该车主没有留下联系方式",2);
		}
		
	}
	
	/**
	 * 获取车辆详情
	 */
	@Background void getDetail() {
		// Runs off the UI thread, so views are touched only in showDetaile, which is marshalled
		// back to the UI thread.
		OnLineCarDetail OnlineCar=service.getOnLineCarResult(carId,RequestHttpUtil.VehicleDeatils);
		showDetaile(OnlineCar);
	}
	
	
	/**
	 * 展示数据
	 */
	@UiThread void showDetaile(OnLineCarDetail Onlinecar)
	{
		// The check is on the fetched detail, from which every field shown comes.
		if(Onlinecar!=null){
			
			carNumber.setText(Onlinecar.CarNumber);
			// Units are appended as text, so a LoadLimit of 10 shows as "10吨".
			carWeight.setText(Onlinecar.LoadLimit+"吨");
			carVolume.setText(Onlinecar.Volume+"m³");
			carType.setText(Onlinecar.TruckType);
			//计算星级
			int stars=Integer.parseInt(Onlinecar.Classes);
			// If the returned map is null, the rating bar is left as it is; otherwise its "size"
			// entry, parsed as an int, becomes the rating.
			HashMap<String,String> reStar=WlznStarUtil.getSize(stars);
			if(reStar!=null){
				int size=Integer.parseInt(reStar.get("size"));
				wlzn_star.setRating(size);
			}
			//判断是否认证
			if (!Onlinecar.IsCer) {
				onlinecar_isinsurance.setBackgroundResource(R.drawable.bao_hui);
			} else {
				onlinecar_isinsurance.setBackgroundResource(R.drawable.icon_ibao);
			}

			if (!Onlinecar.IsAuth) {
				onlinecar_isauthentication.setBackgroundResource(R.drawable.zheng_hui);
			} else {
				onlinecar_isauthentication.setBackgroundResource(R.drawable.icon_izheng);
			}

			if (!Onlinecar.IsDHStar) {
				onlinecar_isvip.setBackgroundResource(R.drawable.wlzx_hui);
			} else {
				onlinecar_isvip.setBackgroundResource(R.drawable.icon_ivip);
			}
			
			carSize.setText(Onlinecar.TruckLength);
			carPlace.setText(Onlinecar.AreaName);
			userName.setText(Onlinecar.ContactName);
			userPhone.setText(Onlinecar.Phone);
			registerTime.setText(Onlinecar.Addtime);
			desc.setText(Onlinecar.Note);
		}else{
			// Reached when getOnLineCarResult yields null.
			T.show(getApplicationContext(), "未获取到车辆详情数据", 2);
		}
	}
	
	
	
	
	
	
}
