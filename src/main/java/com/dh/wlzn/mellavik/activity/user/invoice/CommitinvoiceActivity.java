/*
 * CommitinvoiceActivity shows an invoice and its delivery address for confirmation and submits a
 * request built from them. It reads InvoiceListData from the "info" extra and fills the views in
 * init. It collects the address, invoice and order ids into one Commitinvoice. Submission runs in
 * the background, and the outcome is handled on the UI thread. The address can be replaced by
 * choosing one in AddresslistActivity, which reports back through onAddressResult.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.invoice.address.AddresslistActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.invoice.Commitinvoice;
import com.dh.wlzn.mellavik.entity.user.invoice.InvoiceListData;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoicelist;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.entity.user.invoice.address.Addressinfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_invoicemsgdetail2)
public class CommitinvoiceActivity extends BaseActivity {

	@ViewById(R.id.personname)
	TextView personNameView;

	@ViewById(R.id.phonenum)
	TextView phoneNumView;

	@ViewById(R.id.address)
	TextView addressView;

	@ViewById(R.id.name)
	TextView nameView;

	@ViewById(R.id.type)
	TextView typeView;

	@ViewById(R.id.suihao)
	TextView taxIdView;

	@ViewById(R.id.banknum)
	TextView bankAccountView;

	@ViewById(R.id.bank)
	TextView bankView;

	@ViewById(R.id.myaddress)
	TextView myAddressView;

	@ViewById(R.id.telephone)
	TextView telephoneView;

	@ViewById(R.id.price)
	TextView priceView;

	@ViewById(R.id.Askforinvoice)
	LinearLayout askForInvoiceLayout;

	@ViewById(R.id.invoice_address)
	LinearLayout invoiceAddressLayout;

	@Bean
	Invoiceservice invoiceService;

	/**
	 * Stays null when the intent carries no "info" extra; every use checks for null first.
	 */
	private InvoiceListData data;

	/**
	 * Created fresh in init; AddressId and InvoiceId come from data or the address result, and
	 * OrderId is added only at submit time.
	 */
	private Commitinvoice sqinfo;

	@Override
	@AfterViews
	protected void init() {
		setTitle("确认发票信息");
		data = (InvoiceListData) getIntent().getSerializableExtra("info");
		sqinfo = new Commitinvoice();
		if (data != null) {
			Addressinfo addressinfo = data.Address;
			if (addressinfo != null) {
				personNameView.setText(addressinfo.wia_name);
				phoneNumView.setText(addressinfo.wia_telephone);
				addressView.setText(addressinfo.wia_address);
				sqinfo.AddressId = addressinfo.wia_id;
			}
			Invoicelist invoicelist = data.Info;
			if (invoicelist != null) {
				nameView.setText(invoicelist.wii_name);
				taxIdView.setText(invoicelist.wii_CNPJ);
				bankAccountView.setText(invoicelist.wii_bankNum);
				bankView.setText(invoicelist.wii_bank);
				myAddressView.setText(invoicelist.wii_address);
				telephoneView.setText(invoicelist.wii_telephone);
				// Both strings are parsed as doubles and added; for example, ShipmentFee "10.5"
				// and Taxs "2" give 12.5, which is shown as "12.5".
				Double result = Double.parseDouble(data.ShipmentFee) + Double.parseDouble(data.Taxs);
				priceView.setText(result + "");
				sqinfo.InvoiceId = invoicelist.wii_id;
			}
		}
	}

	@Background
	void commitInvoice(Commitinvoice sqinfo) {
		// Runs off the UI thread; the server's reply string is handed to showCommitResult, which
		// switches back to the UI thread.
		String r = invoiceService.Commitinvoices(sqinfo, RequestHttpUtil.CreateInvoiceOrder);
		showCommitResult(r);
	}

	@UiThread
	void showCommitResult(String r) {
		// Only the exact reply "2" counts as success: the activity returns result code 1002 with
		// update=yes and closes. Any other reply is shown as the message.
		if (r.equals("2")) {
			T.show(getApplicationContext(), "提交成功", 2);
			Intent intent = new Intent();
			intent.putExtra("update", "yes");
			setResult(1002,intent);
			finish();
		} else {
			T.show(getApplicationContext(), r, 2);
		}
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@Click(R.id.invoice_address)
	void onChooseAddressClick() {
		Intent intent = new Intent();
		intent.putExtra("select", "yes");
		// Sends select=yes and request code 1000, which is the code onAddressResult is bound to.
		intent.setClass(getApplicationContext(), GetClassUtil.get(AddresslistActivity.class));
		startActivityForResult(intent, 1000);
	}

	@Click(R.id.Askforinvoice)
	void onSubmitClick() {
		if (data != null) {
			// When data is null, OrderId keeps whatever value Commitinvoice gives it by default.
			sqinfo.OrderId = data.OrderId;
		}
		commitInvoice(sqinfo);
	}

	@OnActivityResult(1000)
	void onAddressResult(int resultCode, Intent data) {
		// Only result code 1001 is handled, and the address is applied only when an "info" object
		// is present and "update" equals "yes".
		if (resultCode == 1001) {
			String isselect = data.getStringExtra("update");
			Addressinfo addressinfo = (Addressinfo) data.getSerializableExtra("info");
			if (addressinfo != null && isselect.equals("yes")) {
				personNameView.setText(addressinfo.wia_name);
				phoneNumView.setText(addressinfo.wia_telephone);
				addressView.setText(addressinfo.wia_address);
				sqinfo.AddressId = addressinfo.wia_id;

			}
		}
	}

	
}
