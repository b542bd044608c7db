/*
 * Recharge screen. The typed amount and the PayType extra go into an Alipay request, and
 * requestUnionPay gets a transaction number from UnionPayService off the main thread.
 * launchUnionPayPlugin then hands that number to UPPayAssistEx.startPay on the main thread, and
 * when startPay returns -1 a dialog offers to install the plugin. The payment outcome comes back
 * through onActivityResult, which opens WalletActivity on success and shows a message for success,
 * fail or cancel.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.pay.Alipay;
import com.dh.wlzn.mellavik.service.pay.UnionPayService;
import com.unionpay.UPPayAssistEx;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_recharge)
public class UnionPayActivity extends BaseActivity {

	@ViewById(R.id.money)
	EditText amountEdit;
	@ViewById(R.id.cz_next)
	Button payButton;
	@ViewById(R.id.rela_union)
	RelativeLayout unionPayLayout;
	@ViewById(R.id.rela_alipay)
	RelativeLayout alipayLayout;
	@ViewById(R.id.yl_img)
	ImageView payTypeIcon;
	@ViewById(R.id.yl_type)
	TextView payTypeText;

	@Bean
	UnionPayService unionPayService;

	/**
	 * Read from the "PayType" extra in init, with 1 when the extra is absent; copied into each
	 * request.
	 */
	int payType;

	 private void unioPay(Activity cont, String tn, String payWay) {
		 int result = UPPayAssistEx.startPay(cont, null, null, tn, payWay);

		 // -1 is the only return value handled here; otherwise the outcome arrives later through
		 // onActivityResult.
		 if (result == -1) {

			 AlertDialog.Builder alert = new AlertDialog.Builder(this);
			 alert.setTitle("\u63d0\u793a");
			 alert.setMessage("\u5b8c\u6210\u8d2d\u4e70\u9700\u8981\u5b89\u88c5\u94f6\u8054\u652f\u4ed8\u63a7\u4ef6\uff0c\u662f\u5426\u5b89\u88c5\uff1f");
			 // The negative button starts plugin installation, and the positive button only closes
			 // the dialog.
			 alert.setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int which) {
					 // 安装银联Apk
					 UPPayAssistEx.installUPPayPlugin(UnionPayActivity.this);
					 dialog.dismiss();
				 }
			 });

			 alert.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int which) {
					 dialog.dismiss();
				 }
			 });

			 AlertDialog alertDialog = alert.create();
			 alertDialog.show();
		 }
	 }

	@Background
	void requestUnionPay(Alipay alipay, String uri) {
		String tn = unionPayService.getUnionPayResult(alipay, uri);
		// The transaction number is passed to the main thread because unioPay may build and show a
		// dialog.
		launchUnionPayPlugin(tn);
	}

	@UiThread
	void launchUnionPayPlugin(String tn) {
		// The string "00" is passed unchanged as payWay.
		unioPay(this, tn, "00");
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	// 支付
	@Click(R.id.cz_next)
	void onPayClick() {
		String amount = amountEdit.getText().toString();
		// Empty and non-numeric text get the same notice. parseDouble only validates, so the text
		// itself, such as "12.50", is what setAmount receives.
		if (amount.equals("")) {
			T.show(getApplicationContext(), getString(R.string.user_inputRechargePrice_notice), 2);
		} else {
			try {
				Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				T.show(getApplicationContext(), getString(R.string.user_inputRechargePrice_notice), 2);
				return;
			}

			Alipay alipay = new Alipay();
			alipay.setAmount(amount);
			alipay.setPayType(payType);

			requestUnionPay(alipay, RequestHttpUtil.unionPay);
		}
	}

	@AfterViews
	@Override
	protected void init() {

		setTitle("\u652f\u4ed8");

		// 默认支付方式
		payTypeIcon.setImageResource(R.drawable.icon_yinglian);

		// Read after the icon is set; the pay type does not change the icon here.
		payType = getIntent().getIntExtra("PayType", 1);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked, so any return that carries data is handled.
		String str = "";
		if (data != null) {
			Bundle bundle = data.getExtras();
			String payResult = bundle.getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				str = "\u652f\u4ed8\u6210\u529f\uff01";
				// 支付成功
				Intent intent = new Intent(UnionPayActivity.this, GetClassUtil.get(WalletActivity.class));
				this.startActivity(intent);
				finish();

			} else if (payResult.equalsIgnoreCase("fail")) {
				str = "\u652f\u4ed8\u5931\u8d25\uff01";
			} else if (payResult.equalsIgnoreCase("cancel")) {
				str = "\u7528\u6237\u53d6\u6d88\u4e86\u652f\u4ed8";
			}
			// A pay_result other than the three handled values still calls T.show with the initial
			// text.
			T.show(getApplicationContext(), str, 2);
		}
	}

}
