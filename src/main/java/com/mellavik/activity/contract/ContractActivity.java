/*
 * Lets the user fill in and create a transport contract for an order. init reads the
 * OrderStateInfo extra, fills the order and party views and keeps the pay-type label in step with
 * its box. Tapping the receiver, sender or carrier opens ReceiveActivity with request code 1000
 * and type 0, 1 or 2; a 1001 result from any of them stores a receiver's name, phone and address.
 * Submit checks the fields and the reading box, builds a Contract and sends it on a background
 * thread; showResult opens GoodsOrderAcivity on the reply 2.
 */
package com.mellavik.activity.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.WebViewActivity;
import com.mellavik.activity.order.carFindGoods.GoodsOrderAcivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.Contract;
import com.mellavik.entity.contract.ContractInfo;
import com.mellavik.entity.contract.GooderModel;
import com.mellavik.entity.contract.TruckModel;
import com.mellavik.entity.order.OrderInfo;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.service.tradeService.TradeService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 合同页面
 * 
 */
@EActivity(R.layout.activity_contract)
public class ContractActivity extends BaseActivity {
	@ViewById
	TextView orderid;
	@ViewById
	TextView receive;
	@ViewById
	TextView send;
	@ViewById
	TextView trans;
	@ViewById
	TextView place;
	@ViewById
	TextView time;
	@ViewById
	TextView goodsName;
	@ViewById
	TextView goodsWeight;
	@ViewById
	TextView goodsType;
	@ViewById
	TextView price1;
	@ViewById
	TextView price2;
	@ViewById
	Button submit;
	@ViewById
	TextView payText;
	@ViewById
	CheckBox isRead;
	@ViewById
	EditText shimpentFee;
	@Bean
	TradeService service;
	@ViewById
	CheckBox payType;
	@ViewById
	CheckBox ckbIsback;
	/**
	 * These are filled only by onActivityResult and stay null until a receiver has been picked.
	 */
	private String name;
	private String phone;
	private String address;
	private OrderStateInfo orderStateInfo;

	@Click(R.id.tv_back)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("货物运输合同");
		// The weight line is hidden here; goodsType shows the weight and unit instead.
		goodsWeight.setVisibility(View.GONE);
		Intent intent = getIntent();
		orderStateInfo = (OrderStateInfo) intent
				.getSerializableExtra("orderStateInfo");
		// The label is set only when the box changes, so it keeps the layout's text until the
		// first toggle.
		payType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					payText.setText("(线上支付)");
				} else {
					payText.setText("(线下支付)");
				}
			}
		});
		initShow();
	}

	/**
	 * 初始化显示数据
	 */
	private void initShow() {
		// A null extra or any null part throws into the catch, which only shows a notice; views
		// filled before the failure keep their text.
		try {
			OrderInfo orderInfo = orderStateInfo.OrderInfo;
			TruckModel TruckerModel = orderStateInfo.TruckerModel;
			GooderModel gooder = orderStateInfo.GooderModel;
			ContractInfo contractInfo = orderStateInfo.ContactInfo;
			orderid.setText(String.valueOf(orderInfo.Id));
			send.setText(gooder.Name);
			trans.setText(TruckerModel.Name);
			place.setText(orderInfo.StartPlace + "-" + orderInfo.EndPlace);
			time.setText(orderInfo.ShipmentTime);
			goodsName.setText(orderInfo.GoodsName);
			goodsType.setText(orderInfo.GoodsWeight + "  "
					+ orderInfo.UnitType);
			price1.setText("￥" + orderInfo.CarMoney);
			price2.setText("￥" + orderInfo.GoodMoney);
		} catch (Exception e) {
			T.show(getApplicationContext(), "该订单交易信息不完整", 2);
		}
	}

	/**
	 * 收货人点击事件
	 */
	@Click(R.id.receive)
	void receiveClick() {
		Intent intent = new Intent();
		// Type 0 sends no model, while types 1 and 2 pass the sender's or carrier's model.
		intent.putExtra("type", 0);
		intent.setClass(this, GetClassUtil.get(ReceiveActivity.class));
		startActivityForResult(intent, 1000);
	}

	@Click(R.id.send)
	void sendClick() {
		Intent intent = new Intent();
		intent.putExtra("type", 1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("gooderModel", orderStateInfo.GooderModel);
		intent.putExtras(bundle);
		intent.setClass(this, GetClassUtil.get(ReceiveActivity.class));
		startActivityForResult(intent, 1000);
	}

	@Click(R.id.trans)
	void transClick() {
		Intent intent = new Intent();
		intent.putExtra("type", 2);
		Bundle bundle = new Bundle();
		bundle.putSerializable("truckerrModel", orderStateInfo.TruckerModel);
		intent.putExtras(bundle);
		intent.setClass(this, GetClassUtil.get(ReceiveActivity.class));
		startActivityForResult(intent, 1000);
	}

	@Click(R.id.submit)
	void submitClick() {
		String receive = this.receive.getText().toString();
		String shipmentFee = this.shimpentFee.getText().toString();
		// The receiver field holds the picked name, so an empty value means no receiver has been
		// chosen.
		if (receive.equals("") || shipmentFee.equals("")) {
			T.show(getApplicationContext(), "请完善合同信息", 2);
		} else {
			if (!isRead.isChecked()) {
				T.show(getApplicationContext(), "请阅读货物运输协议", 2);
			} else {
				String payFee = shimpentFee.getText().toString();
				if (payFee.equals("")) {
					T.show(getApplicationContext(), "请填写运费", 2);
				} else {
					OrderInfo orderInfo = orderStateInfo.OrderInfo;
					Contract contract = new Contract();
					contract.ShipmentFee = payFee;
					contract.IsBackShipmentPaper = ckbIsback.isChecked();
					contract.OrderId = orderInfo.Id;
					contract.ReceiveName = name;
					contract.ReceiveAddress = address;
					contract.ReceivePhone = phone;
					contract.IsOnLine = payType.isChecked();
					createContract(contract);
				}
			}
		}
	}

	@Background
	void createContract(Contract contract) {
		// Runs off the UI thread; the reply is handed to showResult, which AndroidAnnotations
		// posts back to the UI thread.
		String result = service.createContract(contract,
				RequestHttpUtil.createContract);
		showResult(result);
	}

	@UiThread
	void showResult(String result) {
		// Only reply 2 counts as success; this screen is not finished, so back returns to the
		// filled-in contract.
		if (result.equals("2")) {
			Intent intent = new Intent();
			intent.setClass(this, GetClassUtil.get(GoodsOrderAcivity.class));
			startActivity(intent);
		} else {
			T.show(getApplicationContext(), result, 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1000 is the request code used by all three pickers, and only result 1001 is read, so a
		// cancel or any other result leaves the stored receiver unchanged.
		if (requestCode == 1000 && resultCode == 1001) {
			name = data.getStringExtra("name");
			phone = data.getStringExtra("phone");
			address = data.getStringExtra("address");
			// The receiver field shows only the name; phone and address are kept for the Contract.
			this.receive.setText(name);
		}
	}

	@Click(R.id.goods_rule)
	void agreemenClick() {
		Intent intent = new Intent();
		// The fee typed here goes to WebViewActivity as the price extra, which encodes it into the
		// contract page address.
		intent.putExtra("viewType", 7);
		String price = shimpentFee.getText().toString();
		if (price.equals("")) {
			T.show(getApplicationContext(), "请输入运费", 2);
		} else {
			intent.putExtra("price", price);
			intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
			startActivity(intent);
		}
	}
}
