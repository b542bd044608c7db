/*
 * Recharge screen that pays through Alipay. The typed amount and the PayType extra go to the app
 * server, which returns the order string for the Alipay SDK. PayTask runs the payment, and its
 * result string decides the notice and whether the wallet screen opens.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.pay.Alipay;
import com.dh.wlzn.mellavik.service.pay.AlipayService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_recharge)
public class AlipayActivity extends BaseActivity {

	@ViewById(R.id.money)
	EditText amountEdit;
	@ViewById(R.id.yl_type)
	TextView payTypeText;

	@Bean
	AlipayService alipayService;

	/**
	 * Read from the PayType extra in init, 1 when the extra is absent.
	 */
	int payType;

	// 向服务端取签好的订单信息，交给支付宝支付
	@Background
	void requestAlipay(Alipay alipay) {
		String payInfo = alipayService.getAlipayinfoResult(alipay, RequestHttpUtil.alipayPayinfo);
		// PayTask.pay blocks until the Alipay flow ends, which is why this method runs off the UI
		// thread.
		String result = new PayTask(this).pay(payInfo);
		showPayResult(result);
	}

	@UiThread
	void showPayResult(String result) {
		// The 14 skipped characters are the length of "resultStatus={"; e.g.
		// "resultStatus={9000};memo={}" gives start 14 and end 18 at the first "}", so the status
		// is "9000".
		String resultStatus = result.substring(result.indexOf("resultStatus={") + 14, result.indexOf("}"));
		// 9000 opens the wallet and closes this screen, 8000 only shows a pending notice, and any
		// other status is reported as a failure.
		if (TextUtils.equals(resultStatus, "9000")) {
			T.show(getApplicationContext(), "支付成功", 2);
			startActivity(new Intent(this, GetClassUtil.get(WalletActivity.class)));
			finish();
		} else if (TextUtils.equals(resultStatus, "8000")) {
			T.show(getApplicationContext(), "支付结果确认中", 2);
		} else {
			T.show(getApplicationContext(), "支付失败", 2);
		}
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@Click(R.id.cz_next)
	void onPayClick() {
		String amount = amountEdit.getText().toString();
		// Only an empty amount is stopped; any other text is sent as typed.
		if (amount.equals("")) {
			T.show(getApplicationContext(), getString(R.string.user_inputRechargePrice_notice), 2);
		} else {
			Alipay alipay = new Alipay();
			alipay.setAmount(amount);
			alipay.setPayType(payType);
			requestAlipay(alipay);
		}
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("支付宝支付");
		payTypeText.setText("支付宝");
		payType = getIntent().getIntExtra("PayType", 1);
	}
}
