/*
 * Shows one goods posting. init reads the posting id from the launching intent, shows the loading
 * dialog and fetches the entity in the background, and showGoodsDetail then fills the text views,
 * badges, star count and picture on the UI thread. The loaded entity is kept in goods and also put
 * in TempParams.goods; sharing, the picture viewer, the trade request and contacting the owner
 * read it later. Contacting checks role and authentication values read through SPUtils before it
 * dials the owner's phone. The owner's user id comes first from the intent and is replaced by the
 * loaded entity's UserId; it is passed to the enterprise detail screen.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.common.ShowPicActivity;
import com.dh.wlzn.mellavik.activity.dialog.AuthDialog;
import com.dh.wlzn.mellavik.activity.dialog.TalkDialog;
import com.dh.wlzn.mellavik.activity.goodsEnterprise.EnterpriseDetailActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.ApplyTradeActivity;
import com.dh.wlzn.mellavik.activity.qrcode.DHshare;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_goodsdetails)
public class GoodsDetailActivity extends SlideBackActivity {

	@ViewById
	TextView startPlaceView;
	@ViewById
	TextView endPlaceView;
	@ViewById
	TextView shipmentTimeView;
	@ViewById
	TextView contactView;
	@ViewById
	TextView headerView;
	@ViewById
	TextView statusView;
	@ViewById
	TextView noteView;
	@ViewById
	TextView expectPriceView;
	@ViewById
	TextView goodsInfoView;
	@ViewById
	TextView truckInfoView;
	@ViewById
	TextView infoView;
    @ViewById
    TextView expectTruckTypeView;
    @ViewById
    TextView expectTruckLengthView;
	@ViewById
	TextView duringCitysView;
	@ViewById
	ImageView goodsImage;
	@ViewById
	ImageView certBadge;
	@ViewById
	ImageView authBadge;
	@ViewById
	ImageView starBadge;
	@ViewById
	RatingBar ratingBar;
	@ViewById
	Button tradeButton;
	@ViewById
	Button contactButton;
	@ViewById
	StarView starView;
	@ViewById
	LinearLayout detailLayout;
	@ViewById
	LinearLayout enterpriseLayout;

	/**
	 * Filled from the id and disButton extras in init; a flag of 1 hides both the trade and the
	 * contact button.
	 */
	int goodsId;
	int hideButtonsFlag;
	/**
	 * Passed as the state argument to both TalkDialog and AuthDialog.
	 */
	final int defaultState = 1;
	Intent launchIntent;

	GoodsEntity goods;
	String contactPhone;
	/**
	 * Starts as the userid extra and is overwritten with the entity's UserId once a load succeeds.
	 */
	private int userid;
	
	@Bean
	GoodsService goodsService;

	@Background
	void loadGoodsDetail(int goodsId, String url) {
		GoodsEntity goodsEntity = null;
		// Any Exception from the service is printed and leaves the entity null, so showGoodsDetail
		// still runs and the loading dialog is still dismissed.
		try {
			goodsEntity = goodsService.getGoodsDetail(String.valueOf(goodsId),
					url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		showGoodsDetail(goodsEntity);
	}

	@UiThread
	void showGoodsDetail(GoodsEntity v) {
		// Dismissed before the null check, so a failed load closes the dialog and leaves the views
		// unfilled.
		createDialog.dismiss();
		goods = v;
		if (v != null) {
			// An unpublished posting cannot be traded from here; this method hides the trade
			// button but never shows it again.
			if(!v.Published) {
				tradeButton.setVisibility(View.GONE);
			}
			TempParams.goods = v;
			contactPhone = v.getPhone();
			userid = v.UserId;//进入货主详情
			startPlaceView.setText(v.getStartPlace());
			endPlaceView.setText(v.getEndPlace());
			shipmentTimeView.setText("装货时间 " + v.getShipmentTime());
			goodsInfoView.setText(v.getGoodsName() + "  "
					+ v.getGoodsWeight() + v.getUnitType());
			truckInfoView.setText(v.getTruckType() + "  "
					+ v.getTruckLength() + "米");
			// "面议" is shown as it is; any other price gets a yuan suffix, so "300" becomes "300元".
			if (v.getExpectationPrice().equals("面议")) {
				expectPriceView.setText(v.getExpectationPrice());
			} else {
				expectPriceView.setText(v.getExpectationPrice() + "元");
			}
            // Both expected values must be present; the two unlimited labels keep their text, and
            // other lengths get a metre suffix, so "9.6" becomes "9.6米".
            if (v.ExpectationTruckType != null && v.ExpectationTruckLength !=null ) {
                expectTruckTypeView.setText(v.ExpectationTruckType);
                if (v.ExpectationTruckLength.equals("尺寸不限") || v.ExpectationTruckLength.equals("不限")) {
                    expectTruckLengthView.setText(v.ExpectationTruckLength);
                } else {
                    expectTruckLengthView.setText(v.ExpectationTruckLength + "米");
                }
            }

			// getClasses must hold an integer string such as "3", which sets three stars; parseInt
			// throws NumberFormatException on anything else.
			int star = Integer.parseInt(v.getClasses());
			starView.setimgSize(star);// 设置星级
			String note = v.getNote();
			if (note != null) {
				noteView.setText(note);
			}
			String duringCitys = v.getDuringCitys();
			// Each badge is shown with its icon only when its flag is true, and hidden otherwise.
			if (v.isIsCer() == false) {
				certBadge.setVisibility(View.GONE);
			} else {
				certBadge.setVisibility(View.VISIBLE);
				certBadge.setBackgroundResource(R.drawable.icon_ibao);
			}
			if (v.isIsAuth() == false) {
				authBadge.setVisibility(View.GONE);
			} else {
				authBadge.setVisibility(View.VISIBLE);
				authBadge.setBackgroundResource(R.drawable.icon_izheng);
			}
			if (v.isIsDHStar() == false) {
				starBadge.setVisibility(View.GONE);
			} else {
				starBadge.setVisibility(View.VISIBLE);
				starBadge.setBackgroundResource(R.drawable.icon_ivip);
			}
			String name = "个人:";
			if (v.getIsCompany()) {
				name = "企业:";
			}
			// The enterprise row is clickable only for company owners; the enterprise text has its
			// own click handler, which does not check this.
			if (v.getIsCompany()) {
				enterpriseLayout.setClickable(true);
			} else {
				enterpriseLayout.setClickable(false);
			}
			contactView.setText(name + v.getContactName());
			// An empty value keeps whatever text the view already has.
			if (!duringCitys.equals("")) {
				duringCitysView.setText(duringCitys);
			}
			getImage(v.getGoodsUrl(), goodsImage);

		}
	}

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}
	
	@Click(R.id.goodsShare)
	void onShareClicked() {
		// Does nothing until a load has succeeded, since the share screen needs the goods id.
		if (goods == null) {
			return;
		}
		Intent GoodsShare=new Intent();
		GoodsShare.setClass(getApplicationContext(),GetClassUtil.get(DHshare.class));
		GoodsShare.putExtra("goodsdetail", "show");
		GoodsShare.putExtra("goodsid",goods.getId());
		startActivity(GoodsShare);
	}
	
	@Click(R.id.enterpriseLayout)
	void onEnterpriseClicked() {
		Intent userDetail = new Intent();
		userDetail.putExtra("userId", userid);
		userDetail.putExtra("showdeatil", "show");
		userDetail.setClass(getApplicationContext(), GetClassUtil.get(EnterpriseDetailActivity.class));
		startActivity(userDetail);
	}
	
	@Click(R.id.enterpriseText)
	void onEnterpriseNameClicked() {
		Intent userDetail = new Intent();
		userDetail.putExtra("userId", userid);
		userDetail.putExtra("showdeatil", "show");
		userDetail.setClass(this, GetClassUtil.get(EnterpriseDetailActivity.class));
		startActivity(userDetail);
	}

	@Click(R.id.btnApply)
	void onApplyTradeClicked() {
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		// Sends the whole entity as a serializable extra under "goods".
		extras.putSerializable("goods", goods);
		intent.putExtras(extras);
		intent.setClass(this, GetClassUtil.get(ApplyTradeActivity.class));
		startActivity(intent);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void getImage(String url, final ImageView imageView) {
		// A missing url falls back to the default goods picture.
		if (url == null || imageView == null) {
			imageView.setBackgroundResource(R.drawable.default_goods);
		} else {
			// Loaded images are cached in memory and decoded as RGB_565, which uses two bytes per
			// pixel instead of four.
			final DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			imageLoader.loadImage(url, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					// The bitmap is set as the view's background, the same place the default
					// picture uses.
					if (loadedImage != null) {
						Drawable drawable = new BitmapDrawable(loadedImage);
						imageView.setBackground(drawable);
					}
				}
			});
		}
	}

	@Click(R.id.contactBtn)
	void onContactClicked() {
		// phone is inherited; an empty value shows the login notice, opens the login screen and
		// closes this one.
		if (!phone.equals("")) {
			// Only roles 5 and 6 may make contact. Within them, AuthState 1 places the call, 2
			// opens the authentication dialog, and any other state does nothing.
			switch (Integer.parseInt(SPUtils.get(getApplicationContext(),
					"role", 0).toString())) {
			case 5:
			case 6:
				switch (Integer.parseInt(SPUtils.get(getApplicationContext(),
						"AuthState", 0).toString())) {
				case 1:
					if (contactPhone != null && !contactPhone.equals("")) {
						// Matching the user's own phone stops a user from trading with themself.
						if (contactPhone.equals(phone)) {
							T.show(getApplicationContext(), "自己不能与自己交易",
									2);
						} else {
							TalkDialog dialog = new TalkDialog(
									GoodsDetailActivity.this, defaultState,
									goods);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							WindowManager.LayoutParams layoutParams = dialog.getWindow()
									.getAttributes();
							layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
							layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
							dialog.getWindow().setAttributes(layoutParams);
							// The talk dialog is shown and the call is started straight after,
							// without waiting for the dialog.
							dialog.show();
							startActivity(new Intent(
									Intent.ACTION_CALL,
									Uri.parse("tel:" + contactPhone)));
						}
					} else {
						T.show(getApplicationContext(), "该货主没有留下联系方式",
								2);
					}
					break;
				case 2:
					// 货物交易弹框提示
					AuthDialog authDialog = new AuthDialog(contactPhone, GoodsDetailActivity.this, defaultState);
					authDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					WindowManager.LayoutParams authDialoglp = authDialog.getWindow()
							.getAttributes();
					authDialoglp.width = WindowManager.LayoutParams.MATCH_PARENT;
					authDialoglp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					authDialog.getWindow().setAttributes(authDialoglp);
					authDialog.show();
					break;
				}
				break;
			default:
				T.show(getApplicationContext(), "您不是车主或物流企业，不能交易",
						3);
				break;

			}
		} else {
			T.show(getApplicationContext(),
					getResources().getString(R.string.loginNotice),
					2);
			startActivity(new Intent(this, GetClassUtil.get(LoginActivity.class)));
			finish();
		}
	}
	
	@Click(R.id.goodsImage)
	void onImageClicked() {
		if(goods!=null){
			// Opens the full-size viewer only when the picture url is non-empty.
			if(goods.getGoodsUrl()!=null
					&&!goods.getGoodsUrl().equals("") ){
				Intent show = new Intent();
				show.putExtra("IMAGE", goods.getGoodsUrl());
				show.setClass(this, GetClassUtil.get(ShowPicActivity.class));
				startActivity(show);
			}
			
		}
		
	}

	@Override
	@AfterViews
	public void init() {
		// 设置标题
		setTitle("货物详情");

		launchIntent = getIntent();

		headerView.setVisibility(View.VISIBLE);
		// A missing extra defaults to 0 for the posting id, the owner id and the hide flag.
		goodsId = launchIntent.getIntExtra("id", 0);
		userid = launchIntent.getIntExtra("userid", 0);
		hideButtonsFlag = launchIntent.getIntExtra("disButton", 0);
		if (hideButtonsFlag == 1) {
			tradeButton.setVisibility(View.GONE);
			contactButton.setVisibility(View.GONE);
		}

		// 显示加载等待动画
		createDialog.show();
		// The loading dialog shown just before is closed by showGoodsDetail when the background
		// load returns.
		loadGoodsDetail(goodsId, RequestHttpUtil.goodsDetailUrl);
	}

}
