/*
 * Shows a confirmation screen for an order that pairs a goods item with a truck, and submits that
 * order. init copies the car, goods, goods id and deposit price from static TempParams fields, or
 * from an intent extra, and fills the views. submit builds a GoodsRequestOrder from those fields
 * and passes it to createOrder, which runs in the background; the returned state string goes to
 * showResult on the UI thread. A non-zero deposit first asks for a pay password, whose MD5 digest
 * is added to the request, while a zero deposit skips that step. A "finishOrder" broadcast,
 * registered in init and unregistered in onDestroy, closes the screen.
 */
package com.mellavik.activity.order.goodsFindCar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsTemp;
import com.mellavik.entity.order.GoodsRequestOrder;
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
	TextView carUsername;
	@ViewById
	TextView car_number;
	@ViewById
	TextView car_type_size;
	@ViewById
	TextView phone;
	@ViewById
	TextView goodsName;
	@ViewById
	TextView goodsWeight;
	@ViewById
	TextView goodsUnit;
	@ViewById
	TextView priceGoods;
	@ViewById
	TextView txtPlace;
	@ViewById
	TextView priceCar;
	@ViewById
	Button btnCallCar;
	@ViewById
	Button btnSubmit;
	@ViewById
	CheckBox ckbRead;
	@Bean
	TradeService service;

	/**
	 * These fields are copied from TempParams in init, and submit reads them, so init must run
	 * before any submit.
	 */
	CarDetail car;
	GoodsTemp goodsTemp;
	GoodsEntity goods;
	/**
	 * Deposit held as text; submit may cut it down to its integer part in place.
	 */
	String price;
	String goodsId;

	/**
	 * Finishes this activity whenever a "finishOrder" broadcast is received while it is
	 * registered.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CreateOrderActivity.this.finish();
		}
	};

	@Click(R.id.btn_back)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finishOrder");
		// This registration is matched by unregisterReceiver in onDestroy.
		registerReceiver(broadcastReceiver, intentFilter);
		
		setTitle("确认订单");
		showCar.setVisibility(View.GONE);
		car = TempParams.car;
		goodsId = TempParams.goodsId;
		// no deposit is charged when "baozhengjin" is 1
		if (getIntent().getIntExtra("baozhengjin", 0) == 1) {
			price = "0.00";
		} else {
			price = TempParams.price;
		}
		goodsTemp = TempParams.goodsTemp;
		goods = TempParams.goods;

		// The order of these blocks matters: goods overwrites the name, weight and unit set from
		// goodsTemp, and car overwrites the route set from goods.
		if (goodsTemp != null) {
			goodsName.setText(goodsTemp.getGoodsName());
			goodsWeight.setText(goodsTemp.getGoodsWeight());
			goodsUnit.setText(goodsTemp.getUnitType());
		}
		if (goods != null) {
			txtPlace.setText(goods.getStartPlace() + "-" + goods.getEndPlace());
			goodsName.setText(goods.getGoodsName());
			goodsWeight.setText(String.valueOf(goods.getGoodsWeight()));
			goodsUnit.setText(goods.getUnitType());
		}
		if (car != null) {
			showCar.setVisibility(View.VISIBLE);
			txtPlace.setText(car.getStartPlace() + "-" + car.getEndPlace());
			car_number.setText(car.getCarNumber());
			// The label prefix depends on whether the car owner is a company or a person.
			String company = car.getIsCompany() ? "企业:" : "个人:";
			carUsername.setText(company + car.getContactName());
			phone.setText(car.getPhone());
			car_type_size.setText(car.getTruckType() + " "
					+ car.getTruckLength() + "米");
		}
		// Both price views show the same deposit, and with baozhengjin set to 1 they show "0.00";
		// an empty price leaves them untouched.
		if (price != null && !price.equals("")) {
			priceCar.setText(price);
			priceGoods.setText(price);
		}

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	@Click(R.id.btn_submit)
	void submit() {
		if (!ckbRead.isChecked()) {
			T.show(getApplicationContext(), "请阅读订单约定书", 2);
		} else {
			// A waived deposit parses as 0, for example Double.valueOf("0.00"), so it takes the
			// else branch and no password is asked for.
			if(Double.valueOf(price)!=0){
			final Paypassworddialog pay = new Paypassworddialog(this, new Paypassworddialog.OnCustomDialogListener() {
				@Override
				public void back(String payword) {
					// The request carries only the MD5 digest of the entered password.
					String pwd = EncryptUtil.md5(payword);
					GoodsRequestOrder request = new GoodsRequestOrder();
					// The goods id comes from the goods object when present, otherwise from
					// parsing the goodsId string; the truck id falls back from car to
					// TempParams.carId in the same way.
					if (goods != null) {
						request.setGoodsId(goods.getId());
					} else {
						request.setGoodsId(Integer.valueOf(goodsId));
					}
					if (car != null) {
						request.setTruckId(car.getId());
					} else {
						request.setTruckId(TempParams.carId);
					}
					if (price != null && !price.equals("")) {
						// the deposit is sent as a whole number
						int index = price.indexOf(".");
						if (index != -1) {
							price = price.substring(0, index);
						}
						request.setCerMoney(Integer.valueOf(price));
					}
					request.setShipmentfee(TempParams.shipmentfee);
					request.setPayword(pwd);
					createOrder(request, RequestHttpUtil.goodsCreateOrderUrl);
				}
			}, priceCar.getText().toString());
				pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window wind = pay.getWindow();
			LayoutParams g_params = pay.getWindow().getAttributes();
			// The dialog window is made full width and only as tall as its content.
			g_params.width = LayoutParams.MATCH_PARENT;
			g_params.height = LayoutParams.WRAP_CONTENT;
			wind.setAttributes(g_params);
			pay.show();
			}else{
				GoodsRequestOrder request = new GoodsRequestOrder();
				if (goods != null) {
					request.setGoodsId(goods.getId());
				} else {
					request.setGoodsId(Integer.valueOf(goodsId));
				}
				if (car != null) {
					request.setTruckId(car.getId());
				} else {
					request.setTruckId(TempParams.carId);
				}
				if (price != null && !price.equals("")) {
					int index = price.indexOf(".");
					if (index != -1) {
						price = price.substring(0, index);
					}
					request.setCerMoney(Integer.valueOf(price));
				}
				request.setShipmentfee(TempParams.shipmentfee);
				createOrder(request, RequestHttpUtil.goodsCreateOrderUrl);
			}
		}
	}

	/**
	 * Runs off the UI thread and forwards the server's state string to showResult.
	 */
	@Background
	void createOrder(GoodsRequestOrder request, String url) {
		String state = service.goodsCreateOrder(request, url);
		showResult(state);
	}

	@UiThread
	void showResult(String state) {
		createDialog.dismiss();
		// "2" is treated as success; any other state string is shown to the user as is.
		if (state.equals("2")) {
			OrderCreateSuccessDialog dialog = new OrderCreateSuccessDialog(
					this,1);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The success dialog cannot be closed with the back key.
			dialog.setCancelable(false);
			Window wind = dialog.getWindow();
			LayoutParams g_params = dialog.getWindow().getAttributes();
			g_params.width = LayoutParams.MATCH_PARENT;
			g_params.height = LayoutParams.WRAP_CONTENT;
			wind.setAttributes(g_params);
			dialog.show();
		} else {
			T.show(getApplicationContext(), state, 2);
		}
	}

	@Click(R.id.btn_callCar)
	void call() {
		// Calls the number currently shown in the phone view, which init fills only when a car is
		// present; ACTION_CALL places the call without a confirmation step.
		String phone = this.phone.getText().toString();
		if (phone != null) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
		}
	}

	@Click(R.id.checkBox1)
	void agreemenClick() {
		Intent intent = new Intent();
		intent.putExtra("viewType", 4);
		// The target class is resolved through GetClassUtil and opened with extra viewType 4.
		intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
		startActivity(intent);
	}

}
