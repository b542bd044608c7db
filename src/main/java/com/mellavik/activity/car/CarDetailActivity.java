/*
 * Shows one vehicle listing and controls whether the user may call its owner. init reads the "id"
 * extra (0 if missing), shows the inherited createDialog and loads the detail in getCarDetail on a
 * background thread. showDetail then runs on the UI thread: it closes the dialog, keeps the result
 * in the car field and in TempParams.car, and fills the views. goCall later relies on that stored
 * state: it compares the owner's phone from the detail with the phone held by BaseActivity and
 * passes the car to the talk dialog.
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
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

@EActivity(R.layout.activity_cardetails)
public class CarDetailActivity extends BaseActivity{

	@ViewById TextView goBack;//返回
	@ViewById TextView car_number;//车牌号-车型车长-车量余位
	@ViewById TextView start_time;//发车时间
	@ViewById TextView car_place;//-出发地-目的地
	@ViewById TextView during_city;//途径城市
	@ViewById ImageView car_pic1;//车辆图片
	@ViewById ImageView car_pic2;
	@ViewById ImageView car_isauthentication;//是否通过认证
	@ViewById ImageView car_isinsurance;//是否通过保险
	@ViewById ImageView car_isvip;//是否通过星级会员
	@ViewById TextView car_type_size;//车型车长
	@ViewById RatingBar wlzn_star;//网联之星
	@ViewById TextView car_username;//车主名称
	@ViewById TextView pub_time;//发布时间
	@Bean CarService carService;
	
	CarDetail car;
	Intent intent;
	int id=0;
	/**
	 * Holds the owner's phone from the loaded detail and shadows BaseActivity's phone, which
	 * goCall reaches as super.phone; it stays null until a non-null detail arrives.
	 */
	String phone;
	/**
	 * Passed unchanged to both TalkDialog and AuthDialog.
	 */
	final int type=0; 
	
	@Click(R.id.goBack)
	void goBackClick(){
		goBack();
	}
	
	@AfterViews
	@Override
	public void init() {
		setTitle("车源详情");
		intent = getIntent();
		id = intent.getIntExtra("id", 0);
		createDialog.show();
		getCarDetail(id, RequestHttpUtil.carDetailUrl);
	}
	
	@Background
	void getCarDetail(int id,String url){
		CarDetail carDetail=carService.carDetails(String.valueOf(id), url);
		showDetail(carDetail);
	}
	
	@UiThread
	void showDetail(CarDetail carDetail){
		createDialog.dismiss();
		car = carDetail;
		// The result is stored even when it is null, so a failed load also replaces any earlier
		// value in TempParams.car.
		TempParams.car=carDetail;
		if(car!=null){
			phone=carDetail.getPhone();
			car_place.setText(carDetail.getStartPlace()+"—"+carDetail.getEndPlace());
			car_number.setText(carDetail.getCarNumber());
			start_time.setText(carDetail.getAddtime());
			car_type_size.setText(carDetail.getTruckType()+carDetail.getTruckLength()+"米");
			int integral = carDetail.getClasses();
			// The rating comes from the "size" entry of the map that WlznStarUtil builds from the
			// integral; when there is no map, the bar keeps its layout value.
			HashMap<String, String> size = WlznStarUtil.getSize(integral);
			if(size!=null){
				int star=Integer.parseInt(size.get("size"));
				wlzn_star.setRating(star);
			}
			// Each badge uses the gray drawable when its flag is false and the colored icon when
			// it is true.
			if(!carDetail.getIsCer()){
				car_isinsurance.setBackgroundResource(R.drawable.bao_hui);	
			}else{
				car_isinsurance.setBackgroundResource(R.drawable.icon_ibao);
			}
			
			if(!carDetail.getIsAuth()){
				car_isauthentication.setBackgroundResource(R.drawable.zheng_hui);
			}else{
				car_isauthentication.setBackgroundResource(R.drawable.icon_izheng);
			}
			
			if(!carDetail.getIsDHStar()){
				car_isvip.setBackgroundResource(R.drawable.wlzx_hui);
			}else{
				car_isvip.setBackgroundResource(R.drawable.icon_ivip);
			}
			
			String d_city=carDetail.getDuringCitys();
			String showName=null;
			if(carDetail.getIsCompany()){
				showName="企业:";
			}else{
				showName="个人:";
			}
			car_username.setText(showName+carDetail.getContactName());
			// An empty route list shows "无" instead of a blank line.
			if(d_city.equals("")){
				during_city.setText("无");
			}else{
				during_city.setText(carDetail.getDuringCitys());
			}
			pub_time.setText(carDetail.getAddtime());
			String imageURL1=carDetail.getTruckUrl();
			String imageURL2=carDetail.getTruckUrl45();
			// Both picture URLs go to getImage together with their target views.
			getImage(imageURL1, car_pic1);
			getImage(imageURL2, car_pic2);
		}
		
	}
	
	//调用电话拨号
	@Click(R.id.goCall)
	void goCall(){
		// An empty phone in BaseActivity sends the user to the login screen and closes this one,
		// in the else branch below.
		if(!super.phone.equals("")){
			Object role = SPUtils.get(getApplicationContext(), "role", 0);
			int roleInt = Integer.parseInt(role.toString());
			// Role 5 is refused before the auth state is read.
			if(roleInt==5){
				T.show(getApplicationContext(), "车主不能与车主交易", 3);
			}else{
				Object authState = SPUtils.get(getApplicationContext(), "AuthState", 0);
				int auth = Integer.parseInt(authState.toString());
				// AuthState 0 only shows a notice, 1 allows the call and 2 opens AuthDialog; any
				// other value does nothing.
				switch (auth) {
				case 0://审核中
					T.show(getApplicationContext(), "您的资料正在审核中，请等待审核完成再交易...", 3);
					break;
				case 1://审核通过
					// A null phone here, for example after a failed detail load, leads to the "no
					// contact" toast.
					if(phone!=null&&!phone.equals("")){
						// If the owner's phone matches the user's own phone, the call is blocked.
						if(phone.equals(super.phone)){
							T.show(getApplicationContext(), "自己不能与自己交易", 2);
						}else{
							TalkDialog dialog=new TalkDialog(CarDetailActivity.this, type, car);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							Window win = dialog.getWindow();  
						    // Both dialogs are widened to the full screen width and sized to their
						    // content before show().
						    WindowManager.LayoutParams params =   
						    dialog.getWindow().getAttributes();   
						    params.width =  WindowManager.LayoutParams.FILL_PARENT;   
						    params.height = WindowManager.LayoutParams.WRAP_CONTENT;   
						    win.setAttributes(params);
							dialog.show();
							// The talk dialog is shown, and then the dial intent starts at once
							// without waiting for any input in the dialog.
							Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
							startActivity(intent);
						}
					}else{
						T.show(getApplicationContext(), "该车主没有留下联系方式", 2);
					}
					break;
				case 2://审核未通过
					AuthDialog authDialog=new AuthDialog(phone,CarDetailActivity.this, type);
					authDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					Window win = authDialog.getWindow();  
				    WindowManager.LayoutParams params =   
				    authDialog.getWindow().getAttributes();   
				    params.width =  WindowManager.LayoutParams.FILL_PARENT;   
				    params.height = WindowManager.LayoutParams.WRAP_CONTENT;   
				    win.setAttributes(params);
					authDialog.show();
					break;
				}
			}
		}else{
			T.show(getApplicationContext(), getResources().getString(R.string.loginNotice), 2);
			startActivity(new Intent(CarDetailActivity.this, GetClassUtil.get(LoginActivity.class)));
			finish();
		}
	}
}
