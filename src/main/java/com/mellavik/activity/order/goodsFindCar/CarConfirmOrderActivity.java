/*
 * Shows an order that arrives as the orderInfo extra and lets the user confirm it, call the
 * contact, or open the agreement page. Confirming needs the agreement checkbox. When CarMoney is
 * exactly "0", a pay-password dialog comes first and its result flows through checkPayword
 * (background), doConfirm (UI), confirmOrder (background) and confirmResult (UI). Otherwise
 * confirmOrder runs at once. A reply of "2" shows a success dialog that cannot be cancelled; any
 * other reply is shown as a toast.
 */
package com.mellavik.activity.order.goodsFindCar;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.WebViewActivity;
import com.mellavik.activity.dialog.OrderCreateSuccessDialog;
import com.mellavik.activity.dialog.Paypassworddialog;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.order.OrderInfo;
import com.mellavik.service.tradeService.TradeService;
import com.mellavik.service.userService.CheckPaywordService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_orderdetails)
public class CarConfirmOrderActivity extends BaseActivity {
	@ViewById
	TextView txtPlace, goodsName, carUsername, goodsUnit, car_type_size;
	@ViewById
	TextView goodsWeight, car_number, phone, priceCar, priceGoods;
	@ViewById
	Button btnSubmit, btnCallCar;
	@Bean
	TradeService service;
	@Bean
	CheckPaywordService payService;
	@ViewById
	CheckBox ckbRead;
	@Click(R.id.base_goback)
	void goBackClick() {
		this.goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("待提货");
		Intent i = getIntent();
		// This may be null if the extra is absent, in which case initShow leaves the views
		// unfilled.
		orderInfo = (OrderInfo) i.getSerializableExtra("orderInfo");
		initShow();
	}

	private void initShow() {
		if (orderInfo != null) {
			txtPlace.setText(orderInfo.StartPlace + "-" + orderInfo.EndPlace);
			goodsName.setText(orderInfo.GoodsName);
			goodsWeight.setText(orderInfo.GoodsWeight);
			goodsUnit.setText(orderInfo.UnitType);
			car_number.setText(orderInfo.CarNumber);
			// IsCompany picks which of the two prefixes goes in front of the contact name.
			String s = orderInfo.IsCompany ? "企业:" : "个人:";
			carUsername.setText(s + orderInfo.ContactName);
			phone.setText(orderInfo.Phone);
			// Type and length are joined with a space and the 米 suffix, so type T and length 9.6
			// give "T 9.6米".
			car_type_size.setText(orderInfo.TruckType + " "
					+ orderInfo.TruckLength + "米");
			priceCar.setText(orderInfo.CarMoney);
			priceGoods.setText(orderInfo.GoodMoney);
		}
	}

	@Click(R.id.btnSubmit)
	void submit() {
		if (!ckbRead.isChecked()) {
			T.show(getApplicationContext(), "请阅读订单约定书", 2);
			return;
		}
		// The match is on the exact string: "0" takes the password path, while "0.00" or "5" goes
		// straight to confirmOrder.
		if (orderInfo.CarMoney.equals("0")) {
			// Ask for the pay password before confirming
			Paypassworddialog pay = new Paypassworddialog(this,
					new Paypassworddialog.OnCustomDialogListener() {

						@Override
						public void back(String name) {
							// The entered password is checked off the UI thread, and the order id
							// is carried along for the confirm step.
							checkPayword(name,
									String.valueOf(orderInfo.Id));
						}
					}, priceCar.getText().toString());
			pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window wind = pay.getWindow();
			WindowManager.LayoutParams paramss = pay.getWindow()
					.getAttributes();
			paramss.width = ViewGroup.LayoutParams.MATCH_PARENT;
			paramss.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			wind.setAttributes(paramss);
			pay.show();
		} else {
			confirmOrder(String.valueOf(orderInfo.Id));
		}
	}

	@Background
	void checkPayword(String payword, String id) {
		// Only a true result leads on to confirmation; false ends in the wrong-password toast in
		// doConfirm.
		boolean state = payService.checkPayword(payword);
		doConfirm(state, id);
	}

	@UiThread
	void doConfirm(boolean state, String id) {
		if (state) {
			// confirmOrder is a background method, so calling it here from the UI thread hands the
			// request off to a worker again.
			confirmOrder(id);
		} else {
			T.show(getApplicationContext(), "支付密码错误", 2);
		}
	}

	@Background
	void confirmOrder(String id) {
		String state = service.confirmOrder(id, RequestHttpUtil.confirmOrderUrl);
		confirmResult(state);
	}

	@UiThread
	void confirmResult(String state) {
		// Only "2" counts as success; any other reply is passed straight to the toast.
		if (state.equals("2")) {
			T.show(getApplicationContext(), "等待货主签合同", 2);
			OrderCreateSuccessDialog dialog = new OrderCreateSuccessDialog(
					this,0);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// With cancelable off, the back key does not close the success dialog.
			dialog.setCancelable(false);
			Window wind = dialog.getWindow();
			WindowManager.LayoutParams paramss = dialog.getWindow()
					.getAttributes();
			paramss.width = ViewGroup.LayoutParams.MATCH_PARENT;
			paramss.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			wind.setAttributes(paramss);
			dialog.show();
		} else {
			T.show(getApplicationContext(), state, 2);
		}
	}

	@Click(R.id.btnCallCar)
	void call() {
		String phone = this.phone.getText().toString();
		if (phone != null) {
			// ACTION_CALL places the call without a dialer step, which needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
		}
	}
	@Click({R.id.agreemen})
	void agreemenClick(){
		Intent intent=new Intent();
		intent.putExtra("viewType", 4);
		intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
		this.startActivity(intent);
	}
	/**
	 * Set once in init and then read by initShow and submit.
	 */
	OrderInfo orderInfo;

}
