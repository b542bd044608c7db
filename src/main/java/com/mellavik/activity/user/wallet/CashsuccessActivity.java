/*
 * Confirms a finished withdrawal, showing the amount and bank card passed in as the "money" and
 * "bankcard" intent extras.
 */
package com.mellavik.activity.user.wallet;

import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @ClassName: CashsuccessActivity
 * @Description:提现成功
 * 
 */
@EActivity(R.layout.activity_tx_toexamine)
public class CashsuccessActivity extends BaseActivity {

	/**
	 * 提现金额
	 */
	@ViewById
	TextView tx_money;
	/**
	 * 提现账号
	 */
	@ViewById
	TextView txs_bankcard_text;

	@Override
	@AfterViews
	protected void init() {
		setTitle("提现成功");
		String money = getIntent().getStringExtra("money");
		String bankcard = getIntent().getStringExtra("bankcard");
		txs_bankcard_text.setText(bankcard);
		// The amount is shown as given, after a yuan sign, with no formatting.
		tx_money.setText("￥" + money);
	}

	@Click(R.id.goBack)
	void Backup() {
		goBack();
	}

	@Click(R.id.Over)
	void Over() {
		// Over only closes the screen, while the back button goes through goBack.
		finish();
	}
}
