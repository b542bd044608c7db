/*
 * Lets the user pick a deposit amount from a fixed list and then continues to one of two
 * order-creation screens. init reads the type extra and fills the spinner. On every selection it
 * writes the chosen amount both to the price label and to the static TempParams.price, where it
 * stays for whichever screen comes next. next chooses the target screen from type.
 */
package com.mellavik.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.order.goodsFindCar.CreateOrderActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.entity.TempParams;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_paybond)
public class GuaranteePayActivity extends BaseActivity {
	@ViewById
	Spinner showPrice;
	@ViewById
	TextView price;
	@ViewById
	Button btnNext;
	private List<String> data_list;
	private ArrayAdapter<String> arr_adapter;
	/**
	 * Defaults to 0 when the intent carries no type extra; only 1 is treated specially in next.
	 */
	private int type = 0;

	@Click(R.id.btn_back)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("缴纳诚信保证金");
		type = getIntent().getIntExtra("type", 0);
		// The amounts are fixed strings with two decimals, so the stored value is text such as
		// 500.00, not a number.
		data_list = new ArrayList<String>();
		data_list.add("0.00");
		data_list.add("100.00");
		data_list.add("200.00");
		data_list.add("300.00");
		data_list.add("500.00");
		data_list.add("1000.00");
		data_list.add("1500.00");
		data_list.add("2000.00");
		arr_adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, data_list);
		arr_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		showPrice.setAdapter(arr_adapter);
		showPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				price.setText(showPrice.getSelectedItem().toString());
				// Kept in a static field rather than passed in the intent, so it outlives this
				// screen.
				TempParams.price = showPrice.getSelectedItem().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	@Click(R.id.btnNext)
	void next() {
		Intent intent = new Intent();
		// Type 1 goes to the goods-find-car order screen; any other value, including the default
		// 0, goes to the car-find-goods one.
		if (type == 1) {
			intent.setClass(this, GetClassUtil.get(CreateOrderActivity.class));
		} else {
			intent.setClass(this, GetClassUtil.get(com.mellavik.activity.order.carFindGoods.CreateOrderActivity.class));
		}
		startActivity(intent);
	}
}
