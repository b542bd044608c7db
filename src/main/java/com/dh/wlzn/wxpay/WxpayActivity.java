/*
 * A tap on cz_next parses the amount, and requestWxPay sends it to WxPayService off the main
 * thread. sendPayReq then turns the returned order into a PayReq on the main thread and hands it
 * to the WeChat API. Toasts cover bad input, a failed order and a refused request.
 */
package com.dh.wlzn.wxpay;

import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.pay.RequestWX;
import com.dh.wlzn.mellavik.entity.pay.WXOrderParams;
import com.dh.wlzn.mellavik.service.pay.WxPayService;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_recharge)
public class WxpayActivity extends BaseActivity {

	@ViewById(R.id.money)
	EditText amountEdit;
	@ViewById(R.id.yl_type)
	TextView payTypeText;

	@Bean
	WxPayService wxPayService;

	@Background
	void requestWxPay(RequestWX wx) {
		// This is a blocking network call, hence the background method; the result goes straight
		// to sendPayReq, which the annotation moves back to the main thread.
		WXOrderParams params = wxPayService.getWxPayResult(wx, RequestHttpUtil.wxPay);
		sendPayReq(params);
	}

	@UiThread
	void sendPayReq(WXOrderParams params) {
		// A null result ends here with a toast and no request.
		if (params == null) {
			T.show(getApplicationContext(), "下单失败", 2);
			return;
		}
		PayReq req = new PayReq();
		req.appId = params.AppId;
		req.partnerId = params.PartnerId;
		req.prepayId = params.PrepayId;
		req.nonceStr = params.NonceStr;
		req.timeStamp = params.TimeStamp;
		req.packageValue = params.Package;
		req.sign = params.Sign;
		// sendReq returning false is shown as WeChat not being installed.
		if (!App.wxapi.sendReq(req)) {
			T.show(getApplicationContext(), "未安装微信，支付未完成", 2);
		}
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@Click(R.id.cz_next)
	void onPayClick() {
		String amount = amountEdit.getText().toString();
		if (amount.equals("")) {
			T.show(getApplicationContext(), getString(R.string.user_inputRechargePrice_notice), 2);
		} else {
			RequestWX wx = new RequestWX();
			// Input like "12.5" passes; text that Double rejects gets the same notice as empty
			// input.
			try {
				wx.price = Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				T.show(getApplicationContext(), getString(R.string.user_inputRechargePrice_notice), 2);
				return;
			}
			requestWxPay(wx);
		}
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("微信支付");
		payTypeText.setText("微信支付");
	}
}
