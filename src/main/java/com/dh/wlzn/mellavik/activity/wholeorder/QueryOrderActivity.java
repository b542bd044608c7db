/*
 * Order search screen that collects a car number, goods name, order number and a
 * finished/unfinished choice, then returns them to the caller as a result. Two toggle buttons set
 * orderState and swap their styles. Submit builds a RequestWholeOrder from the fields and returns
 * it with result code 1008. Cancel and the left layout close without setting a result.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_orderscreen)
public class QueryOrderActivity extends SlideBackActivity {

	@ViewById
	Button cancelButton, submitButton, unFinishButton, finishButton;
	@ViewById
	EditText carNumberEdit, goodsNameEdit, orderNumberEdit;
	@ViewById
	PercentRelativeLayout searchLayout;
	
	/**
	 * "0" means unfinished and "1" finished; the default matches the unfinished button being
	 * chosen before any click.
	 */
	String orderState = "0";
	
	@Override
	@AfterViews
	protected void init() {
	}

	@Click(R.id.btn_cancel)
	void onCancelClick() {
		finish();
		// The window token of the focused view is used to dismiss the soft keyboard after
		// finishing.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
		        0);
	}

	@Click(R.id.btn_submit)
	void onSubmitClick() {
		RequestWholeOrder orderQuery = buildOrderQuery();
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The caller must read the query under the key "RequestWholeOrder" and check result code
		// 1008 to receive it.
		bundle.putSerializable("RequestWholeOrder", orderQuery);
		intent.putExtras(bundle);
		setResult(1008, intent);
		finish();
	}

	@SuppressLint("NewApi")
	@Click(R.id.btnUnFinish)
	void onUnFinishClick() {
		// Highlights this button and greys the other so exactly one state looks selected, matching
		// the value stored in orderState.
		unFinishButton.setBackground(getResources().getDrawable(R.drawable.button_orangeborder));
		unFinishButton.setTextColor(getResources().getColor(R.color.button_orange));
		finishButton.setBackground(getResources().getDrawable(R.drawable.button_agrayborder));
		finishButton.setTextColor(getResources().getColor(R.color.button_text_agray));
		orderState = "0";
	}
	
	@SuppressLint("NewApi")
	@Click(R.id.btnFinish)
	void onFinishClick() {
		finishButton.setBackground(getResources().getDrawable(R.drawable.button_orangeborder));
		finishButton.setTextColor(getResources().getColor(R.color.button_orange));
		unFinishButton.setBackground(getResources().getDrawable(R.drawable.button_agrayborder));
		unFinishButton.setTextColor(getResources().getColor(R.color.button_text_agray));
		orderState = "1";
	}

	@Click(R.id.search_leftlayout)
	void onCloseClick() {
		finish();
	}
	/**
	 * 构建订单查询类
	 */
	RequestWholeOrder buildOrderQuery() {
		String carNumber = carNumberEdit.getText().toString();
		String goodsName = goodsNameEdit.getText().toString();
		String orderNumber = orderNumberEdit.getText().toString();

		RequestWholeOrder orderquery = new RequestWholeOrder();
		// Empty fields go into the query as empty strings, never null; for example a blank car
		// number gives CarNumber "".
		orderquery.CarNumber = carNumber.equals("") ? "" : carNumber;
		orderquery.GoodName = goodsName.equals("") ? "" : goodsName;
		orderquery.OrderId = orderNumber.equals("") ? "" : orderNumber;
		orderquery.OrderState = orderState;
		return orderquery;
	}
}
