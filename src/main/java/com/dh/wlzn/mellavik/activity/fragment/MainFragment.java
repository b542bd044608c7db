/*
 * Runs the company home screen. Once the views are injected it starts background loads for the
 * goods and truck counts, the unread-message badge, the type-1 banner images and the area list. It
 * also asks the notice view for its messages and silently logs in again with any stored
 * credentials. Background results reach the views through @UiThread methods or View.post. A tile
 * press goes through pressTile for the animation and openTile for navigation, which reads the
 * role, login and city kept in SharedPreferences, partly written by this fragment's own result
 * handlers.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
import com.dh.wlzn.mellavik.activity.dedicatedline.DedicatedlineActivity;
import com.dh.wlzn.mellavik.activity.goods.GoodsMainActivity;
import com.dh.wlzn.mellavik.activity.goods.SearchGoodsActivity;
import com.dh.wlzn.mellavik.activity.goodsEnterprise.GoodsEnterpriseActivity;
import com.dh.wlzn.mellavik.activity.map.MapActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.InsuranceSelectActivity;
import com.dh.wlzn.mellavik.activity.qrcode.QRcodeActivity;
import com.dh.wlzn.mellavik.activity.receivegoods.ReceiveGoodsActivity;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.GetMainNumber;
import com.dh.wlzn.mellavik.entity.UnreadMessage;
import com.dh.wlzn.mellavik.entity.aera.AeraEntity;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.biddingService.UnreadMessageService;
import com.dh.wlzn.mellavik.service.carService.MainNumberService;
import com.dh.wlzn.mellavik.service.commonService.AeraService;
import com.dh.wlzn.mellavik.service.commonService.ImageAdvertisementService;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.view.BadgeView;
import com.dh.wlzn.mellavik.view.PublicNoticeView;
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
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * The company home: counts, banners, notices and the service tiles.
 */
@EFragment(R.layout.fragment_companymain)
public class MainFragment extends Fragment {

	@Bean
	UnreadMessageService unreadMessageService;

	@Bean
	MainNumberService mainNumberService;
    
	@Bean
	ImageAdvertisementService imageAdvertisementService;

	@Bean
	LoginService loginService;

	//查询所有地区列表信息
	@Bean
	AeraService aeraService;
    
	/**
	 * Fed by showAdImages; cycling is started in onResume and paused in onPause and onDestroy.
	 */
	@ViewById(R.id.ad_view)
	ImageCycleView adCycleView; // 轮播图

	//选择城市
	@ViewById(R.id.more_image)
	ImageView logoImage;

	//当前货源
    @ViewById(R.id.current_goods) 
    TextView currentGoodsText;
	//当前车源
    @ViewById(R.id.current_cars)
    TextView currentCarsText;
    
    //平台车辆    
    @ViewById(R.id.onlinecar)
    TextView titleText;
   
    //货源
    @ViewById(R.id.top_left)
    PercentRelativeLayout topLayout;
    
    //发布货源
    @ViewById(R.id.top_layoutone_right)
    PercentRelativeLayout middleLayoutB;
    
    //接收货源
    @ViewById(R.id.bottom_layoutone_right)
    PercentRelativeLayout middleLayoutC;
    
    //竞价大厅
    @ViewById(R.id.bottom_layouttwo_right)
    PercentRelativeLayout middleLayoutD;

  //中央车源   
    @ViewById(R.id.centre)
    PercentRelativeLayout middleLayoutE;
   
    //发布车辆
    @ViewById(R.id.center_layoutone_right)
    PercentRelativeLayout middleLayoutF;
    
  //平台车辆
    @ViewById(R.id.centerbottom_layoutone_right)
    PercentRelativeLayout middleLayoutG;

    @ViewById(R.id.bottom_layoutwo_right)
    PercentRelativeLayout middleLayoutH;

  //专线
    @ViewById(R.id.bottom_layoutfour)
    PercentRelativeLayout bottomLayout;

  //公告
    @ViewById(R.id.vfMessage)
    PublicNoticeView publicNoticeView;

	@AfterViews
	void initViews() {
		//查询货源，车源数量
		loadMainNumber();
		//查询信息数据
		loadUnreadMessages();
		//查询轮播图片路径
		loadAdvertisements(1);
		//查询地区列表
		loadAera();
		// The notice view fetches and shows its own messages.
		publicNoticeView.requestMsg();
		// A stored login is refreshed silently so the session cookie stays valid.
		String phone = SPUtils.get(getActivity(), "Phone", "").toString();
		String password = SPUtils.get(getActivity(), "Password", "").toString();
		// A login request goes out only when both a phone and a password are stored; either one
		// empty skips it.
		if (!phone.equals("") && !password.equals("")) {
			User user = new User();
			user.setPhone(phone);
			user.setPassword(password);
			loginUser(user);
		}
		logoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1000 is answered in onCitySelected, which stores the picked city
				// for the tiles.
				startActivityForResult(new Intent(getActivity(), GetClassUtil.get(CitySelecorActivity.class)), 1000);
			}
		});
	}

	/**
	 * 查询未读消息数量 子线程
	 */
	@Background
	void loadUnreadMessages(){
		// Runs off the UI thread; the result, possibly null, is handed to showUnreadCount on the
		// UI thread.
		showUnreadCount(unreadMessageService.getUnread(RequestHttpUtil.UnreadMessage));
	}

	@UiThread
	void showUnreadCount(UnreadMessage unread){
		// The badge belongs to the host activity's layout.
		if (getActivity() == null) {
			return;
		}
		BadgeView bad = (BadgeView) getActivity().findViewById(R.id.message);
		// A null result, or a host layout without the badge, leaves the badge as it was.
		if (unread != null && bad != null) {
			int msgCount = unread.getMessageUnreadNumber();
			// The badge appears only for a positive count; zero hides it.
			bad.setText(String.valueOf(msgCount));
			bad.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
		}
	}
	
	@Background
	void loadAdvertisements(int type){
		// The type goes into the query string, and initViews asks for type 1; a null list leaves
		// the carousel untouched.
		ArrayList<String> mImageUrl = imageAdvertisementService.getImageUrl(RequestHttpUtil.imageAdvertisement + "?type=" + type);
		if(mImageUrl!=null){
			showAdImages(mImageUrl);
		}
	}

	@UiThread
	void showAdImages(ArrayList<String> list){
		if (adCycleView != null) {
			// Each banner uses the shared adListener for image loading and clicks.
			adCycleView.setImageResources(list, null, adListener(this));
		}
	}
	

	@Background
	void loadMainNumber(){
		// Blocks on the network here; View.post then moves showMaincar to the UI thread, since
		// views must not be touched from this thread.
		final GetMainNumber maincar= mainNumberService.getGetMainNumberResult(RequestHttpUtil.GetMainNumber);
		currentGoodsText.post(new Runnable() {
			@Override
			public void run() {
				showMaincar(maincar);
			}
		});
	}
	
	void showMaincar(GetMainNumber maincar ){
		// Any exception is caught, including the NullPointerException from a null maincar after a
		// failed request, and the three texts then keep their old content.
		try{
			// Html.fromHtml renders the count in bold between the two labels.
			String goodsdata = "<html><font>当前货源 <font ><b>"+maincar.GoodNumber+"</b></font> 条</font></html>";
	        String carsdata = "<html><font>当前车源 <font ><b>"+maincar.TruckNumber+"</b></font> 辆</font></html>";
			// Integer division gives whole units of ten thousand for the 万辆 label: for example,
			// 123456 vehicles show as 12, and anything under 10000 shows as 0.
			int onlinecar = maincar.TruckInfoNumber/10000;
	        String onlinecars = "<html><font>平台车辆 <font color='red'><b>"+onlinecar+"</b></font> 万辆</font></html>";
	        currentGoodsText.setText(Html.fromHtml(goodsdata)); 
	        currentCarsText.setText(Html.fromHtml(carsdata));
	        titleText.setText(Html.fromHtml(onlinecars));
	  }catch(Exception e){
		   
	   }
	}
	
	
	@Background
	void loginUser(User user){
		 try {
			// Any failure is printed and otherwise ignored, so the silent login gives the user no
			// feedback.
			loginService.login(user,RequestHttpUtil.loginUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back from the login screen: the unread count now belongs to the logged-in user.
	 */
	@OnActivityResult(1002)
	void onLoginResult(int resultCode, Intent data) {
		// Request 1002 comes from checkLogin; the count is reloaded whatever resultCode the login
		// screen returned.
		loadUnreadMessages();
	}

	/**
	 * The city picker answers 1001 with the place and its area id; the tiles pass them on.
	 */
	@OnActivityResult(1000)
	void onCitySelected(int resultCode, Intent data) {
		// Only result code 1001 from the picker stores anything; backing out leaves the saved city
		// in place. A missing area id is stored as 0. startWithCity reads both values back.
		if (resultCode == 1001) {
			SPUtils.put(getActivity(), "city", data.getStringExtra("showData"));
			SPUtils.put(getActivity(), "cityid", data.getIntExtra("selectAeraId", 0));
		}
	}

	/*
	 * 给当前页面加动画
	 */
	@Touch({R.id.top_left, R.id.top_layoutone_right, R.id.bottom_layoutone_right, R.id.bottom_layouttwo_right,
			R.id.centre, R.id.center_layoutone_right, R.id.centerbottom_layoutone_right, R.id.centerbottom_layouttwo_right,
			R.id.bottom_layoutone, R.id.bottom_layouttow, R.id.bottom_layoutthree, R.id.bottom_layoutfour,
			R.id.bottom_layoutwo_right})
	void onBottomButtonTouch(MotionEvent event,View v){
		// Navigation happens only when the finger is lifted, after the release animation has
		// started; down and cancel only animate.
		if (pressTile(event, v)) {
			openTile(this, v.getId());
		}
	}

	/**
	 * Animates a tile press and answers true when the finger is lifted, the only moment a tile
	 * navigates. A cancelled gesture just restores the scale.
	 */
	static boolean pressTile(MotionEvent event, View v) {
		// Both animations scale around the view's centre over 200 ms, one down to 95% and one back
		// to full size. fillAfter keeps the shrunken size from the down event until the up or
		// cancel event restores it.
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
		// Moves and any other action fall through to false without animating.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.startAnimation(scaleAnimation);
			break;
		case MotionEvent.ACTION_UP:
			v.startAnimation(endAnimation);
			return true;
		case MotionEvent.ACTION_CANCEL:
			v.startAnimation(endAnimation);
			break;
		}
		return false;
	}

	/**
	 * Opens the screen of a home tile (both homes share them).
	 */
	static void openTile(Fragment fragment, int id) {
		// The role is stored as an object and parsed from its text; with none stored it is 0,
		// which passes both role checks below.
		int role = Integer.valueOf(SPUtils.get(fragment.getActivity(), "role", 0).toString());
		// The switch has no default, so an id without a case opens nothing.
		switch (id) {
		case R.id.top_left: //查询货源
			startWithCity(fragment, SearchGoodsActivity.class);
			break;
		case R.id.top_layoutone_right: //发布货源
			// The role check comes first, so a role-5 user gets the refusal toast even when logged
			// out.
			if(role == 5){ //没有权限
				T.show(fragment.getActivity(), "你无权发布货源",3);
			}else if (checkLogin(fragment)) {
				startWithCity(fragment, GoodsMainActivity.class);
			}
			break;
		case R.id.bottom_layoutone_right: ///接收货源
			startWithCity(fragment, ReceiveGoodsActivity.class);
			break;
		case R.id.bottom_layouttwo_right: //竞价大厅
			// Bidding and insurance need only a login. Publishing goods or cars also needs an
			// allowed role. Every other tile opens without checks.
			if (checkLogin(fragment)) {
				startWithCity(fragment, GoodsBiddingActivity.class);
			}
			break;
		case R.id.centre: //查询车源
			startWithCity(fragment, SearchCarActivity.class);
			break;
		case R.id.center_layoutone_right: //发布车源
			// Roles 7 and 8 may not publish cars; role 5 may, if logged in.
			if(role == 7||role == 8){ //没有权限
				T.show(fragment.getActivity(), "你无权发布车源",3);
			}else if (checkLogin(fragment)) {
				startWithCity(fragment, SendCarActivity.class);
			}
			break;
		case R.id.centerbottom_layoutone_right: //平台车辆
			startWithCity(fragment, OnlineCarsActivity.class);
			break;
		case R.id.centerbottom_layouttwo_right: //保险
			if (checkLogin(fragment)) {
				startWithCity(fragment, InsuranceSelectActivity.class);
			}
			break;
		case R.id.bottom_layoutone://二维码扫描
			startWithCity(fragment, QRcodeActivity.class);
			break;
		case R.id.bottom_layouttow://定位服务
			startWithCity(fragment, MapActivity.class);
			break;
		case R.id.bottom_layoutthree://货运企业
			startWithCity(fragment, GoodsEnterpriseActivity.class);
			break;
		case R.id.bottom_layoutfour://专线
			startWithCity(fragment, DedicatedlineActivity.class);
			break;
		}
	}

	/**
	 * Opens a tile's screen with the chosen city, the located city and the area id.
	 */
	static void startWithCity(Fragment fragment, Class<?> cls) {
		// Each extra is read from SharedPreferences at click time, so a city picked in
		// onCitySelected applies to the next tile opened. With nothing stored, the strings are
		// empty and cityid is 0.
		Intent intent = new Intent(fragment.getActivity(), GetClassUtil.get(cls));
		intent.putExtra("city", SPUtils.get(fragment.getActivity(), "city", "").toString());
		intent.putExtra("cityid", (Integer) SPUtils.get(fragment.getActivity(), "cityid", 0));
		intent.putExtra("locCity", SPUtils.get(fragment.getActivity(), "locCity", "").toString());
		fragment.startActivity(intent);
	}

	/**
	 * Sends a logged-out user to the login screen (request 1002) and answers false.
	 */
	static boolean checkLogin(Fragment fragment) {
		// A stored phone number alone counts as logged in; the password is not checked.
		if (!SPUtils.get(fragment.getActivity(), "Phone", "").toString().equals("")) {
			return true;
		}
		T.show(fragment.getActivity(), fragment.getResources().getString(R.string.loginNotice), 2);
		// The result returns to the passed fragment; for MainFragment it arrives at onLoginResult.
		fragment.startActivityForResult(new Intent(fragment.getActivity(), GetClassUtil.get(LoginActivity.class)), 1002);
		return false;
	}

	/**
	 * 轮播图片监听
	 */
	static ImageCycleView.ImageCycleViewListener adListener(final Fragment fragment) {
		return new ImageCycleView.ImageCycleViewListener() {

		public void onImageClick(int position, View imageView) {
			// Every banner, whatever its position, opens the same fixed web address in a viewer
			// app.
			Uri uri = Uri.parse("http://www.freight.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			fragment.startActivity(intent);
		}

		public void displayImage(String imageURL, final ImageView imageView) {

			// Images are decoded for a 100x100 target and cached in memory as RGB_565, two bytes
			// per pixel instead of four, to keep the carousel's memory use down.
			ImageSize mImageSize = new ImageSize(100, 100); // 初始化图片的大小
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			// loadImage does not bind to a view, so the bitmap is set by hand on success; a failed
			// load leaves the ImageView unchanged.
			ImageLoader.getInstance().loadImage(imageURL, mImageSize, options,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							imageView.setImageBitmap(loadedImage);
						}

					});

		}

	};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		/**
		 * 暂停轮播 (the view is already released once onDestroyView has run)
		 */
		if (adCycleView != null) {
			adCycleView.pushImageCycle();
		}
	}

	@Override
	public void onPause() {
		// Paired with startImageCycle in onResume, so the carousel cycles only while the fragment
		// is resumed.
		super.onPause();
		/**
		 * 暂停轮播
		 */
		adCycleView.pushImageCycle();
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 开始循环转动
		 */
		adCycleView.startImageCycle();
	}
	
    @Background
    void loadAera(){
    	// Runs on a background thread, so saveAera and its disk write also run there rather than
    	// on the UI thread.
    	List<AeraEntity> list = aeraService.getAeraList(RequestHttpUtil.areaJson);
    	saveAera(list);
    }
    /**
     * 缓存base64
     */
    public void saveAera(List<AeraEntity> aeraEntity) {
    	// A detached fragment has no context for the preferences, so the list is dropped.
    	if(getActivity()!=null){
    	try{
    		// Mode 0 is Context.MODE_PRIVATE.
    		SharedPreferences productPreference = getActivity().getSharedPreferences("base64Aera",
    				0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            // Java serialization needs every AeraEntity in the list to be Serializable; otherwise
            // an IOException is printed and nothing is stored. A null list is written as a null
            // object.
            oos.writeObject(aeraEntity);
            // The bytes are turned into Base64 text because SharedPreferences stores strings. A
            // reader of "selectAera" must decode the text and read it back with an
            // ObjectInputStream.
            String productBase64Str = new String(Base64.encodeBase64(baos
                    .toByteArray()));
            SharedPreferences.Editor editor = productPreference.edit();
            editor.putString("selectAera", productBase64Str);
            // commit writes to disk synchronously; here that happens off the UI thread.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    	}catch(Exception e){
    		
    	}}
    }
}
