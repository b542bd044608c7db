/*
 * Lets the user choose a payment method and shows the wallet balance against the amount due. In
 * onCreate the wallet is rebuilt from a Base64 string of a serialized BaseLoginResponse, stored in
 * the "base64" preferences under "auth". Alipay and UnionPay clicks report 0 and 1 to the
 * OnPayTypeChangeListener, while the WeChat and insurance balance rows are hidden. If no wallet
 * can be read, onCreate returns before filling in the balance.
 */
package com.mellavik.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.user.wallet.SelectPayWayActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.entity.response.BaseLoginResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

public class PayTypeDialog extends Dialog {

	Context context;
	TextView haveMoney, noMoney;
	LinearLayout alipay, weixinpay, unionpay;
	RelativeLayout insuranceBalancepay;
	Paypassworddialog dialog;
	BaseLoginResponse wallet;

	OnPayTypeChangeListener listener;
	String payMoney;

	public PayTypeDialog(Context context, String payMoney,
			OnPayTypeChangeListener listener) {
		super(context);
		this.context = context;
		this.payMoney = payMoney;
		this.listener = listener;
	}

	public PayTypeDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_zhifu);

		// readProduct uses the context, which only the three-argument constructor sets.
		wallet = readProduct();

		insuranceBalancepay = (RelativeLayout) this
				.findViewById(R.id.insuranceBalancepay);
		insuranceBalancepay.setVisibility(View.GONE);

		alipay = (LinearLayout) this.findViewById(R.id.alipay);
		alipay.setOnClickListener(clickListener);
		weixinpay = (LinearLayout) this.findViewById(R.id.weixinpay);
		weixinpay.setVisibility(View.GONE);
		unionpay = (LinearLayout) this.findViewById(R.id.unionpay);
		unionpay.setOnClickListener(clickListener);

		haveMoney = (TextView) this.findViewById(R.id.haveMoney);
		noMoney = (TextView) this.findViewById(R.id.noMoney);
		// A missing or unreadable wallet ends setup here, after the click listeners are attached,
		// so the payment choices still respond.
		if (wallet == null) {
			return;
		}
		double money = wallet.getWalletDetail().getBalance();
		haveMoney.setText(String.valueOf(money));

		// payMoney is parsed as a double; for example, a balance of 50.0 against "80" shows the
		// insufficient-funds notice, while 100.0 leaves it hidden.
		if (money < Double.valueOf(payMoney)) {
			noMoney.setVisibility(View.VISIBLE);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.alipay:
				// The dialog does not dismiss itself; the listener decides what follows each
				// choice.
				listener.payType(0);

				break;
			case R.id.unionpay:
				listener.payType(1);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Starts SelectPayWayActivity with the given flag in the "PayType" extra.
	 */
	private void toSelectPay(int payType) {
		Intent intent = new Intent();
		intent.putExtra("PayType", payType);
		intent.setClass(context, GetClassUtil.get(SelectPayWayActivity.class));
		context.startActivity(intent);
	}

	public interface OnPayTypeChangeListener {
		public void payType(int flag);
	}

	// 读取钱包信息
	public BaseLoginResponse readProduct() {
		BaseLoginResponse auth = null;
		SharedPreferences sp = context.getSharedPreferences("base64",
				Activity.MODE_PRIVATE);
		String productBase64 = sp.getString("auth", "");
		if (productBase64 != "") {
			// 读取字节
			byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
			// 封装到字节流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				// 再次封装
				ObjectInputStream bis = new ObjectInputStream(bais);
				try {
					// 读取对象
					auth = (BaseLoginResponse) bis.readObject();

				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return auth;
	}
}
