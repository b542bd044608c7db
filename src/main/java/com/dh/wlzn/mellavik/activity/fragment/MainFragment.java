package com.dh.wlzn.mellavik.activity.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dh.wlzn.mellavik.activity.bidding.GoodsBiddingActivity;
import com.dh.wlzn.mellavik.activity.car.OnlineCarsActivity;
import com.dh.wlzn.mellavik.activity.car.SearchCarActivity;
import com.dh.wlzn.mellavik.activity.car.SendCarActivity;
import com.dh.wlzn.mellavik.activity.goods.SearchGoodsActivity;
import com.dh.wlzn.mellavik.activity.goods.SendgoodsActivity;
import com.dh.wlzn.mellavik.activity.goodsEnterprise.GoodsEnterpriseActivity;
import com.dh.wlzn.mellavik.activity.map.MapActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.InsuranceMainActivity;
import com.dh.wlzn.mellavik.activity.qrcode.QRcodeActivity;
import com.dh.wlzn.mellavik.activity.receivegoods.ReceiveGoodsActivity;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.GetMainNumber;
import com.dh.wlzn.mellavik.entity.UnreadMessage;
import com.dh.wlzn.mellavik.entity.aera.AeraEntity;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.biddingService.UnreadMessageService;
import com.dh.wlzn.mellavik.service.carService.MainNumberService;
import com.dh.wlzn.mellavik.service.commonService.AeraService;
import com.dh.wlzn.mellavik.service.commonService.ImageAdvertisementService;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.view.BadgeView;
import com.dh.wlzn.mellavik.view.advertisement.ImageCycleView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EFragment(R.layout.fragment_main)
public class MainFragment extends Fragment {

	@Bean
	UnreadMessageService urservice;

	@Bean
	MainNumberService service;
    
	@Bean
	ImageAdvertisementService imageService;
	
    
	@ViewById(R.id.ad_view)
	ImageCycleView mAdView; // 轮播图
	@ViewById(R.id.goodding_image)
	ImageView goodding_image;

	//当前货源
    @ViewById(R.id.current_goods) 
    TextView current_goods;
	//当前车源
    @ViewById(R.id.current_cars)
    TextView current_cars;
    
    //平台车辆    
    @ViewById(R.id.onlinecar)
    TextView onlinecar;
   
    //货源
    @ViewById
    PercentRelativeLayout top_left;
    
    //发布货源
    @ViewById
    PercentRelativeLayout top_layoutone_right;
    
    //接收货源
    @ViewById
    PercentRelativeLayout  bottom_layoutone_right;
    
    //竞价大厅
    @ViewById
    PercentRelativeLayout bottom_layouttwo_right;
   
    //发布车辆
    @ViewById
    PercentRelativeLayout center_layoutone_right;

  //中央车源   
    @ViewById
    PercentRelativeLayout centre;
    
  //平台车辆
    @ViewById
    PercentRelativeLayout centerbottom_layoutone_right;
        
  //表白险
    @ViewById
    PercentRelativeLayout centerbottom_layouttwo_right;

    
   private BadgeView bad; // 消息的未读数量
   private UnreadMessage unread;
   
   //存储sp中的关于登录的标识
   String isLogin = "";
   

	@AfterViews
	void init() {
		// These views come from the host activity's layout, not this fragment's. The badge stays
		// hidden until unread data shows it, and more stays hidden.
		bad = (BadgeView)getActivity().findViewById(R.id.message);
		bad.setVisibility(View.GONE);
		more = (ImageButton)getActivity().findViewById(R.id.more);
		more.setVisibility(View.GONE);
		
		// Login state is read once here. An empty stored Phone means logged out, and a later login
		// is not seen until this view is recreated.
		String phone = (String) SPUtils.get(getActivity().getApplicationContext(), "Phone", "");
		isLogin = phone;
		Log.i("phone", isLogin+"加载首页"); //为空的时候字符串"" 
		//查询货源，车源数量
		getCar();
		//查询信息数据
		getUnreadMessage();
		//查询轮播图片路径
		getImageUrl();
		//查询地区列表
		queryAera();
	}

	/**
	 * 查询未读消息数量 子线程
	 */
	@Background
	void  getUnreadMessage(){
		unread = urservice.getUnread(RequestHttpUtil.UnreadMessage);
		ChangeBiddingImg(unread);
	}
	@UiThread
	void ChangeBiddingImg(UnreadMessage unread){
		if (unread != null) {
			// The icon turns red when either bidding count is non-zero and is never reset here.
			if((unread.getParticipantUnreadNumber()!=0)||(unread.getSponsorUnreadNumber()!=0)){
				goodding_image.setImageResource(R.drawable.icon_biddingred);
			}
			int msgCount = unread.getMessageUnreadNumber();
			// The badge appears only for a positive count; zero leaves it hidden.
			if(msgCount>0){
				bad.setText(String.valueOf(msgCount));
				bad.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Background
	void getImageUrl(){
		ArrayList<String> mImageUrl = imageService.getImageUrl("http://jk1.freight.example/Banner/json");
		// A null list leaves the carousel without images.
		if(mImageUrl!=null){
			setImage(mImageUrl);
		}
	}
	@UiThread
	void setImage(ArrayList<String> list){
		mAdView.setImageResources(list, null, mAdCycleViewListener);
	}
	

	@Background
	void getCar(){
		GetMainNumber maincar= service.getGetMainNumberResult(RequestHttpUtil.GetMainNumber);
		showMaincar(maincar);
	}
	
	@UiThread
	void showMaincar(GetMainNumber maincar ){
		// A null response or a failed view update ends in the catch and leaves the counts as they
		// were.
		try{
			String goodsdata = "<html><font>当前货源 <font ><b>"+maincar.GoodNumber+"</b></font> 条</font></html>";
	        String carsdata = "<html><font>当前车源 <font ><b>"+maincar.TruckNumber+"</b></font> 辆</font></html>";
			// Integer division shows whole ten-thousands, e.g. 123456 vehicles prints as 12 万辆.
			int onlinecar = maincar.TruckInfoNumber/10000;
	        String onlinecars = "<html><font>平台车辆 <font color='red'><b>"+onlinecar+"</b></font> 万辆</font></html>";
	        current_goods.setText(Html.fromHtml(goodsdata)); 
	        current_cars.setText(Html.fromHtml(carsdata));
	        this.onlinecar.setText(Html.fromHtml(onlinecars));
	  }catch(Exception e){
		   
	   }
	}
	
	
	@Background
	void login(User user){
		LoginService loginService = new LoginService();
		 try {
			// The login result is not used here; exceptions are only printed.
			loginService.login(user,RequestHttpUtil.loginUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 给当前页面加动画
	 */
	ImageButton more;
	/**
	 * A tile reacts to presses only when its id is in this list, and the switch below can navigate
	 * only for ids listed here too.
	 */
	@Touch({2131428028, 2131428033, 2131428036, 2131428038, 2131428041, 2131428046, 2131428049, 2131428053,
		    2131428056, 2131428058, 2131428060, 2131428062})
	void clicks(MotionEvent event,View v){
		// A press shrinks the tile to 95% around its centre in 200 ms, and fillAfter holds that
		// size until the release animation brings it back to 100%.
		Animation scaleAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);// 设置动画
		Animation endAnimation = new ScaleAnimation(0.95f, 1f, 0.95f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);// 设置动画
		scaleAnimation.setDuration(200);// 设置动画持续时间
		scaleAnimation.setFillAfter(true);
		endAnimation.setDuration(200);// 设置动画持续时间
		endAnimation.setFillAfter(true);
		// Navigation fires only on ACTION_UP. ACTION_CANCEL just restores the scale, so a
		// cancelled gesture opens nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.startAnimation(scaleAnimation);
			break;
		case MotionEvent.ACTION_UP:
			v.startAnimation(endAnimation);
			  // role is 0 when unset. Role 5 may not publish goods, and roles 7 and 8 may not
			  // publish cars. The role is checked before login, so these users get the refusal
			  // even when logged out.
			  int role = (Integer) SPUtils.get(getActivity(), "role", 0);
			switch (v.getId()) {
			
			case R.id.top_left: //查询货源
				startActivity(new Intent(getActivity(),GetClassUtil.get(SearchGoodsActivity.class)));
				break;
			case R.id.top_layoutone_right: //发布货源
				if(role == 5){ //没有权限
					T.show(getActivity(), "你无权发布货源",3);
				}else{
					// Logged-out users get the login notice and are sent to the login screen
					// instead.
					if(!isLogin.equals("")){
						startActivity(new Intent(getActivity(),GetClassUtil.get(SendgoodsActivity.class)));
					}else{
						T.show(getActivity(), getResources().getString(R.string.loginNotice), 2);
						startActivity(new Intent(getActivity(),GetClassUtil.get(LoginActivity.class)));
					}
					
				}
				break;
			case R.id.bottom_layoutone_right: ///接收货源
				startActivity(new Intent(getActivity(),GetClassUtil.get(ReceiveGoodsActivity.class)));
				break;
			case R.id.bottom_layouttwo_right: //竞价大厅
				if(!isLogin.equals("")){
					startActivity(new Intent(getActivity(),GetClassUtil.get(GoodsBiddingActivity.class)));
				}else{
					T.show(getActivity(), getResources().getString(R.string.loginNotice), 2);
					startActivity(new Intent(getActivity(),GetClassUtil.get(LoginActivity.class)));
				}
				
				break;
			case R.id.centre: //查询车源
				 startActivity(new Intent(getActivity(),GetClassUtil.get(SearchCarActivity.class)));
				 break;
			case R.id.center_layoutone_right: //发布车源
				if(role == 7||role == 8){ //没有权限
					T.show(getActivity(), "你无权发布车源",3);
				}else{
					if(!isLogin.equals("")){
						startActivity(new Intent(getActivity(),GetClassUtil.get(SendCarActivity.class)));
					}else{
						T.show(getActivity(), getResources().getString(R.string.loginNotice), 2);
						startActivity(new Intent(getActivity(),GetClassUtil.get(LoginActivity.class)));
					}
				}
				break;
			case R.id.centerbottom_layoutone_right: //平台车辆
				startActivity(new Intent(getActivity(),GetClassUtil.get(OnlineCarsActivity.class)));
				break;
			case R.id.centerbottom_layouttwo_right: //表白险
				if(!isLogin.equals("")){
					 Intent intent=new Intent();  
					  intent.setClass(getActivity(),GetClassUtil.get(InsuranceMainActivity.class));  
					  startActivity(intent);
				}else{
					T.show(getActivity(), getResources().getString(R.string.loginNotice), 2);
					startActivity(new Intent(getActivity(),GetClassUtil.get(LoginActivity.class)));
				}
				
				break;
			case R.id.bottom_layoutone://二维码扫描
				startActivity(new Intent(getActivity(),GetClassUtil.get(QRcodeActivity.class)));
				break; 
			case R.id.bottom_layouttow://定位服务
				startActivity(new Intent(getActivity(),GetClassUtil.get(MapActivity.class)));
				break;
			case R.id.bottom_layoutthree://货运企业
				startActivity(new Intent(getActivity(),GetClassUtil.get(GoodsEnterpriseActivity.class)));
				break;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			v.startAnimation(endAnimation);
			break;
		}
	}

	/**
	 * 轮播图片监听
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		public void onImageClick(int position, View imageView) {
			// Every banner opens the same site, whatever the position.
			Uri uri = Uri.parse("http://www.freight.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

		public void displayImage(String imageURL, final ImageView imageView) {

			// Decodes near 100x100 and uses RGB_565, two bytes per pixel instead of four for
			// ARGB_8888.
			ImageSize mImageSize = new ImageSize(100, 100); // 初始化图片的大小
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().loadImage(imageURL, mImageSize, options,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// loadImage binds no view, so the bitmap is set on the carousel's
							// ImageView here.
							imageView.setImageBitmap(loadedImage);
						}

					});

		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		/**
		 * 暂停轮播
		 */
		mAdView.pushImageCycle();
	}

	@Override
	public void onPause() {
		// The carousel runs only between onResume and onPause; onDestroy stops it again.
		super.onPause();
		/**
		 * 暂停轮播
		 */
		mAdView.pushImageCycle();
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 开始循环转动
		 */
		mAdView.startImageCycle();
	}
	
    /**
     * 缓存base64
     */
    public void saveProduct(BaseLoginResponse productBase64) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences productPreference = getActivity().getSharedPreferences("base64",
                0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            // Java serialization, so BaseLoginResponse must be Serializable; otherwise the
            // IOException is caught and nothing is saved. Base64 turns the bytes into a string
            // SharedPreferences can hold.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(productBase64);
            String productBase64Str = new String(Base64.encodeBase64(baos
                    .toByteArray()));
            SharedPreferences.Editor editor = productPreference.edit();
            editor.putString("auth", productBase64Str);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    //查询所有地区列表信息
    @Bean
    AeraService aeraService;
    
    @Background
    void queryAera(){
    	List<AeraEntity> list = aeraService.getAeraList(RequestHttpUtil.areaJson);
    	saveAera(list);
    }
    /**
     * 缓存base64
     */
    public void saveAera(List<AeraEntity> aeraEntity) {
    	// The background query can finish after the fragment is detached; with no activity nothing
    	// is cached.
    	if(getActivity()!=null){
    	try{
    		SharedPreferences productPreference = getActivity().getSharedPreferences("base64Aera",
    				0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            // Each AeraEntity must be serializable as well. The list is stored under "selectAera"
            // in the "base64Aera" file.
            oos.writeObject(aeraEntity);
            String productBase64Str = new String(Base64.encodeBase64(baos
                    .toByteArray()));
            SharedPreferences.Editor editor = productPreference.edit();
            editor.putString("selectAera", productBase64Str);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    	}catch(Exception e){
    		
    	}}
    }
}
