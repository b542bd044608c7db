/*
 * Shows the policy after payment on the same layout as BaodanActivity. The button, time and submit
 * rows are hidden, but the price row stays. Name, plate, time and the cost figures come from a
 * ResponseTruckSecure extra; without it the views keep their layout defaults.
 */
package com.mellavik.activity.newInsurance.truck;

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
public class PaySuccessActivity extends BaseActivity {

	@ViewById
	LinearLayout ll_btn, ll_time, ll_submit, ll_price;
	@ViewById
	TextView tv_message, tv_name, tv_carnum, tv_time, tv_discount, tv_premiun, tv_discountPrice, tv_totalPrice,
			tv_commercialCost, tv_trafficCost, tv_travelTax;

	@Click(R.id.ab_back)
	void back() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("保单信息");
		initViews();
	}

	private void initViews() {
		tv_message.setText("付款成功！等待保单生效！");
		ll_btn.setVisibility(View.GONE);
		ll_time.setVisibility(View.GONE);
		// Unlike BaodanActivity, the price row stays visible because this screen fills in the
		// costs.
		ll_submit.setVisibility(View.GONE);

		ResponseTruckSecure responseTruckSecure = (ResponseTruckSecure) this.getIntent().getSerializableExtra(
				"ResponseTruckSecure");
		if (responseTruckSecure != null) {
			tv_name.setText(responseTruckSecure.ApplicantName);
			tv_carnum.setText(responseTruckSecure.CarNum);
			tv_time.setText(responseTruckSecure.ApplicationTime);

			// These three values go to setText as they are, while the totals below go through
			// String.valueOf first.
			tv_trafficCost.setText(responseTruckSecure.TrafficCost);
			tv_commercialCost.setText(responseTruckSecure.CommercialCost);
			tv_travelTax.setText(responseTruckSecure.TravelTax);
			tv_totalPrice.setText(String.valueOf(responseTruckSecure.TotalPremiun));
			tv_discountPrice.setText(String.valueOf(responseTruckSecure.PreferentialAmount));
			// The rate is placed between the text and a percent sign: a DiscountRate of 15 shows
			// "商业险费优惠15%".
			tv_discount.setText("商业险费优惠" + responseTruckSecure.DiscountRate + "%");
			tv_premiun.setText(String.valueOf(responseTruckSecure.Premiun));
		}
	}
}
