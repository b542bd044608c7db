/*
 * Shows the courier details of a receipt for the order passed in the "OrderStateInfo" extra and
 * lets the user confirm it. init reads the extra and fills the thumbnail, express company and
 * tracking number. Submit runs confirmReceipt on a background thread, which calls ReceiptService
 * with the contract id and passes the returned string to showResult on the UI thread. A result of
 * "2" closes the screen; any other string is shown as a toast.
 */
package com.mellavik.activity.receipt;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.dh.wlzn.R;
import com.mellavik.activity.App;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.ContractInfo;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.service.receipt.ReceiptService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.receive_receipt)
public class ConfirmRecepitActivity extends BaseActivity {

	@Bean
	ReceiptService service;

	@ViewById
	ImageView upload;

	@ViewById
	EditText company;

	@ViewById
	EditText trackingNumber;

	@ViewById
	CheckBox isReceive;

	@ViewById
	Button submit;

	OrderStateInfo orderStateInfo;

	@Click(R.id.goback)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("签收回单");
		orderStateInfo = (OrderStateInfo) getIntent().getSerializableExtra(
				"OrderStateInfo");
		initShow();
	}

	void initShow() {
		if (orderStateInfo != null) {
			String iUrl = orderStateInfo.ContactInfo.Thumb;
			// Without a thumbnail URL the upload view keeps its layout image.
			if (iUrl != null) {
				getImage(iUrl, upload);
			}
			String companyName = orderStateInfo.ContactInfo.ExpressCompanyName;
			// An empty company name shows the placeholder "express company not filled in" instead
			// of a blank field.
			if (companyName.equals("")) {
				company.setText("未填写快递公司名称");
			} else {

				company.setText(companyName);
			}
			trackingNumber
					.setText(orderStateInfo.ContactInfo.TrackingNumber);
		}
	}

	@Click(R.id.submit)
	void submitClick() {
		confirmReceipt();
	}

	@Background
	void confirmReceipt() {
		// With no order extra nothing is sent and showResult is never called, so a tap on submit
		// has no visible effect.
		if (orderStateInfo != null) {
			ContractInfo contractInfo = orderStateInfo.ContactInfo;
			String result = service.confirmReceipt(
					RequestHttpUtil.goodsConfirmReceipt,
					String.valueOf(contractInfo.ContactId));
			showResult(result);
		}
	}

	@UiThread
	void showResult(String result) {
		// Only the exact string "2" counts as success; every other reply is shown as the message
		// text.
		if (result.equals("2")) {
			finish();
		} else {
			T.show(App.getContext(), result, 2);
		}
	}
}
