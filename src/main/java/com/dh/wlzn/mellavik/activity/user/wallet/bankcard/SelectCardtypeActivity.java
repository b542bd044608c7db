/*
 * Shows seven bank names from a fixed array in a plain list. Tapping a row hands that bank's name
 * back to the caller and closes the screen. AndroidAnnotations binds the list and calls init once
 * the views exist.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.bankcard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择银行卡类型：点选一项后以结果码 1001 和 "Onselect" 返回给 WritecardActivity
 */
@EActivity(R.layout.activity_addbankcard2)
public class SelectCardtypeActivity extends BaseActivity {

	@ViewById
	ListView cardTypeList;

	/**
	 * The tapped row's position indexes straight into this array, so the array's order must match
	 * the list's rows.
	 */
	String[] cardTypes = { "中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "招商银行", "中国邮政储蓄银行" };

	@Override
	@AfterViews
	protected void init() {
		setTitle("选择银行卡类型");
		cardTypeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cardTypes));
		cardTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("Onselect", cardTypes[position]);
				// 1001 is sent in place of RESULT_OK, so a caller that tests for RESULT_OK will
				// not see the choice.
				setResult(1001, data);
				finish();
			}
		});
	}

	@Click(R.id.goBack)
	void onBackButtonClick() {
		goBack();
	}
}
