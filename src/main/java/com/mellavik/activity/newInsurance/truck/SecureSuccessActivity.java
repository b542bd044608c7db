/*
 * Shows the details of a paid truck policy, taken from the ResponseTruckSecure extra of the
 * starting intent, and offers a button that calls the insurance phone number. AndroidAnnotations
 * generates a subclass that binds the @ViewById fields by their names and then runs init, so the
 * fields can be used from init onward.
 */
package com.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_baodanmessage)
public class SecureSuccessActivity extends BaseActivity {
	
	@ViewById LinearLayout btn_call;
	@ViewById TextView tv_message;
	@ViewById LinearLayout ll_submit;
	@ViewById LinearLayout ll_time;
	@ViewById LinearLayout ll_price;
	@ViewById LinearLayout ll_btn;

	@Click(R.id.btn_back)
	void back(){
		goBack();
	}
	
	
	@ViewById
	TextView tv_name,tv_carnum,tv_time,tv_trafficCost,tv_commercialCost,tv_travelTax,tv_totalPrice,tv_discountPrice,tv_discount;
	@ViewById
	TextView tv_premiun,tv_trafficPiccNum,tv_trafficStartTime,tv_trafficEndTime;
	@ViewById
	TextView tv_commercialPiccNum,tv_commercialStarttime,tv_commercialEndTime;
	@AfterViews
	protected void init() {
		setTitle("保单信息");
		initViews();
	}

	private void initViews() {
		tv_message.setText("付款成功！等待保单生效！");
		// The policy layout is reused here with its submit area hidden.
		ll_submit.setVisibility(View.GONE);
		ResponseTruckSecure secure =(ResponseTruckSecure) getIntent().getSerializableExtra("ResponseTruckSecure");
		// Without the extra, every field keeps the text set in the layout.
		if (null != secure) {
			tv_name.setText(secure.ApplicantName);
			tv_carnum.setText(secure.CarNum);
			tv_time.setText(secure.ApplicationTime);
			tv_trafficCost.setText(secure.TrafficCost);
			tv_commercialCost.setText(secure.CommercialCost);
			tv_travelTax.setText(secure.TravelTax);
			// These values are converted to text first, because an int passed straight to setText
			// would be read as a string resource id.
			tv_totalPrice.setText(String.valueOf(secure.TotalPremiun));
			tv_discountPrice.setText(String.valueOf(secure.PreferentialAmount));
			tv_discount.setText("商业险费优惠"+secure.DiscountRate+"%");
			tv_premiun.setText(String.valueOf(secure.Premiun));
			tv_trafficPiccNum.setText(secure.TrafficPiccNum);
			tv_trafficStartTime.setText(secure.TrafficStartTime);
			tv_trafficEndTime.setText(secure.TrafficEndTime);
			tv_commercialPiccNum.setText(secure.CommercialPiccNum);
			tv_commercialStarttime.setText(secure.CommercialStarttime);
			tv_commercialEndTime.setText(secure.CommercialEndTime);
		}
	}

	@Click(R.id.btn_call)
	 void call()  
    {   
     // ACTION_CALL places the call directly instead of opening the dialer, and it needs the
     // CALL_PHONE permission.
     Intent intent =new Intent("android.intent.action.CALL",Uri.parse("tel:" +getResources().getString(R.string.insurancePhone)));   
     startActivity(intent);  
    }
}
