/*
 * Lets the user rate and comment on a finished transaction. init reads the OrderStateInfo passed
 * under "goods" and shows the route, time, contact and badge icons, plus a star bar set from the
 * order's Classes value. Changes to wlzn_star are tracked in currentRating. The submit click
 * builds an Evaluate, Submit posts it through EvaluateService on a background thread, and showmsg
 * shows the result on the UI thread and closes the screen.
 */
package com.mellavik.activity.user;

import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.order.Evaluate;
import com.mellavik.entity.order.OrderInfo;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.service.userService.EvaluateService;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

//交易评价
@EActivity(R.layout.trading_evaluation)
public class EvaluateActivity extends BaseActivity {
	@Bean
	EvaluateService service;
	//进行评价的订单
	private OrderInfo info;
	
	//货源评分
	private  float currentRating;
	//评论内容
	@ViewById
	TextView eva_text;
	//车源信息
	@ViewById
	TextView place,time,name;
	//货源的评分
	@ViewById
	RatingBar carRatingBar;
	//汽车的解锁标志
	@ViewById
	ImageView car_isvip,car_isauthentication,car_isinsurance;
	//物流之星评分
	@ViewById
	RatingBar wlzn_star;
	//提交评价
	@ViewById
	Button evaluationsubmit;
	//物流之星的评分最大值
	private int max;

	@AfterViews
	@Override
	protected void init() {
		setTitle("交易评价");
		//获得所查询的订单,并显示信息
		OrderStateInfo goodsinfo = (OrderStateInfo) getIntent()
				.getSerializableExtra("goods");
		// The "goods" extra must be present; without it goodsinfo is null and this dereference
		// throws.
		info = goodsinfo.OrderInfo;
		place.setText(info.StartPlace+"-"+info.EndPlace);
		time.setText(info.Addtime);
		String showName = "";
		if (info.IsCompany) {
			showName = "企业:";
		} else {
			showName = "个人:";
		}
		name.setText(showName+info.ContactName);
		// Each flag picks a grey icon when false and a highlighted icon when true.
		if (info.IsCer == false){
			car_isinsurance.setImageResource(R.drawable.bao_hui);
		}else{
			car_isinsurance.setImageResource(R.drawable.icon_ibao);
		}
		if (info.IsAuth == false){
			car_isauthentication.setImageResource(R.drawable.zheng_hui);
		}else{
			car_isauthentication.setImageResource(R.drawable.icon_izheng);
		}
		if (info.IsDHStar == false){
			car_isvip.setImageResource(R.drawable.wlzx_hui);
		}else{
			car_isvip.setImageResource(R.drawable.icon_ivip);
		}
		
		int integral = info.Classes;
		// The "size" entry of the map from WlznStarUtil.getSize is parsed as the star count; a
		// null map leaves carRatingBar at its layout value.
		HashMap<String, String> map = WlznStarUtil.getSize(integral);
		if(map != null){
			int size = Integer.parseInt(map.get("size"));
			carRatingBar.setRating(size);
		}
		
		/**设置RatingBar条可评分，默认不可评分*/ 
		wlzn_star.setOnRatingBarChangeListener(
			new RatingBar.OnRatingBarChangeListener() {
				 /**设置RatingBar条可评分，默认不可评分*/ 
				 @Override
			     public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) { 
				 /**把每次设置的新值更新到进度中*/ 
					 Log.e("EEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEE", "当前星数" + rating) ;
					 // fromUser is ignored, so any change to the bar, user-made or not, updates
					 // currentRating.
					 ratingBar.setRating(rating);
					 currentRating = rating;
				} 
			});
			
		//获得当前评分条的总进度值和当期那你的进度值 
		max = wlzn_star.getMax();
		// Seeds currentRating with the bar's starting value, so a submit without touching the
		// stars still sends that score.
		currentRating = wlzn_star.getRating();
		Log.i("_________________________________", max + "|" + currentRating) ;
		}
	
	//点击提交评价
	@Click(R.id.evaluationsubmit)
	void ClickListener(){
		//如果用户没有输入评论
		if (eva_text.getText() == null || eva_text.getText().toString().equals("")){
			T.show(getApplicationContext(), "请输入评论内容", 2);
		}else{
			//获取评价对象
			Evaluate eva = new Evaluate();
			eva.OrderId = info.Id;
			eva.Content = eva_text.getText().toString();
			// The float rating is truncated to int; for example 3.5 stars sends 3.
			eva.ServiceScore = (int)currentRating;
			Submit(eva,RequestHttpUtil.Evaluate);
		}
	}
	
	@Background
	void Submit(Evaluate eva,String url){
		String msg = service.Submitevaluate(eva, url);
		showmsg(msg);
	}
	
	@UiThread
	void showmsg(String msg){
		// A "2" from the service becomes a success text; any other string is shown as returned.
		// The activity finishes in both cases.
		if(msg.equals("2")){
			msg = "操作成功";
		}
		T.show(getApplicationContext(), msg, 2);
		finish();
	
	}
	
	@Click(R.id.img_back)
	void Backup(){
		goBack();
	}
}
