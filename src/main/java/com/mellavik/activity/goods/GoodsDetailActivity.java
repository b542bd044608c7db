/*
 * Shows one goods listing and lets an eligible user contact its owner. init reads the id extra (0
 * when absent), shows the progress dialog and fetches the entity in the background. showDetail
 * then runs on the UI thread: it dismisses the dialog, stores the entity in the goods field and in
 * TempParams.goods, and fills the views. The call button relies on that stored entity and on
 * telePhone. It checks super.phone, then role and AuthState read through SPUtils, before either
 * showing TalkDialog and dialing, or showing AuthDialog.
 */
package com.mellavik.activity.goods;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.dialog.AuthDialog;
import com.mellavik.activity.dialog.TalkDialog;
import com.mellavik.activity.user.LoginActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.TempParams;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.service.goodsService.GoodsService;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_goodsdetails)
public class GoodsDetailActivity extends BaseActivity {
	
	@ViewById(R.id.name) TextView  name;
	@ViewById(R.id.place) TextView  place;
	@ViewById(R.id.start_time) TextView  start_time;
	@ViewById(R.id.goods_name) TextView  goods_name;
	@ViewById(R.id.type_size) TextView  type_size;
	@ViewById(R.id.wlzn_star) RatingBar  wlzn_star;
	@ViewById(R.id.goodsnote) TextView  goodsnote;
	@ViewById(R.id.during_city)  TextView during_city;
	@ViewById(R.id.car_isauthentication)  ImageView car_isauthentication;
	@ViewById(R.id.car_isinsurance)  ImageView car_isinsurance;
	@ViewById(R.id.car_isvip)  ImageView car_isvip;
	@ViewById(R.id.goods_image)  ImageView goods_image;
	@ViewById TextView goBack;
	@Bean GoodsService service;
	@ViewById TextView phone;
	
	int id;
	String telePhone;

	Intent intent;
	GoodsEntity goods;
	
	/**
	 * Passed as the type argument to both TalkDialog and AuthDialog.
	 */
	final int type=1;
	
	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}
	
	@Override
	@AfterViews
	public void init() {
		setTitle("货源详情");
		intent = getIntent();
		id = intent.getIntExtra("id", 0);
		
		createDialog.show();
		getCarDetail(id,RequestHttpUtil.goodsDetailUrl);
		
	}
	
	@Background
	void getCarDetail(int id, String url) {
		// Stays null when the service throws, so showDetail still runs and dismisses the progress
		// dialog, leaving the views unfilled.
		GoodsEntity goods=null;
		try {
			goods = service.getGoodsDetail(String.valueOf(id), url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showDetail(goods);
	}

	@UiThread
	void showDetail(GoodsEntity goods) {
		createDialog.dismiss();
		// Assigned even when null; telePhone then stays unset, so an AuthState-1 call attempt
		// reports that no contact was left.
		this.goods = goods;
		if (goods != null) {
			TempParams.goods=goods;
			telePhone=goods.getPhone();
			place.setText(goods.getStartPlace()+"—"+goods.getEndPlace());
			start_time.setText(goods.getAddtime()+"   装货");
			// Weight and unit are joined with no space, e.g. weight 20 and unit "t" display as
			// "20t".
			goods_name.setText(goods.getGoodsName()+"  "+goods.getGoodsWeight()+goods.getUnitType());
			type_size.setText(goods.getTruckType()+"  "+goods.getTruckLength()+"米");
			// The classes string is parsed as an integer score and mapped through
			// WlznStarUtil.getSize; when that returns null the rating bar keeps its layout value.
			int  integral=Integer.parseInt(goods.getClasses());
			HashMap<String, String> map=WlznStarUtil.getSize(integral);
			int size;
			if (map!=null) {
				 size=Integer.parseInt(map.get("size"));
				 wlzn_star.setRating(size);
			}
			if (goods.getNote() != null) {
				goodsnote.setText(goods.getNote());
			}
			String d_city = goods.getDuringCitys();
			
			// Each of the three flags picks between a grey badge drawable and a coloured one.
			if (!goods.isIsCer()) {
				car_isinsurance.setBackgroundResource(R.drawable.bao_hui);
			}
			else {
				car_isinsurance.setBackgroundResource(R.drawable.icon_ibao);
			}

			if (!goods.isIsAuth()) {
				car_isauthentication.setBackgroundResource(R.drawable.zheng_hui);
			}
			else {
				
				car_isauthentication.setBackgroundResource(R.drawable.icon_izheng);
			}
			
			if (!goods.isIsDHStar()) {
				car_isvip.setBackgroundResource(R.drawable.wlzx_hui);
			}
			else {
				car_isvip.setBackgroundResource(R.drawable.icon_ivip);
			}
			
			// The contact name gets a company or individual prefix depending on getIsCompany.
			String showName;
			if(goods.getIsCompany()){
				showName="企业:";
			}else{
				showName="个人:";
			}
			name.setText(showName+goods.getContactName());
			
			
			// An empty via-cities string is replaced by a fixed placeholder text instead of a
			// blank line.
			if (d_city.equals("")) {
				during_city.setText("无");
			}
			else {
				during_city.setText(d_city);
			}
			//初始化图片
			
			String imageURL1 = goods.getGoodsUrl();
			getImage(imageURL1, goods_image);
			
			}

		}
	@Override
	@SuppressLint("NewApi")
	public void getImage(String imageURL,ImageView imageView) {
		// Needs both a URL and a target view; otherwise the default goods drawable is set.
		if(imageURL != null && imageView != null){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
	       .cacheInMemory(true)
	       .bitmapConfig(Bitmap.Config.RGB_565)
	       .build();
			// Loads asynchronously with memory caching and RGB_565 (two bytes per pixel instead of
			// four), and applies the bitmap as the view's background, not its image, once loading
			// completes.
			imageLoader.loadImage(imageURL, options, new SimpleImageLoadingListener() {
				 @Override
				public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage){
					super.onLoadingComplete(imageUri, view, loadedImage);
					Drawable d = new BitmapDrawable(loadedImage);
					imageView.setBackground(d);
				}
				
			});
		}else{
			imageView.setBackgroundResource(R.drawable.icon_huoyuan);
		}
		
	
		
	}
	@Click(R.id.call)
	void goCall() {
		// super.phone is the BaseActivity value compared with the owner's number below. When it is
		// empty, the login notice is shown, LoginActivity is started and this screen closes.
		if (!super.phone.equals("")) {
			int role = Integer.parseInt(SPUtils.get(getApplicationContext(), "role", 0).toString());
			// Only roles 5 and 6 may proceed; any other role gets a toast. Both role and AuthState
			// default to 0 when not stored.
			if(role == 5 || role ==6){
				int authState = Integer.parseInt(SPUtils.get(getApplicationContext(), "AuthState", 0).toString());
				// AuthState 1 leads to the call path and 2 shows AuthDialog. Any other value,
				// including the default 0, does nothing.
				switch (authState) {
				case 1:
					if (telePhone == null || telePhone .equals("")) {
						T.show(getApplicationContext(), "该货主没有留下联系方式", 2);
					} else if(telePhone.equals(super.phone)) {
						T.show(getApplicationContext(), "自己不能与自己交易", 2);
					} else{
						TalkDialog dialog=new TalkDialog(this, type, goods);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
						Window w = dialog.getWindow(); 
						WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				        //设置宽度
				        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				        //设置高度
				        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				        w.setAttributes(lp);
						// The dialog and the ACTION_CALL intent are issued in the same click;
						// ACTION_CALL dials the number directly rather than only opening a dial
						// pad.
						dialog.show();
						Intent in = new Intent(
								Intent.ACTION_CALL, Uri.parse("tel:"
										+ telePhone));
						startActivity(in);
					}
					break;
				case 2:
					AuthDialog dialog= new AuthDialog(telePhone, this,type);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
					Window w = dialog.getWindow(); 
					// Both dialogs are stretched to full width and wrapped height by editing their
					// window attributes before show.
					WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			        //设置宽度
			        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			        //设置高度
			        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			        w.setAttributes(lp);
					dialog.show();
				break;
				}
				
				}else{
					T.show(getApplicationContext(), "您不是车主或物流企业，不能交易", 3);
				}
		}else  {
			T.show(getApplicationContext(), getResources().getString(R.string.loginNotice), 2);
			startActivity(new Intent(this, GetClassUtil.get(LoginActivity.class)));
			finish();   
		}
	}
}
