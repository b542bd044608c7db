/*
 * Shows one goods listing received in the intent under "goods" and turns it into a trade request.
 * The user picks one of their vehicles through PubCarRecordActivity, whose result fills carId, the
 * shown car number and TempParams.carTemp. Applying then opens either GuaranteePayActivity
 * (deposit box checked) or CreateOrderActivity (price "0"). State reaches those screens through
 * the intent and the static TempParams fields: goods, goodsId, carTemp, price.
 */
package com.mellavik.activity.order.carFindGoods;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.car.PubCarRecordActivity;
import com.mellavik.activity.order.GuaranteePayActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.TempParams;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.goods.GoodsEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 申请交易
 */
@EActivity(R.layout.activity_applytrading)
public class ApplyTradeActivity extends BaseActivity {
	@ViewById
	TextView txtPlace;
	@ViewById
	TextView txtDuringCity;
	@ViewById
	TextView pub_time;
	@ViewById
	TextView goodsInfo;
	@ViewById
	TextView txtUsername;
	@ViewById
	CheckBox ckbIsPay;
	@ViewById
	TextView notice;
	@ViewById
	TextView myCars;
	/**
	 * Set only in onActivityResult; it stays 0 when no car was picked, and apply then passes that
	 * 0 if the role check lets it through.
	 */
	int carId;

	GoodsEntity goods;

	@Click(R.id.back)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("申请交易");
		goods = (GoodsEntity) getIntent().getSerializableExtra("goods");
		// TempParams.goods is written even when the extra is null, but goodsId is only overwritten
		// for a non-null listing.
		TempParams.goods = goods;
		if (goods != null) {
			TempParams.goodsId = String.valueOf(goods.getId());
		}
		// Must run after goods is read, because show() fills the views from that field and leaves
		// them untouched when it is null.
		show();
	}

	// 显示货源的信息
	private void show() {
		if (goods != null) {
			txtPlace.setText(goods.getStartPlace() + "-"
					+ goods.getEndPlace());
			txtDuringCity.setText(goods.getDuringCitys());
			pub_time.setText(goods.getAddtime());
			goodsInfo.setText(goods.getGoodsName() + "  "
					+ goods.getGoodsWeight() + goods.getUnitType());
			String personType = goods.getIsCompany() ? "企业:" : "个人:";
			txtUsername.setText(personType + goods.getContactName());
			notice.setText(goods.getNote());
		}
	}

	@Click(R.id.btn_apply)
	void apply() {
		// The stored role defaults to 0 and goes through toString() before parsing, so a
		// non-numeric stored value makes Integer.valueOf throw.
		int roleType = Integer.valueOf(SPUtils.get(getApplicationContext(),
				"role", 0).toString());
		// A role of 6 may go on without a car; any other role needs a car number shown in myCars,
		// which only onActivityResult sets.
		if (roleType == 6 || !myCars.getText().equals("")) {
			Intent intent = new Intent();
			intent.putExtra("carId", carId);
			// 保证金
			if (ckbIsPay.isChecked()) {
				intent.putExtra("type", 0);
				intent.setClass(ApplyTradeActivity.this, GetClassUtil.get(GuaranteePayActivity.class));
			}
			// 不是保证金
			else {
				// Without a deposit the shared price is forced to "0" before the order screen
				// opens.
				TempParams.price="0";
				intent.setClass(ApplyTradeActivity.this, GetClassUtil.get(CreateOrderActivity.class));
			}
			startActivity(intent);
			// Closing here means going back from the next screen skips this form.
			finish();
		} else {
			T.show(getApplicationContext(), "请选择车辆", 2);
		}
	}

	@Click({ R.id.txt_cars, R.id.lineLayout00 })
	void clickMyCar() {
		Intent intent = new Intent();
		intent.setClass(ApplyTradeActivity.this, GetClassUtil.get(PubCarRecordActivity.class));
		// Request code 1000 is the one onActivityResult checks for.
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three must match: request 1000, result 1001 and a "showView" extra of "Record".
		if (requestCode == 1000
				&& resultCode == 1001
				&& data.getStringExtra("showView").equals(
						"Record")) {
			carId = data.getIntExtra("carId", 0);
			CarEntity car = (CarEntity) data.getSerializableExtra("cars");
			TempParams.carTemp=car;
			// Showing the car number is what lets a later apply() pass its car check for roles
			// other than 6.
			myCars.setText(car.getCarNumber());
		}
	}
}
