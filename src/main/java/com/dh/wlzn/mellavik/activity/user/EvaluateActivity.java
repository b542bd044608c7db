/*
 * Trade-evaluation screen. init reads the order state and listing data from the starting intent
 * and shows one counterpart's profile, chosen by comparing the stored user id with the trucker's
 * id. Submitting builds an Evaluate from the order id, the comment and the star rating, and sends
 * it on a background thread through EvaluateService. The reply is handled on the UI thread: on
 * success the app returns to MainActivity, otherwise the reply text is shown in a toast.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.TruckModel;
import com.dh.wlzn.mellavik.entity.neworder.TruckerModel;
import com.dh.wlzn.mellavik.entity.order.Evaluate;
import com.dh.wlzn.mellavik.entity.order.GoodModel;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.userService.EvaluateService;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.trading_evaluation)
public class EvaluateActivity extends BaseActivity {
	@Bean
	EvaluateService evaluateService;

	// 评价货源

	@ViewById
	ImageView photoImage;

	@ViewById
	ImageView typeIcon;

	@ViewById
	TextView goodsInfoView;

	@ViewById
    StarView starView;

	@ViewById
	ImageView authBadge;

	@ViewById
	ImageView certBadge;

	@ViewById
	ImageView vipBadge;

	@ViewById
	TextView contactView;

	// 评价货主

	@ViewById
	TextView locationView;

	@ViewById
	TextView labelView;

	@ViewById
	RatingBar scoreBar;

	@ViewById
	TextView commentInput;

	@ViewById
    RatingBar ratingBar;


	@ViewById
	Button submitButton;

	/**
	 * Maximum star count of ratingBar, read once at the end of init.
	 */
	private int max;

	/**
	 * Rating read from ratingBar at the moment of submission.
	 */
	private float currentRating;

	@Background
	void submitEvaluate(Evaluate evaluate,String url){
		// Called synchronously, which is why this method runs off the UI thread. The reply is
		// handed to onSubmitResult, which the @UiThread annotation runs on the main thread.
		String result=evaluateService.Submitevaluate(evaluate, url);
		onSubmitResult(result);
	}

	@UiThread
	void onSubmitResult(String result){
		// The reply "2" means success. Any other text is shown to the user as the message, so the
		// service must return a non-null string.
		if(result.equals("2")){
			Intent intent = new Intent();
			// The showOrder flag is saved before MainActivity starts so that screen can read it.
			// finish removes this screen from the back stack.
			SPUtils.put(getApplicationContext(),"showOrder",true);
			intent.setClass(EvaluateActivity.this, GetClassUtil.get(MainActivity.class));
			startActivity(intent);
			finish();
		}else{
			T.show(getApplicationContext(), result,
					2);
		}

	}

	private GooderModel gooder;

	private TruckerModel trucker;

	@Click(R.id.evaluationsubmit)
	void onSubmitClick() {
		// Only an empty comment is rejected. Whitespace-only text passes, and a zero rating is
		// allowed.
		if(commentInput.getText()==null||commentInput.getText().toString().equals("")){
			T.show(getApplicationContext(), "请输入评论内容", 2);
		}else{
			Evaluate evaluate=new Evaluate();
			// info is assigned in init, so this handler relies on init having run.
			evaluate.OrderId=info.Id;
			evaluate.Content=commentInput.getText().toString();
			currentRating =ratingBar.getRating();
			// The cast truncates: a rating of 3.5 stars is sent as 3.
			evaluate.ServiceScore=(int)currentRating;
			submitEvaluate(evaluate,RequestHttpUtil.Evaluate);
		}
	}

	@Click(R.id.goBack)
	void onBackClick(){
		goBack();
	}

	private OrderInfo info;

	@Override
	@SuppressLint("NewApi")
	@AfterViews
	protected void init() {
		setTitle("交易评价");
		// Defaults to 0 when no user id is saved. In that case the first branch runs only if the
		// trucker's id is also 0.
		int userId = (int) SPUtils.get(App.getContext(),"userId",0);
		// Both extras are required, because data and truckData are dereferenced right away.
		OrderStateInfo data = (OrderStateInfo) getIntent().getSerializableExtra("goods");
		ListData truckData = (ListData) getIntent().getSerializableExtra("listdata");
		info = data.OrderInfo;
		gooder = data.GooderModel;
		trucker = truckData.getTruckerModel();
		TruckModel truck = truckData.getTruckModel();
		GoodModel good = data.GoodModel;

		// When the viewer is the trucker, the goods owner's badges and the order's route and goods
		// are shown.
		if (userId == trucker.getUserId()) {
			typeIcon.setBackground(getResources().getDrawable(R.drawable.icon_huo));
			photoImage.setImageResource(R.drawable.default_goods);
			locationView.setText(info.StartPlace + "-" + info.EndPlace);
			goodsInfoView.setText(info.GoodsName + "  " + info.GoodsWeight + info.UnitType);
			String userType = info.IsCompany ? "企业:" : "个人:";
			contactView.setText(userType + info.ContactName);
			// Each badge is hidden when its flag is false and otherwise gets its icon. The trucker
			// branch below repeats this pattern.
			if (!gooder.isIsCer()) {
				certBadge.setVisibility(View.GONE);
			} else {
				certBadge.setImageResource(R.drawable.icon_ibao);
			}
			if (!gooder.isIsAuth()) {
				authBadge.setVisibility(View.GONE);
			} else {
				authBadge.setImageResource(R.drawable.icon_izheng);
			}
			if (!gooder.isIsDHStar()) {
				vipBadge.setVisibility(View.GONE);
			} else {
				vipBadge.setImageResource(R.drawable.icon_ivip);
			}
			// The goods owner's class arrives as a String and must parse as an integer: for
			// example, "3" passes 3 to setimgSize.
			int classInt = Integer.parseInt(gooder.getClasses());
			starView.setimgSize(classInt);
		}

		// This condition is the exact complement of the one above, so exactly one profile is
		// filled in.
		if (userId != trucker.getUserId()) {
			typeIcon.setBackground(getResources().getDrawable(R.drawable.icon_truk));
			photoImage.setImageResource(R.drawable.default_car);
			// A line order has no truck: its route and goods are shown.
			locationView.setText(truck == null ? info.StartPlace + "-" + info.EndPlace : truck.getStartPlace() + "-" + truck.getEndPlace());
			goodsInfoView.setText(truck == null ? info.GoodsName + "  " + info.GoodsWeight + info.UnitType
					: truck.getCarNumber() + "  " + truck.getTruckType() + " " + truck.getTruckLength() + "  " + truck.getLoadLimit() + "吨");
			// The enterprise or personal label comes from the trucker here, while the name still
			// comes from the order's ContactName.
			String userType = trucker.getIsCompany() ? "企业:" : "个人:";
			contactView.setText(userType+info.ContactName);
			if (!trucker.getIsCer()) {
				certBadge.setVisibility(View.GONE);
			} else {
				certBadge.setImageResource(R.drawable.icon_ibao);
			}
			if (!trucker.getIsAuth()) {
				authBadge.setVisibility(View.GONE);
			} else {
				authBadge.setImageResource(R.drawable.icon_izheng);
			}
			if (!trucker.getIsDHStar()) {
				vipBadge.setVisibility(View.GONE);
			} else {
				vipBadge.setImageResource(R.drawable.icon_ivip);
			}
			// The trucker's class is already an int, so no parsing is needed, unlike the
			// goods-owner branch.
			int classInt = trucker.getClasses();
            starView.setimgSize(classInt);
		}
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Logs each rating change together with its star count.
				Log.e("++++++++++++++++++","当前星数"+rating);
				ratingBar.setRating(rating);
			}
		});
		max=ratingBar.getMax();
	}
}
