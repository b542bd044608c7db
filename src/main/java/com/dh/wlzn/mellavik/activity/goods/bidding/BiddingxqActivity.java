/*
 * Shows one goods listing passed in through the launching intent and lets the user bid a price on
 * it, optionally tied to a vehicle picked on another screen. init fills the labels from the
 * GoodsEntity in the "good" extra and applies role-based visibility. handleClick checks the price
 * and gives a ParticipantBid to submitBid, which calls the bid service off the UI thread and
 * passes the service's text reply to showBidResult on the UI thread. The vehicle id from
 * onActivityResult is kept in carnumber and read only when the bid is built, so a vehicle must be
 * picked before confirming or 0 is sent.
 */
package com.dh.wlzn.mellavik.activity.goods.bidding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.car.PubCarRecordActivity;
import com.dh.wlzn.mellavik.activity.dialog.Biddingsuccess;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.bidding.ParticipantBid;
import com.dh.wlzn.mellavik.service.biddingService.ParticipantBidService;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.dh.wlzn.wxpay.EditInputFilter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.bidding_details)
public class BiddingxqActivity extends SlideBackActivity {
	@ViewById
	TextView tvGoodsName;
	@ViewById
	TextView tvContact;
	@ViewById
	TextView tvRoute;
	@ViewById
	EditText etPrice;
	@ViewById
	TextView tvLoadLimit;
	@ViewById
	StarView starView;
	@ViewById
	EditText etCarNumber;
	@ViewById
	TextView tvCarType;
	@ViewById
	ImageView ivInsurance;
	@ViewById
	ImageView ivAuthentication;
	@ViewById
	ImageView ivVip;
	@ViewById
	ImageView ivGoodsPhoto;
	/**
	 * Set once in init from the intent; handleClick later reads its id and publisher phone.
	 */
	private GoodsEntity goods;
	@Bean
	ParticipantBidService bidService;
	@ViewById
    LinearLayout carLookLayout;//竞价-发车登记layout
	@ViewById
    LinearLayout carLayout;//竞价-车牌layout
	@ViewById
	RatingBar ratingBar;//竞价-车船的星级评价
	/**
	 * Id of the vehicle chosen in the picker screen; stays 0 until onActivityResult receives one,
	 * and is sent as the truck id either way.
	 */
	private int carnumber=0;
	/**
	 * Raw text of the price field, captured at each confirm click.
	 */
	String price=null;
	/**
	 * The vehicle field shares this handler, so tapping it opens the picker instead of accepting
	 * typed input.
	 */
	@Click({R.id.b_price,R.id.car_data})
	void handleClick(View v){
		switch (v.getId()) {
		case R.id.b_price://确认出价
			price=etPrice.getText().toString();
			// The stored phone defaults to the text "null" when none is saved, so the comparison
			// below is against that text, not a null reference.
			String myPhone=(String) SPUtils.get(this, "Phone","null");
			// Checks run in order: own listing, empty price, zero price; the first that fails
			// shows a toast and leaves the switch without sending anything.
			if(goods.getPhone().equals(myPhone)){
				//发布此货单的手机号和用户的手机号相等
				T.show(getApplicationContext(), "不能和自己交易", 3);
				break;
			}
			if(price==null || price.isEmpty()){
				T.show(getApplicationContext(), "请输入竞价价格", 3);
				break;
			}
			// Compares the parsed number, so input such as "0.00" is rejected as well as "0".
			if(Double.parseDouble(price)==0){
				T.show(getApplicationContext(), "竞价价格不能为0", 3);
				break;
			}
			ParticipantBid bid=new ParticipantBid();
			bid.setGoodsId(goods.getId());
			// The same text already parsed in the zero check above, so this parse matches that
			// value.
			try {
				bid.setPrice(Double.parseDouble(price));
			} catch (Exception e) {
			}
			bid.setTruckId(carnumber);
			bid.setDeviceType(4);
			// Returns at once; the reply arrives later through showBidResult.
			submitBid(bid,RequestHttpUtil.ParticipantBid);
			break;
		case R.id.car_data:
			Intent intent = new Intent();
			intent.putExtra("showView", "add_cars");
			intent.setClass(this, GetClassUtil.get(PubCarRecordActivity.class));
			// Request code 1000 is the one onActivityResult matches, together with result code
			// 1001.
			startActivityForResult(intent, 1000);
			break;
		default:
			break;
		}
	}
	@Background
	void submitBid(ParticipantBid model, String url) {
		String result=bidService.getPriceResult(model, url);
		showBidResult(result);
	}
	@UiThread
	void showBidResult(String result) {
		if(result.equals("2")){
			Biddingsuccess dialog=new Biddingsuccess(this);
			// Requested before show, since Android only accepts window features before the
			// dialog's content is set up.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so back presses and outside taps do not dismiss it.
			dialog.setCancelable(false);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			// The dialog spans the full screen width, and its height fits its content.
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			dialog.show();
		}else{
			T.show(getApplicationContext(), result, 3);
			finish();
		}
	}
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
		// Runs after goBack, with the price field as the view whose keyboard is closed.
		KeyBoardUtils.closeKeybord(etPrice, this);
	}
	/**
	 * Role comes from preferences with default 0; roles 5 and 6 show or hide the plate layout, 7
	 * and 8 hide the dispatch-registration layout, and any other role leaves both as laid out.
	 */
	void updateViewsByRole() {
		int role = (Integer) SPUtils.get(this, "role", 0);
		switch (role) {
		case 5:
	         carLayout.setVisibility(View.VISIBLE);
			break;
		case 6:
			carLayout.setVisibility(View.GONE);
			break;
		case 7:
			carLookLayout.setVisibility(View.GONE);
			break;
        case 8:
			carLookLayout.setVisibility(View.GONE);
			
			break;
		
		}
	}
	@Override
	@AfterViews
	protected void init() {
		setTitle("竞价详情");
		Intent intent=getIntent();
		// The listing must arrive as the Serializable extra "good"; every line below dereferences
		// it.
		goods=(GoodsEntity) intent.getSerializableExtra("good");
		tvRoute.setText(goods.getStartPlace() +"—"+ goods.getEndPlace());
		tvGoodsName.setText(goods.getGoodsName());
		tvLoadLimit.setText(goods.getGoodsWeight().toString() + goods.getUnitType());
		
		// getClasses holds the star count as text, e.g. "3" draws three stars; non-numeric text
		// makes parseInt throw NumberFormatException.
		int starCount =Integer.parseInt(goods.getClasses());
		starView.setimgSize(starCount);
		if (goods.isIsCer() == false) {
			ivInsurance.setVisibility(View.GONE);
		} else {
			ivInsurance.setVisibility(View.VISIBLE);
			ivInsurance.setBackgroundResource(R.drawable.icon_ibao);
		}
		if (goods.isIsAuth() == false) {
			ivAuthentication.setVisibility(View.GONE);
		} else {
			ivAuthentication.setVisibility(View.VISIBLE);
			ivAuthentication.setBackgroundResource(R.drawable.icon_izheng);
		}
		if (goods.isIsDHStar() == false) {
			ivVip.setVisibility(View.GONE);
		} else {
			ivVip.setVisibility(View.VISIBLE);
			ivVip.setBackgroundResource(R.drawable.icon_ivip);
		}

		// Prefixes the contact name with a personal or company label depending on the publisher
		// type.
		if (goods.getIsCompany()==false) {
			tvContact.setText("个人:" + goods.getContactName());
		} else {
			tvContact.setText("企业:" + goods.getContactName());
		}
		
		//货物图片大小100X100
		ImageSize targetSize = new ImageSize(100, 100);
		String uri=goods.getGoodsUrl();
		
		// A null or empty URL skips loading, leaving ivGoodsPhoto as the layout defines it.
		if (uri!=null && !uri.equals("")) {
			// Cached in memory, and decoded as RGB_565, which uses 2 bytes per pixel instead of
			// the 4 of ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			// The image is decoded near the 100x100 target and set in the callback, not bound to
			// the view directly.
			ImageLoader.getInstance().loadImage(uri, targetSize, options, new SimpleImageLoadingListener() {
			
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					
					super.onLoadingComplete(imageUri, view, loadedImage);
					ivGoodsPhoto.setImageBitmap(loadedImage);
					
				}
			});
		}
		
		updateViewsByRole();
		// The filter is built with the value 99999.99, the number 2 and a message saying a bid may
		// not exceed one hundred thousand yuan.
		InputFilter[] filters ={new EditInputFilter(getApplicationContext(), 99999.99, 2, "出价不超过十万元")};
		etPrice.setFilters(filters);
	}
	
	/**
     * 获取返回车辆数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request 1000 with result 1001 is handled; a missing car leaves the
        // earlier choice in place.
        if (requestCode == 1000){
            switch (resultCode){
                case 1001:
                    CarEntity car = (CarEntity) data.getSerializableExtra("cars");
                    if (car!=null){
                        // The id sent with the bid and the plate shown are updated together, so
                        // they always refer to the same vehicle.
                        carnumber= car.getId();
                        etCarNumber.setText(car.getCarNumber());
                    }
                    break;
            }
        }
    }
}
