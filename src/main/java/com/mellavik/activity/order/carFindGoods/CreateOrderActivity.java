/*
 * Shows a confirmation screen for a new order and submits it to the server. The order is built
 * from values left in TempParams (car, goods, price, shipment fee); carId comes from the intent.
 * init fills the goods and car sections and registers a receiver that closes the screen on a
 * "finishOrder" broadcast, and onDestroy unregisters it. submit requires the agreement checkbox.
 * When price is not "0", it first asks for a pay password through Paypassworddialog and sends that
 * password's MD5 with the request; otherwise it sends the request at once. createOrder calls
 * TradeService on a background thread, and showResult then shows a success dialog or the server's
 * text on the UI thread.
 */
package com.mellavik.activity.order.carFindGoods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.WebViewActivity;
import com.mellavik.activity.dialog.OrderCreateSuccessDialog;
import com.mellavik.activity.dialog.Paypassworddialog;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.TempParams;
import com.mellavik.entity.car.CarDetail;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.order.CarRequestOrder;
import com.mellavik.service.carService.CarService;
import com.mellavik.service.tradeService.TradeService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_orderdetails)
public class CreateOrderActivity extends BaseActivity {
	@ViewById
	LinearLayout showCar;
	@ViewById
	TextView priceCar, priceGoods, txtPlace;
	@ViewById
	TextView car_type_size, car_number, carUsername, phone;
	@ViewById
	TextView goodsWeight, goodsUnit, goodsName, order_xieyi;
	@ViewById
	Button btnCallCar, btnSubmit;
	@ViewById
	CheckBox ckbRead;
	CarEntity car;
	GoodsEntity goods;
	@Bean
	TradeService service;
	int carId;
	String price;
	String goodsId;
	@Bean
	CarService carService;

	@Click(R.id.goBack)
	void goBackClick() {
		this.goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		// Any broadcast with action "finishOrder" finishes this activity; registering here pairs
		// with the unregister in onDestroy, so the receiver lives exactly as long as the screen.
		IntentFilter filter = new IntentFilter();
		filter.addAction("finishOrder");
		registerReceiver(broadcastReceiver, filter);
		this.setTitle("确认订单");
		// The car block stays hidden unless TempParams.carTemp is set; then the check below makes
		// it visible.
		showCar.setVisibility(View.GONE);
		car = TempParams.carTemp;
		// Falls back to 0 when the intent carries no "carId" extra.
		carId = this.getIntent().getIntExtra("carId", 0);
		goodsId = TempParams.goodsId;
		price = TempParams.price;

		goods = TempParams.goods;
		if (goods != null) {
			txtPlace.setText(goods.getStartPlace() + "-" + goods.getEndPlace());
			goodsName.setText(goods.getGoodsName());
			goodsWeight.setText(String.valueOf(goods.getGoodsWeight()));
			goodsUnit.setText(goods.getUnitType());
		}
		if (car != null) {
			showCar.setVisibility(View.VISIBLE);
			carUsername.setText(car.getContactName());
			car_number.setText(car.getCarNumber());
			phone.setText(car.getPhone());
			car_type_size.setText(car.getTruckType() + " " + car.getTruckLength() + "米");

		}

		// Both price views show the same raw string. priceCar's text is later handed to the pay
		// dialog as the amount to display.
		priceCar.setText(price);
		priceGoods.setText(price);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	@Background
	void getCarDetail(int carId, String accessKey) {
		CarDetail carDetail = carService.carDetails(String.valueOf(carId), accessKey);
		showDetail(carDetail);
	}

	@UiThread
	void showDetail(CarDetail carDetail) {
		// Stores the reply in TempParams.car before the null check, so a null reply also
		// overwrites any earlier value there.
		createDialog.dismiss();
		TempParams.car = carDetail;
		if (carDetail != null) {
			String type = carDetail.getIsCompany() ? "企业:" : "个人:";
			carUsername.setText(type + carDetail.getContactName());
			phone.setText(carDetail.getPhone());
		}
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Click(R.id.btnSubmit)
	void submit() {
		// The agreement box must be ticked before any request is built; otherwise a short message
		// is shown and nothing is sent.
		if (!ckbRead.isChecked()) {
			T.show(getApplicationContext(), "请阅读订单约定书", 2);
			return;
		}
		// Only the exact string "0" skips the password step. "0.00" or any other amount goes
		// through the pay dialog.
		if (!price.equals("0")) {

			Paypassworddialog pay = new Paypassworddialog(CreateOrderActivity.this,
					new Paypassworddialog.OnCustomDialogListener() {

						@Override
						public void back(String num) {
							// Only the MD5 of the entered password goes into the request as
							// payword; the plain text is not stored.
							String paytoken = EncryptUtil.md5(num);
							CarRequestOrder request = new CarRequestOrder();
							request.setGoodsId(goods.getId());
							// A truck id of 0 is sent when no car was picked.
							if (car == null)
								request.setTruckId(0);
							else
								request.setTruckId(car.getId());
							// The fraction is cut off, not rounded. For example, "120.50" becomes
							// "120" and setCerMoney gets 120. The field itself is overwritten, so
							// a later submit starts from "120".
							if (price != null && !price.equals("")) {
								int index = price.indexOf(".");
								if (index != -1) {
									price = price.substring(0, index);
								}
								request.setCerMoney(Integer.valueOf(price));
							}
							request.setShipmentFee(TempParams.shipmentfee);
							request.setPayword(paytoken);
							// The order-creation URL is passed as createOrder's second argument,
							// which forwards it to service.carCreateOrder.
							createOrder(request, RequestHttpUtil.carCreateOrderUrl);
						}
					}, priceCar.getText().toString());

			// Android requires requestWindowFeature before the dialog shows its content. The
			// layout params then stretch the dialog to full width and wrap its height.
			pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window w = pay.getWindow();
			WindowManager.LayoutParams lp = pay.getWindow().getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			w.setAttributes(lp);
			pay.show();
		} else {
			// Builds the same request as the password branch, with the same truck-id and price
			// truncation rules, but sets no payword.
			CarRequestOrder request = new CarRequestOrder();
			request.setGoodsId(goods.getId());
			if (car == null)
				request.setTruckId(0);
			else
				request.setTruckId(car.getId());
			if (price != null && !price.equals("")) {
				int index = price.indexOf(".");
				if (index != -1) {
					price = price.substring(0, index);
				}
				request.setCerMoney(Integer.valueOf(price));
			}
			request.setShipmentFee(TempParams.shipmentfee);
			createOrder(request, RequestHttpUtil.carCreateOrderUrl);
		}
	}

	@Background
	void createOrder(CarRequestOrder request, String accessKey) {
		// Runs off the UI thread through AndroidAnnotations @Background. The reply string is
		// passed to showResult, which posts back to the UI thread.
		String result = service.carCreateOrder(request, accessKey);
		showResult(result);
	}

	// 注意：这里是String result
	@UiThread
	void showResult(String result) {
		// A reply of "2" counts as a created order; any other reply is shown to the user as a
		// message.
		if (result.equals("2")) {

			OrderCreateSuccessDialog order = new OrderCreateSuccessDialog(CreateOrderActivity.this, 0);

			order.requestWindowFeature(Window.FEATURE_NO_TITLE);
			order.setCancelable(false);// 不可以用“返回键”取消
			Window w = order.getWindow();
			WindowManager.LayoutParams lp = order.getWindow().getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			w.setAttributes(lp);
			order.show();

		} else {
			T.show(getApplicationContext(), result, 2);
		}
	}

	@Click(R.id.btnCallCar)
	void call() {

		String phoneNum = phone.getText().toString();
		if (phoneNum != null) {
			// ACTION_CALL dials directly, without the dialer confirmation step, using whatever
			// number the phone view currently shows.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
			this.startActivity(intent);
		}

	}
	
	@Click(R.id.order_xieyi)
	void agreemenClick() {
		Intent ii = new Intent();
		// Opens WebViewActivity, with its class resolved through GetClassUtil.get, and passes
		// viewType 4 as the only extra.
		ii.putExtra("viewType", 4);
		ii.setClass(CreateOrderActivity.this, GetClassUtil.get(WebViewActivity.class));
		startActivity(ii);
	}
}
