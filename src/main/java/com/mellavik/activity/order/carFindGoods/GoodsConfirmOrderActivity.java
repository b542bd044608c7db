/*
 * Shows an existing order, received as the serializable "orderInfo" intent extra, and lets the
 * user confirm it. submit requires the agreement checkbox. If CarMoney is exactly "0", it calls
 * confirmOrder directly. Otherwise a pay-password dialog feeds checkPayword, which checks the
 * password in the background; doConfirm then runs on the UI thread and calls confirmOrder only on
 * success. confirmOrder sends the order id in the background, and confirmResult opens a contract
 * dialog whose dismissal closes the screen.
 */
package com.mellavik.activity.order.carFindGoods;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.WebViewActivity;
import com.mellavik.activity.dialog.ContractDialog;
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
public class GoodsConfirmOrderActivity extends BaseActivity {
	@ViewById
	TextView car_type_size, car_number, carUsername, phone;
	@ViewById
	TextView goodsWeight, goodsUnit, goodsName;
	@ViewById
	TextView priceCar, priceGoods, txtPlace;
	@ViewById
	Button btnCallCar, btnSubmit;
	@ViewById
	CheckBox ckbRead;
	OrderInfo orderInfo;

	@Bean
	TradeService service;
	@Bean
	CheckPaywordService payService;

	@Click(R.id.goBack)
	void goBackClick() {
		this.goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		this.setTitle("待提货");
		// If the extra is missing, orderInfo stays null and initShow leaves every view empty.
		orderInfo = (OrderInfo) this.getIntent().getSerializableExtra("orderInfo");
		initShow();

	}

	private void initShow() {
		if (orderInfo != null) {
			txtPlace.setText(orderInfo.StartPlace + "-" + orderInfo.EndPlace);
			goodsName.setText(orderInfo.GoodsName);
			goodsWeight.setText(orderInfo.GoodsWeight);
			goodsUnit.setText(orderInfo.UnitType);
			car_number.setText(orderInfo.CarNumber);
			// IsCompany only chooses the prefix put in front of the contact name.
			String type = orderInfo.IsCompany ? "企业:" : "个人:";
			carUsername.setText(type + orderInfo.ContactName);
			phone.setText(orderInfo.Phone);
			car_type_size.setText(orderInfo.TruckType + " " + orderInfo.TruckLength + "米");
			// Both price views show CarMoney. priceCar's text is later passed to the pay dialog as
			// the amount to display.
			priceCar.setText(orderInfo.CarMoney);
			priceGoods.setText(orderInfo.CarMoney);
		}
	}

	@Click(R.id.btnSubmit)
	void submit() {
		if (!ckbRead.isChecked()) {
			T.show(getApplicationContext(), "请阅读订单约定书", 2);
			return;
		}
		// Depends on orderInfo having been loaded in init. Only the exact string "0" skips the
		// password step.
		if (!orderInfo.CarMoney.equals("0")) {
			Paypassworddialog pay = new Paypassworddialog(GoodsConfirmOrderActivity.this,
					new Paypassworddialog.OnCustomDialogListener() {

						@Override
						public void back(String num) {
							// The entered text is passed to checkPayword unchanged, together with
							// the order id converted to a string.
							checkPayword(num, String.valueOf(orderInfo.Id));
						}
					}, priceCar.getText().toString());
			pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window w = pay.getWindow();
			WindowManager.LayoutParams lp = pay.getWindow().getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			w.setAttributes(lp);
			pay.show();
		} else {
			confirmOrder(String.valueOf(orderInfo.Id));
		}

	}

	//验证密码
	@Background
	void checkPayword(String paytokey, String id) {
		// Runs on a background thread. Only a true result leads on to confirmOrder.
		boolean state = payService.checkPayword(paytokey);
		doConfirm(state, id);

	}

	@UiThread
	void doConfirm(boolean state, String id) {
		if (state) {
			confirmOrder(id);
		} else {
			// The order is left unconfirmed, so the user can press submit again and retry.
			T.show(getApplicationContext(), "支付密码错误", 2);
		}
	}

	//确认订单
	@Background
	void confirmOrder(String orderId) {
		// The confirm URL constant goes in as the service call's second argument. The reply string
		// is handed to confirmResult on the UI thread.
		String result = service.confirmOrder(orderId, RequestHttpUtil.confirmOrderUrl);
		confirmResult(result);
	}

	@UiThread
	void confirmResult(String result) {

		// "2" marks success: the contract dialog is shown and finish() is called once it is dismissed.
		// Any other string is shown as the message.
		if (result.equals("2")) {
			ContractDialog contractDialog = new ContractDialog(GoodsConfirmOrderActivity.this);
			contractDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window w = contractDialog.getWindow();
			WindowManager.LayoutParams lp = contractDialog.getWindow().getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			w.setAttributes(lp);
			// The activity finishes however the contract dialog is closed, for example by a button
			// or by the back key.
			contractDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});
			contractDialog.show();
		} else {
			T.show(getApplicationContext(), result, 2);
		}
	}

	@Click(R.id.btnCallCar)
	void call() {
		String phoneNum = phone.getText().toString();
		if (phoneNum != null) {
			// Dials the number shown in the phone view straight away through ACTION_CALL.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
			this.startActivity(intent);
		}
	}
	
	@Click(R.id.order_xieyi)
	void agreemenClick() {
		Intent ii = new Intent();
		// Opens WebViewActivity, with its class resolved through GetClassUtil.get, and passes
		// viewType 4.
		ii.putExtra("viewType", 4);
		ii.setClass(GoodsConfirmOrderActivity.this, GetClassUtil.get(WebViewActivity.class));
		startActivity(ii);
	}
}
