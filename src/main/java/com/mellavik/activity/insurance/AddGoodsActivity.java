/*
 * Form for entering goods details before an insurance step: showParam fills the views from a
 * TempGoodsEntity passed in as "tempGoods", or starts a blank one. The time, start place and end
 * place are picked in other activities launched with request code 1000. Their result 1001 carries
 * "showView", which names the field that the "showData" text belongs to. Goods type comes from a
 * background fetch of InsuranceType entries shown in a dialog, and the unit from a bottom dialog.
 * saveClick checks the fields in screen order and, once all are filled, returns tempGoods and the
 * fetched type list with result code 1001.
 */
package com.mellavik.activity.insurance;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.dialog.InsuranceGoodsType;
import com.mellavik.activity.selector.CitySelecorActivity;
import com.mellavik.activity.selector.DateSelectorActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.insurance.InsuranceType;
import com.mellavik.service.insuranceService.InsuranceService;
import com.mellavik.view.CustomSelectdialog;

import java.io.Serializable;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_huowuxinxi)
public class AddGoodsActivity extends BaseActivity {

	@ViewById
	EditText orderid_number, goods_count, carNumber, goods_name;
	@ViewById
	TextView start_time, goods_startplace, goods_endplace, goods_type, huowu_danwei;

	/**
	 * Holds the form values that saveClick sends back to the caller.
	 */
	TempGoodsEntity tempGoods;
	/**
	 * Area ids of the chosen places; they stay 0 until a pick result or the incoming entity
	 * supplies one.
	 */
	int startId = 0, endId = 0;

	@Bean
	InsuranceService service;
	/**
	 * Set only by getInsuranceType, so it stays null if the type dialog was never opened in this
	 * activity.
	 */
	List<InsuranceType> list;

	String[] startArray, endArray;
	/**
	 * Date value from the time picker's "data" extra, kept separate from the displayed text in
	 * start_time.
	 */
	String date;

	@Click(R.id.go_back)
	void goBackClick() {
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("请填写货物信息");
		showParam();
	}

	void showParam() {
		tempGoods = (TempGoodsEntity) getIntent().getSerializableExtra("tempGoods");
		if (tempGoods != null) {
			startId = tempGoods.startPlaceId;
			endId = tempGoods.endPlaceId;
			date = tempGoods.date;
			orderid_number.setText(tempGoods.orderid);
			start_time.setText(tempGoods.start_time);
			goods_startplace.setText(tempGoods.startPlace);
			goods_endplace.setText(tempGoods.endPlace);
			goods_name.setText(tempGoods.goodsName);
			goods_type.setText(tempGoods.goodsType);
			goods_count.setText(tempGoods.goodsCount);
			String goodsUnit = tempGoods.goodsUnit;
			// With no stored unit, the label falls back to tons ("吨").
			if (goodsUnit == null) {
				huowu_danwei.setText("吨");
			} else {
				huowu_danwei.setText(goodsUnit);
			}
			carNumber.setText(tempGoods.carNumber);
		} else
			tempGoods = new TempGoodsEntity();
	}

	@Click(R.id.start_time)
	void timeClick() {
		Intent intent = new Intent();
		intent.putExtra("showView", "addTime");
		intent.setClass(AddGoodsActivity.this, GetClassUtil.get(DateSelectorActivity.class));
		// All three pickers share request code 1000; onActivityResult tells them apart by the
		// returned "showView" value.
		startActivityForResult(intent, 1000);
	}

	@Click(R.id.goods_startplace)
	void goStartPlaceClick() {
		Intent intent = new Intent();
		intent.putExtra("showView", "startplace");
		intent.setClass(AddGoodsActivity.this, GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent, 1000);
	}

	@Click(R.id.goods_endplace)
	void goEndPlaceClick() {
		Intent intent2 = new Intent();
		intent2.putExtra("showView", "endplace");
		intent2.setClass(AddGoodsActivity.this, GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent2, 1000);
	}

	// 选择货物单位
	@Click(R.id.huowu_sel)
	void unit() {
		CustomSelectdialog custon = new CustomSelectdialog(this);
		custon.requestWindowFeature(Window.FEATURE_NO_TITLE);
		custon.setTextView(huowu_danwei);
		Window w = custon.getWindow();
		WindowManager.LayoutParams params = custon.getWindow().getAttributes();
		// FILL_PARENT width, WRAP_CONTENT height and bottom gravity make the dialog a full-width
		// sheet along the bottom of the screen.
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		w.setAttributes(params);
		w.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		custon.setCancelable(false);
		custon.show();
	}

	@Click(R.id.goods_type)
	void selectType() {
		getInsuranceType();
	}

	@Background
	void getInsuranceType() {
		// @Background runs the service call off the UI thread; openTypeDialog is @UiThread, so the
		// dialog is built on the main thread with the result.
		list = service.insuranceType(RequestHttpUtil.insuranceType);
		openTypeDialog(list);
	}

	@UiThread
	void openTypeDialog(List<InsuranceType> list) {
		InsuranceGoodsType dialog = new InsuranceGoodsType(list, this, new InsuranceGoodsType.OnCustomDialogListener() {

			@Override
			public void back(InsuranceType insuranceType) {
				// Only the secure name is shown and later saved as goodsType; no id of the chosen
				// type is kept.
				goods_type.setText(insuranceType.getSecureName());
			}
		});
		dialog.setTitle("保险货物类型");
		Window w = dialog.getWindow();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		w.setAttributes(params);
		dialog.show();
	}

	@Click(R.id.explanation)
	void saveClick() {
		Intent intent = new Intent();
		String orderid = orderid_number.getText().toString();
		// Each value is copied into tempGoods before its own check, so a failed save still leaves
		// the earlier fields updated. For example, order "A1" with an empty time stores orderid
		// "A1" and start_time "", shows the time toast and stops.
		tempGoods.orderid = orderid;
		if (orderid.equals("")) {
			T.show(getApplicationContext(), "请输入运单号", 2);
		} else {
			String start_time = this.start_time.getText().toString();
			tempGoods.start_time = start_time;
			if (start_time.equals("")) {
				T.show(getApplicationContext(), "请输入起运时间", 2);
			} else {
				// Both the displayed time and the separate date value must be non-empty to pass.
				if (date.equals("")) {
					T.show(getApplicationContext(), "请输入起运时间", 2);
				} else {
					tempGoods.date = date;
					String startPlace = goods_startplace.getText().toString();
					tempGoods.startPlace = startPlace;
					if (startPlace.equals("")) {
						T.show(getApplicationContext(), "请选择起始地", 2);
					} else {
						tempGoods.startPlaceId = startId;
						String endPlace = goods_endplace.getText().toString();
						tempGoods.endPlace = endPlace;
						if (endPlace.equals("")) {
							T.show(getApplicationContext(), "请选择目的地", 2);
						} else {
							tempGoods.endPlaceId = endId;
							String goodsName = goods_name.getText().toString();
							tempGoods.goodsName = goodsName;
							if (goodsName.equals("")) {
								T.show(getApplicationContext(), "请输入货物名称", 2);
							} else {
								String goodsType = goods_type.getText().toString();
								tempGoods.goodsType = goodsType;
								if (goodsType.equals("")) {
									T.show(getApplicationContext(), "请选择货物类型", 2);
								} else {
									String goodsCount = goods_count.getText().toString();
									tempGoods.goodsCount = goodsCount;
									if (goodsCount.equals("")) {
										T.show(getApplicationContext(), "请输入货物数量", 2);
									} else {

										// The unit is stored without an emptiness check, unlike
										// the other fields.
										String goodsUnit = huowu_danwei.getText().toString();
										tempGoods.goodsUnit = goodsUnit;

										String carNumber = this.carNumber.getText().toString();
										tempGoods.carNumber = carNumber;
										if (carNumber.equals("")) {
											T.show(getApplicationContext(), "请输入车牌号", 2);
										} else {
											Bundle bundle = new Bundle();
											// list is null here if the type dialog was never
											// opened; the bundle carries it either way.
											bundle.putSerializable("typeList", (Serializable) list);
											bundle.putSerializable("tempGoods", tempGoods);
											intent.putExtras(bundle);
											// This is the same result code 1001 that the pickers
											// return to this activity.
											setResult(1001, intent);
											finish();
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request and result pair leaves the form unchanged.
		if (requestCode == 1000 && resultCode == 1001) {

			String showView = data.getStringExtra("showView");
			String showData = data.getStringExtra("showData");

			if (showView.equals("startplace")) {

				goods_startplace.setText(showData);
				startId = data.getIntExtra("selectAeraId", 0);
				// The display text is split on hyphens, so "A-B" gives {"A", "B"}.
				startArray = showData.split("-");
				goods_startplace.setTextColor(getResources().getColor(R.color.black));
			} else if (showView.equals("endplace")) {
				goods_endplace.setText(showData);
				endId = data.getIntExtra("selectAeraId", 0);
				endArray = showData.split("-");
				goods_endplace.setTextColor(getResources().getColor(R.color.black));

			} else if (showView.equals("addTime")) {
				// The date picker returns two values: "data" for the stored date and "showData"
				// for the label.
				date = data.getStringExtra("data");
				start_time.setText(showData);
			}
		}
	}

	/**
	 * Looks up an area id by its display value in the given database; each matching row overwrites
	 * placeId, so the last row wins, and 0 means no match.
	 */
	private int getPlaceId(SQLiteDatabase database, String place) {
		int placeId = 0;
		Cursor cursor = database.rawQuery("select id from area where value=?", new String[] { place });
		while (cursor.moveToNext()) {
			placeId = cursor.getInt(cursor.getColumnIndex("id"));
		}
		return placeId;
	}
}
