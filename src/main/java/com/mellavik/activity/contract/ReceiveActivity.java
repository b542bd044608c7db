/*
 * Shows one contract party's name, phone and address, chosen by the "type" intent extra. For the
 * receiving party, which is the default, the fields are editable and confirming returns them to
 * the caller with result code 1001. For the sender and the carrier, the fields are read-only and
 * filled from a GooderModel or TruckModel passed as serializable extras. AndroidAnnotations
 * injects the views and calls init once they are bound.
 */
package com.mellavik.activity.contract;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.GooderModel;
import com.mellavik.entity.contract.TruckModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contract_goodsreceipt)
public class ReceiveActivity extends BaseActivity {
	private TruckModel truckModel;
	private GooderModel gooderModel;
	@ViewById
	EditText name, phone, address;
	@ViewById
	TextView receive, qued;
	@Click(R.id.contract_back)
	void goBackClick(){
		goBack();
	}
	private String txtName,txtPhone,txtAddress;

	/**
	 * Values of the "type" extra; a missing extra falls back to RECEIVE.
	 */
	private final int RECEIVE = 0, SEND = 1, TRANS = 2;
	@AfterViews
	@Override
	protected void init() {
		String title = "";
		Intent intent = getIntent();
		int type = intent.getIntExtra("type", RECEIVE);
		switch (type) {
		case RECEIVE:
			title = "收货方";
			qued.setText("确定");
			qued.setVisibility(View.VISIBLE);
			// Only this case makes the fields editable and shows the confirm view; txtName and the
			// others stay null here.
			setEnable(true);
			break;
		case SEND:
			title = "发货方";
			setEnable(false);
			// Callers must use the key "gooderModel" here and "truckerrModel" for the carrier
			// case, exactly as spelled.
			gooderModel = (GooderModel) intent
					.getSerializableExtra("gooderModel");
			txtName = gooderModel.Name;
			txtPhone = gooderModel.Phone;
			txtAddress = gooderModel.Address;
			break;
		case TRANS:
			title = "承运方";
			setEnable(false);
			truckModel = (TruckModel) intent
					.getSerializableExtra("truckerrModel");
			txtName = truckModel.Name;
			txtPhone = truckModel.Phone;
			txtAddress = truckModel.Address;
			break;
		default:
			break;
		}
		// Runs for every type; in the receive case the values are null, so the fields start empty.
		name.setText(txtName);
		phone.setText(txtPhone);
		address.setText(txtAddress);
		setTitle(title);
	}

	@Click(R.id.contract_qued)
	void setParams() {
		Intent intent = new Intent();
		String name = this.name.getText().toString();
		String phone = this.phone.getText().toString();
		String address = this.address.getText().toString();
		// Name and phone are required and address may be empty; a missing field shows a prompt and
		// keeps the screen open.
		if (name.equals("") || phone.equals("")) {
			T.show(getApplicationContext(), "请输入收货方信息", 2);
		} else {
			intent.putExtra("name", name);
			intent.putExtra("phone", phone);
			intent.putExtra("address", address);
			// The caller receives code 1001 with the "name", "phone" and "address" extras, then
			// this screen closes.
			setResult(1001, intent);
			finish();
		}
	}

	void setEnable(boolean enabled) {
		name.setEnabled(enabled);
		phone.setEnabled(enabled);
		address.setEnabled(enabled);
	}

}
