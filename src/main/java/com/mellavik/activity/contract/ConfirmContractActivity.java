/*
 * Shows an existing transport contract read-only and lets the user confirm it. init reads the
 * OrderStateInfo extra, disables the fields that hold contract terms, fills the views from its
 * order, party and contract parts, and keeps the contract id. Submit needs the reading box ticked.
 * confirmContract then calls the service on a background thread, and showResult, back on the UI
 * thread, opens CarWatiPayActivity on the reply 2 and otherwise shows the reply as a message.
 */
package com.mellavik.activity.contract;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.WebViewActivity;
import com.mellavik.activity.order.carFindGoods.CarWatiPayActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.ContractInfo;
import com.mellavik.entity.contract.GooderModel;
import com.mellavik.entity.contract.ReceiverModel;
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
 * 确认合同
 * 
 */
@EActivity(R.layout.activity_contract)
public class ConfirmContractActivity extends BaseActivity {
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
	@ViewById
	CheckBox payType;
	@ViewById
	CheckBox ckbIsback;
	@Bean
	TradeService service;
	/**
	 * 合同号
	 */
	private int contractId;
	/**
	 * Set once from the intent in init; a missing extra leaves it null, which initShow's catch
	 * turns into a notice.
	 */
	private OrderStateInfo orderStateInfo;

	@Click(R.id.tv_back)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("货物运输合同");
		Intent intent = getIntent();
		orderStateInfo = (OrderStateInfo) intent
				.getSerializableExtra("orderStateInfo");
		SetEnabled();
		initShow();
	}

	/** 设置控件是否可用 **/
	private void SetEnabled() {
		// Receiver, fee, paper return and pay type come from the contract being confirmed, so they
		// are shown but cannot be changed on this screen.
		receive.setEnabled(false);
		shimpentFee.setEnabled(false);
		ckbIsback.setEnabled(false);
		payType.setEnabled(false);
	}

	private void initShow() {
		// A null extra or any null part throws here; the catch shows the incomplete-data notice
		// and disables submit, and contractId stays 0 because it is assigned last.
		try {
			OrderInfo orderInfo = orderStateInfo.OrderInfo;
			TruckModel TruckerModel = orderStateInfo.TruckerModel;
			GooderModel gooder = orderStateInfo.GooderModel;
			ContractInfo contractInfo = orderStateInfo.ContactInfo;
			ReceiverModel receicer = orderStateInfo.ReceiverModel;
			orderid.setText(String.valueOf(orderInfo.Id));
			receive.setText(receicer.Name);
			send.setText(gooder.Name);
			trans.setText(TruckerModel.Name);
			place.setText(orderInfo.StartPlace + "-" + orderInfo.EndPlace);
			time.setText(orderInfo.ShipmentTime);
			goodsName.setText(orderInfo.GoodsName);
			goodsType.setText(orderInfo.GoodsWeight + "  "
					+ orderInfo.UnitType);

			price1.setText("￥" + orderInfo.CarMoney);
			price2.setText("￥" + orderInfo.GoodMoney);

			shimpentFee.setText(orderInfo.Shipmentfee);
			ckbIsback.setChecked(contractInfo.IsBackShipmentPaper);
			payType.setChecked(contractInfo.IsOnLine);
			if (contractInfo.IsOnLine) {
				payText.setText("线上支付");
			} else {
				payText.setText("线下支付");
			}

			contractId = contractInfo.ContactId;
		} catch (Exception e) {
			T.show(getApplicationContext(), "该订单交易信息不完整", 2);
			submit.setEnabled(false);
		}
	}

	@Click(R.id.submit)
	void submitClick() {
		if (!isRead.isChecked()) {
			T.show(getApplicationContext(), "请阅读货物运输协议", 2);
		} else {
			confirmContract(contractId);
		}
	}

	@Background
	void confirmContract(int condractId) {
		// The id is sent as a decimal string to the confirm-contract endpoint; the returned string
		// alone decides the outcome.
		String result = service.confirmContract(String.valueOf(condractId),
				RequestHttpUtil.confirmContract);
		showResult(result);
	}

	@UiThread
	void showResult(String result) {
		// Only the exact reply 2 counts as success; any other reply becomes the toast text.
		if (result.equals("2")) {
			Intent intent = new Intent();
			intent.setClass(this, GetClassUtil.get(CarWatiPayActivity.class));
			startActivity(intent);
			// Finishing removes this screen, so back does not return to the contract that was just
			// confirmed.
			finish();
		} else {
			T.show(getApplicationContext(), result, 2);
		}
	}

	@Click(R.id.goods_rule)
	void agreemenClick() {
		Intent intent = new Intent();
		// viewType 7 makes WebViewActivity build the shipping-contract page from the price extra.
		intent.putExtra("viewType", 7);
		String price = shimpentFee.getText().toString();
		// The fee field is disabled on this screen, so an empty value comes from the order data
		// and not from the user.
		if (price.equals("")) {
			T.show(getApplicationContext(), "请输入运费", 2);
		} else {
			intent.putExtra("price", price);
			intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
			startActivity(intent);
		}
	}
}
