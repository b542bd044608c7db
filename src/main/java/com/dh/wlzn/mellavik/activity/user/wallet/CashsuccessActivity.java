/*
 * Confirmation screen that shows the bank card and amount passed in the "bankcard" and "money"
 * intent extras, with the amount prefixed by a yuan sign. The back control calls goBack and the
 * finish control closes the screen.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_tx_toexamine)
public class CashsuccessActivity extends BaseActivity {

	@ViewById(R.id.txs_bankcard_text)
	TextView bankcardText;

	@ViewById(R.id.tx_money)
	TextView moneyText;

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@Click(R.id.finished)
	void onFinishClick() {
		finish();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("提交成功");
		String s = getIntent().getStringExtra("money");
		String c = getIntent().getStringExtra("bankcard");
		bankcardText.setText(c);
		moneyText.setText("￥" + s);

	}
}
