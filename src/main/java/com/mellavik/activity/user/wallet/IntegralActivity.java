/*
 * Shows the user's points screen, setting a one-to-five star rating from the classes value of the
 * login response stored by SPUtils; both help links open the points rules page.
 */
package com.mellavik.activity.user.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.entity.response.BaseLoginResponse;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @ClassName: IntegralActivity
 * @Description:我的积分
 * 
 */
@EActivity(R.layout.wallet_integral)
public class IntegralActivity extends BaseActivity {

	/**
	 * 积分数量
	 */
	@ViewById
	TextView integral;

	/**
	 * 评分
	 */
	@ViewById
	RatingBar wlzn_star;

	@Override
	@AfterViews
	protected void init() {
		setTitle("积分");
		BaseLoginResponse baseLoginResponse = SPUtils
				.readProduct(getApplicationContext());
		// Needs a saved login response that includes wallet details.
		int classes = baseLoginResponse.getWalletDetail().getClasses();
		// Bands are 20–50 one star, 51–100 two, 101–200 three, 201–500 four, and 501 and up five;
		// for example 150 gives three. Below 20 the rating keeps its layout value.
		if(classes>=20&&classes<=50){
			wlzn_star.setRating((float) 1.0);
		}else if (classes>=51&&classes<=100) {
			wlzn_star.setRating((float) 2.0);
		}else if (classes>=101&&classes<=200) {
			wlzn_star.setRating((float) 3.0);
		}else if (classes>=201&&classes<=500) {
			wlzn_star.setRating((float) 4.0);
		}else if (classes>=501) {
			wlzn_star.setRating((float) 5.0);
		}
	}

	@Click(R.id.goBack)
	void Backup() {
		goBack();
	}

	/**
	 * Both ids open IntegralruleActivity.
	 */
	@Click({ R.id.howtointegral, R.id.grademanager })
	void NextView(View view) {
		switch (view.getId()) {
		case R.id.howtointegral:
			startActivity(new Intent(IntegralActivity.this, GetClassUtil
					.get(IntegralruleActivity.class)));
			break;
		case R.id.grademanager:
			startActivity(new Intent(IntegralActivity.this, GetClassUtil
					.get(IntegralruleActivity.class)));
			break;
		}
	}
}
