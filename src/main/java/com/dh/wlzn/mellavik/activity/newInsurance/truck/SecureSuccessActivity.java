/*
 * Shows a completed truck insurance policy from the ResponseTruckSecure extra: a status line, the
 * applicant, costs, discount, policy numbers and dates, and the policy image. The
 * AndroidAnnotations subclass injects the views and then calls init. init reads state before
 * initViews, so the call row and the number dialled both depend on it.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.ShowPicActivity;
import com.dh.wlzn.mellavik.common.utils.FormatPrice;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_baodanmessage)
public class SecureSuccessActivity extends BaseActivity {

	@ViewById
	LinearLayout trafficInfoLayout,commercialInfoLayout,payLayout,bottomLayout,contactLayout,callLayout;
	@ViewById
	ImageView policyImage;
	@ViewById
	TextView statusText,applicantNameText,carNumText,applicationTimeText,trafficCostText,commercialCostText,travelTaxText,totalPremiumText,
	preferentialAmountText,commercialDiscountText,premiumText,trafficPolicyNumText,trafficStartText,trafficEndText,commercialPolicyNumText,
	commercialStartText,commercialEndText;

	/**
	 * Comes from the state extra and defaults to 1. A value of 0 shows the call row, and 0 or 1
	 * picks which phone resource onCallClick dials.
	 */
	private int state;
	/**
	 * Stays empty until a policy arrives with an AdminPhoto; it is reset to empty rather than null
	 * so that onPhotoClick can compare it.
	 */
	String adminPhotoUrl = "";

	@Click(R.id.btn_back)
	void onBackClick(){
		goBack();
	}
	
	@Click(R.id.whole_policy)
	void onPhotoClick(){
		// Opens the full image only once a URL has been loaded.
		if(!adminPhotoUrl.equals("")&&!adminPhotoUrl.isEmpty()){
			Intent intent= new Intent();
			intent.setClass(this, GetClassUtil.get(ShowPicActivity.class));
			intent.putExtra("IMAGE", adminPhotoUrl);
			startActivity(intent);
		}
	}

	@Click(R.id.call_layout)
	void onCallClick(){
		switch (state) {
		case 0:
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ getResources().getString(R.string.insurancePhone))));
			break;
		case 1:
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ getResources().getString(R.string.pa_insurancePhone))));
			break;
		default:
			break;
		}
	}

	private void initViews(){
		
		ResponseTruckSecure responseTruckSecure = (ResponseTruckSecure) getIntent().getSerializableExtra("ResponseTruckSecure");
		if(responseTruckSecure!=null){
			// Only statuses 3 and 4 set a message; any other status leaves statusText unchanged.
			switch (responseTruckSecure.Status) {
			case 3://承保成功等待激活
				statusText.setText("付款成功！等待保单生效！");
				break;
			case 4:
				statusText.setText("恭喜您！您的保单已生效！");
				break;
			default:
				break;
			}
			if(state==0){
				callLayout.setVisibility(View.VISIBLE);
			}
			// The payment row is hidden whenever a policy is shown.
			payLayout.setVisibility(View.GONE);

			applicantNameText.setText(responseTruckSecure.ApplicantName);
			carNumText.setText(responseTruckSecure.CarNum);
			applicationTimeText.setText(responseTruckSecure.ApplicationTime);
			trafficCostText.setText(responseTruckSecure.TrafficCost);
			commercialCostText.setText(responseTruckSecure.CommercialCost);
			travelTaxText.setText(responseTruckSecure.TravelTax);
			totalPremiumText.setText(String.valueOf(responseTruckSecure.TotalPremiun));
			preferentialAmountText.setText(String.valueOf(responseTruckSecure.PreferentialAmount));

			// The rate is a fraction, so 0.15 becomes 15.0 before FormatPrice formats it for the
			// percent label.
			String discountText = FormatPrice.formatPrice(responseTruckSecure.DiscountRate * 100.0);
			commercialDiscountText.setText("商业险费优惠"+discountText +"%");
			premiumText.setText(String.valueOf(responseTruckSecure.Premiun));
			
			trafficPolicyNumText.setText(responseTruckSecure.TrafficPiccNum);
			trafficStartText.setText(responseTruckSecure.TrafficStartTime);
			trafficEndText.setText(responseTruckSecure.TrafficEndTime);

			commercialPolicyNumText.setText(responseTruckSecure.CommercialPiccNum);
			commercialStartText.setText(responseTruckSecure.CommercialStarttime);
			commercialEndText.setText(responseTruckSecure.CommercialEndTime);

			adminPhotoUrl = responseTruckSecure.AdminPhoto;
			if(adminPhotoUrl!=null){
				getImage2(adminPhotoUrl,policyImage);
			}else{
				adminPhotoUrl = "";
			}
		}

	}

	/**
	 * Loads through the shared ImageLoader with memory caching and RGB_565, which uses two bytes
	 * per pixel. The bitmap is set when loading completes; with no URL, the view gets a gray
	 * background.
	 */
	private void getImage2(String imageName,ImageView policyImage){
		if(imageName!=null&&policyImage!=null){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			ImageLoader.getInstance().loadImage(imageName,options,
					new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					policyImage.setImageBitmap(loadedImage);
				}
			});
		}else{
			policyImage.setBackgroundResource(R.color.agray);
		}
	}
	
	@Override
	@AfterViews
	protected void init() {
		setTitle("保单信息");
		// Read before initViews, which relies on it to show the call row.
		state = getIntent().getIntExtra("state", 1);
		initViews();
	}
}
