/*
 * Shows the details of one vehicle. init reads the id from the "carid" extra (0 when absent) and
 * calls QueryCar. QueryCar fetches the CarDetail on a background thread and passes it to
 * SetMessage on the UI thread, which fills the rating, contact, badges and truck fields. A null
 * result leaves every view as inflated.
 */
package com.mellavik.activity.bidding;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.L;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.car.CarDetail;
import com.mellavik.service.carService.CarService;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_biddingcar_details)
public class BiddingCardetailsActivity extends BaseActivity{

	@Bean
	CarService service;

	@ViewById
	RatingBar wlzn_star;
	@ViewById
	ImageView ab_isinsurance;
	@ViewById
	ImageView ab_isauthentication;
	@ViewById
	ImageView ab_isvip;
	@ViewById
	TextView carusername;
	@ViewById
	TextView carphone;
	@ViewById
	TextView carnumber;
	@ViewById
	TextView carType;
	@ViewById
	TextView weightv;


	/**
	 * Set only in init; QueryCar sends it as a string.
	 */
	private int carId;



	@Override
	@AfterViews
	protected void init() {
		super.setTitle("车辆详情");
		carId = this.getIntent().getIntExtra("carid",0);
		L.i("-----------------------", carId + "");
		QueryCar();
	}


	@Click(R.id.goBack)
	void Returned(){
		goBack();
	}

	@Background
	void QueryCar(){
		// May return null, which SetMessage treats as no data.
		CarDetail cardetail = service.carDetails(String.valueOf(carId), RequestHttpUtil.carDetailUrl);
		SetMessage(cardetail);
	}

	@UiThread
	void SetMessage(CarDetail cardetail){
		if (cardetail != null) {
			int integral = cardetail.getClasses();
			// The map's "size" entry is parsed as the star count; a null map leaves the rating bar
			// unchanged.
			HashMap<String, String> integralSize = WlznStarUtil.getSize(integral);
			if (integralSize != null) {
				int size = Integer.parseInt(integralSize.get("size"));
				wlzn_star.setRating(size);
			}
			carusername.setText(cardetail.getContactName());
			carphone.setText(cardetail.getPhone());
			carnumber.setText(cardetail.getCarNumber());
			// For each of the three badges the grey (_hui) drawable is used when the flag is not
			// true, and the icon_ variant when it is.
			if (cardetail.getIsCer()!=true) {//是否保险
				ab_isinsurance.setBackgroundResource(R.drawable.bao_hui);
			}else{
				ab_isinsurance.setBackgroundResource(R.drawable.icon_ibao);
			}
			if (cardetail.getIsAuth()!=true) {//是否认证
				ab_isauthentication.setBackgroundResource(R.drawable.zheng_hui);
			}else{
				ab_isauthentication.setBackgroundResource(R.drawable.icon_izheng);
			}
			if (cardetail.getIsDHStar()!=true) {//是否星级物流
				ab_isvip.setBackgroundResource(R.drawable.wlzx_hui);
			}else{
				ab_isvip.setBackgroundResource(R.drawable.icon_ivip);
			}
			// Shown as "type/length", for example "厢式/9.6" when the type is 厢式 and the length is
			// 9.6.
			carType.setText(cardetail.getTruckType()+"/"+cardetail.getTruckLength());
			weightv.setText(String.valueOf(cardetail.getLoadLimit()));
		}

	}
}
