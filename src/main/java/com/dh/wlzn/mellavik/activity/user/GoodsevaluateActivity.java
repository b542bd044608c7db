/*
 * Lets the user rate and comment on a goods order. init reads the OrderStateInfo passed as the
 * "goods" extra. It fills the route, time, contact and badge views and tracks the star rating in
 * currentRating. Submitting builds an Evaluate from the order id, text and rating and sends it in
 * the background. The UI-thread result handler shows a message and closes the screen.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.order.Evaluate;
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

/**
 * 
 * @ClassName: GoodsevaluateActivity
 * @Description: 评价货源页面
 */
@EActivity(R.layout.tradinggoods_evaluation)
public class GoodsevaluateActivity extends BaseActivity {
	@ViewById RatingBar ratingBar, carRatingBar;
	@ViewById TextView timeText, placeText, contactNameText, contentInput;
	@ViewById ImageView insuranceIcon, authenticationIcon, vipIcon;
	@ViewById Button submitButton;
	private int max;
	/**
	 * Last rating reported by the rating bar; it is seeded from the bar's initial value in init.
	 */
	private float currentRating;
	@ViewById StarView starView;
	@Bean EvaluateService evaluateService;
	/**
	 * Order summary from the launching intent; the submit path reads its Id.
	 */
	private OrderInfo info;

	/** 提交评论,异步方法 **/
	@Background
	void submitEvaluate(Evaluate ev, String uri) {
		String result = evaluateService.Submitevaluate(ev, uri);
		showSubmitResult(result);
	}

	/** 根据提交评论的返回信息,给出响应的提示 **/
	@UiThread
	void showSubmitResult(String result) {
		// "2" is replaced by a success message; any other result is shown as returned.
		if (result.equals("2")) {
			result = "操作成功";
		}
		T.show(getApplicationContext(), result, 2);
		// The screen closes after the message whether or not the submission succeeded.
		this.finish();
	}

	/*************************************** Component Process ***************************************/
	@Click(R.id.evaluationsubmit)
	void onSubmitClicked() {
		String evaluation = contentInput.getText().toString();

		// Empty text only shows a prompt; no request is sent.
		if (evaluation.equals("")) {
			T.show(getApplicationContext(), "请输入评论内容", 2);
		} else {
			Evaluate ev = new Evaluate();
			ev.OrderId = info.Id;
			ev.Content = evaluation;
			// The cast truncates the rating, so 3.5 stars is sent as 3.
			ev.ServiceScore = (int) currentRating;
			submitEvaluate(ev, RequestHttpUtil.Evaluate);
		}
	}

	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}

	/*************************************** Init ****************************************************/
	@Override
	@AfterViews
	protected void init() {
		setTitle("交易评价");

		// The "goods" extra must hold an OrderStateInfo; the cast and the field reads below assume
		// it is present.
		OrderStateInfo infos = (OrderStateInfo) getIntent().getSerializableExtra("goods");
		info = infos.OrderInfo; /** 货源简要信息 **/
		placeText.setText(info.StartPlace + "-" + info.EndPlace);
		timeText.setText(info.Addtime);
		// The contact line is prefixed with a company or individual label depending on IsCompany.
		String isCompanyText = (info.IsCompany) ? "企业:" : "个人:";
		contactNameText.setText(isCompanyText + info.ContactName);
		// Each badge is hidden when its flag is false and given its icon otherwise.
		if (!info.IsCer)
			insuranceIcon.setVisibility(View.GONE);
		else
			insuranceIcon.setImageResource(R.drawable.icon_ibao);

		if (!info.IsAuth)
			authenticationIcon.setVisibility(View.GONE);
		else
			authenticationIcon.setImageResource(R.drawable.icon_izheng);

		if (!info.IsDHStar)
			vipIcon.setVisibility(View.GONE);
		else
			vipIcon.setImageResource(R.drawable.icon_ivip);

		int classes = info.Classes;
		starView.setimgSize(classes); /** 车辆星级 */

		/** 监听评论等级的改变 */
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Every change is written back to the bar and stored in currentRating for
						// submission.
						ratingBar.setRating(rating);
						currentRating = rating;
					}
				});
		max = ratingBar.getMax();
		// Seeding from the bar means a submit without touching the stars sends its initial rating.
		currentRating = ratingBar.getRating();
	}
}
