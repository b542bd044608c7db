/*
 * Confirms receipt of goods for one order. init reads the "Phone" and "orderStateInfo" extras and
 * fills in the route, goods name, truck type and length, weight with unit, and order id. Refuse
 * forwards the same OrderStateInfo to RefuseActivity. Submit calls
 * ReceiveGoodsService.receiveGoods in the background with orderId and phone, then calls showResult
 * on the UI thread. On "2" a completion toast appears, MainActivity starts and this screen
 * finishes; any other reply is toasted.
 */
package com.mellavik.activity.receivegoods;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.MainActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.TruckModel;
import com.mellavik.entity.order.GoodModel;
import com.mellavik.entity.order.OrderInfo;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.service.receiveGoodsService.ReceiveGoodsService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 确认收货
 * 
 */
@EActivity(R.layout.activity_shouhuo)
public class ConfirmReceiveGoodsActivity extends BaseActivity {

	String phone;

	@ViewById
	Button refuse;

	@ViewById
	Button submit;

	// 订单详细信息
	@ViewById
	TextView place;

	@ViewById
	TextView goodsName;

	@ViewById
	TextView carSize;

	@ViewById
	TextView goodsWeight;

	@ViewById(R.id.orderId)
	TextView txtOrderId;

	@Bean
	ReceiveGoodsService service;

	@Click(R.id.goback)
	void goBackClick() {
		goBack();
	}

	/**
	 * orderId stays empty unless initShow finds an order, and submit sends whatever value it
	 * holds.
	 */
	OrderStateInfo orderStateInfo = null;
	// 订单编号
	String orderId = "";

	@Override
	@AfterViews
	protected void init() {
		setTitle("收货");
		phone = getIntent().getStringExtra("Phone");
		orderStateInfo = (OrderStateInfo) getIntent().getSerializableExtra(
				"orderStateInfo");
		initShow(orderStateInfo);
	}

	private void initShow(OrderStateInfo orderStateInfo) {
		if (orderStateInfo != null) {
			GoodModel goods = orderStateInfo.GoodModel;
			TruckModel truckModel = orderStateInfo.TruckModel;
			// The route is shown as start and end joined by a dash, for example "A-B".
			place.setText(goods.StartPlace + "-" + goods.EndPlace);
			goodsName.setText(goods.GoodsName);
			// Type and length are joined and followed by the metre sign, so a length of 9.6 ends
			// in "9.6米".
			carSize.setText(truckModel.TruckType + truckModel.TruckLength
					+ "米");

			goodsWeight.setText(goods.GoodsWeight + goods.UnitType);

			// 订单编号
			OrderInfo orderInfo = orderStateInfo.OrderInfo;
			orderId = String.valueOf(orderInfo.Id);
			txtOrderId.setText(orderId);
		}
	}

	@Click(R.id.refuse)
	void refuseClick() {
		// Without an order the refuse tap does nothing.
		if (orderStateInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderStateInfo", orderStateInfo);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(ConfirmReceiveGoodsActivity.this,
					GetClassUtil.get(RefuseActivity.class));
			startActivity(intent);
		}
	}

	@Click(R.id.submit)
	void submitClick() {

		// No check is made here; with no order the empty orderId is sent to the service.
		confirmReceive(orderId);

	}

	@Background
	void confirmReceive(String orderId) {
		
		String state = service.receiveGoods(orderId, phone,
				RequestHttpUtil.receiptGoods);

		showResult(state);

	}

	@UiThread
	void showResult(String result) {
		// The string "2" is the success reply; any other string is toasted as the message.
		if (result.equals("2")) {
			T.show(getApplicationContext(), "收货完成！", 2);
			startActivity(new Intent(ConfirmReceiveGoodsActivity.this,
					GetClassUtil.get(MainActivity.class)));
			finish();
		} else {
			T.show(getApplicationContext(), result, 2);
		}
	}

}
