/*
 * Points screen that reads the saved login response through SPUtils and shows its wallet detail's
 * classes value as the points figure. The same value is turned into a star rating. Both rule links
 * open the class that GetClassUtil.get returns for IntegralruleActivity.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.wallet_integral)
public class IntegralActivity extends BaseActivity {

	@ViewById(R.id.wlzn_star)
	RatingBar starRating;
	@ViewById(R.id.integral)
	TextView integralText;

	@Click({ R.id.grademanager, R.id.howtointegral })
	void onRuleClick(View v) {
		// grademanager and howtointegral lead to the same rule screen; the switch only tells them
		// apart by id.
		switch (v.getId()) {
		case R.id.grademanager:
			startActivity(new Intent(IntegralActivity.this,
					GetClassUtil.get(IntegralruleActivity.class)));
			break;
		case R.id.howtointegral:
			startActivity(new Intent(IntegralActivity.this,
					GetClassUtil.get(IntegralruleActivity.class)));
			break;
		default:
			break;
		}
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("积分");
		// Expects a saved login response with a wallet detail, since both are read directly.
		BaseLoginResponse user = SPUtils.readProduct(getApplicationContext());
		// Read once into emm for the star bands; the text below calls the same getter again.
		int emm  = user.getWalletDetail().getClasses();
		integralText.setText(String.valueOf(user.getWalletDetail().getClasses()));
		// Star bands: 20–50→1, 51–100→2, 101–200→3, 201–500→4, 501 and more→5. For example, 150
		// gives 3 stars. Below 20 the rating is left as the layout sets it.
		if (emm>=20&&emm<=50) {
			starRating.setRating(1);
		}else if (emm>=51&&emm<=100) {
			starRating.setRating(2);
		}else if (emm>=101&&emm<=200) {
			starRating.setRating(3);
		}else if (emm>=201&&emm<=500) {
			starRating.setRating(4);
		}else if (emm>=501) {
			starRating.setRating(5);
		}
		
	}
}
