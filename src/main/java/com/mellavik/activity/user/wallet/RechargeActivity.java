/*
 * Lets the user choose what to recharge, then opens SelectPayWayActivity with the chosen PayType
 * and closes itself.
 */
package com.mellavik.activity.user.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @ClassName: RechargeActivity
 * @Description:充值
 * 
 */
@EActivity(R.layout.wallet_chongzhi)
public class RechargeActivity extends BaseActivity {

	/**
	 * 充值到钱包
	 */
	@ViewById
	TextView rechargeTowallet;

	@Override
	@AfterViews
	protected void init() {
		setTitle("充值类型");
	}

	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}

	/**
	 * PayType 1 recharges the wallet, 2 the goods payment.
	 */
	@Click({ R.id.rechargeTowallet,R.id.rechargeToGoods })
	void goRechargeTowallet(View v) {
		// Any clicked id other than rechargeToGoods, that is rechargeTowallet, maps to 1.
		toSelectPay(v.getId() == R.id.rechargeToGoods ? 2 : 1);
	}

	private void toSelectPay(int paytype) {
		Intent intent = new Intent();
		intent.putExtra("PayType", paytype);
		intent.setClass(RechargeActivity.this,
				GetClassUtil.get(SelectPayWayActivity.class));
		startActivity(intent);
		// Finishing here means going back from the payment screen skips this chooser.
		finish();
	}
}
