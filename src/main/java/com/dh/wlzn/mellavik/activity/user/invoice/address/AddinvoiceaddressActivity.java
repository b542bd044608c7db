/*
 * Provides the form that adds a new invoice recipient or edits an existing one. init reads the
 * prefill data, edit flag and id from the intent. onSubmitClick checks that all four fields are
 * non-empty, and saveAddress sends the add or update request on a background thread. onSaveResult
 * then either closes the screen or shows an error.
 */
package com.dh.wlzn.mellavik.activity.user.invoice.address;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.entity.user.invoice.address.Addressinfo;
import com.dh.wlzn.mellavik.entity.user.invoice.address.InvoiceAddress;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/***
 * 开票时，添加收件人的activty
 */
@EActivity(R.layout.activity_appendaddress)
public class AddinvoiceaddressActivity extends BaseActivity
{

	/**
	 * 收件人信息
	 */
	@ViewById(R.id.name)
	EditText nameInput;

	/**
	 * 电话
	 */
	@ViewById(R.id.phonenumber)
	EditText phoneInput;

	/**
	 * 地址
	 */
	@ViewById(R.id.address)
	EditText addressInput;

	/**
	 * 邮编信息
	 */
	@ViewById(R.id.invoice_emailnum)
	EditText postcodeInput;

	/**
	 * 提交
	 */
	@ViewById(R.id.submit_save)
	Button submitButton;

	@Bean
	Invoiceservice invoiceService;

	/**
	 * 1 means edit, which sends an update request; any other value, including the default 0, sends
	 * an add request.
	 */
	private int editMode;

	/**
	 * Read from the "Id" extra, with 0 if it is absent; it is copied into the request only in edit
	 * mode.
	 */
	private int Id;

	@Background
	void saveAddress(InvoiceAddress addredd)
	{
		String result;
		if (editMode == 1)
		{
			addredd.Id = Id;
			// The same service call handles both cases; only the request target differs between
			// update and add.
			result = invoiceService.Addinvoiceaddress(addredd, RequestHttpUtil.UpdateAddress);
		} else
		{
			result = invoiceService.Addinvoiceaddress(addredd, RequestHttpUtil.AddAddress);
		}
		onSaveResult(result);
	}

	@UiThread
	void onSaveResult(String result)
	{
		// Only the reply "2" counts as success; any other reply keeps the form open and shows the
		// error toast.
		if (result.equals("2"))
		{
			if (editMode == 1)
			{
				// An edit finishes without calling setResult, so the caller receives a cancelled
				// result.
				finish(); // 编辑
			} else
			{
				Intent intent = new Intent();
				intent.putExtra("update", "yes");
				// An add returns result code 1001 with update=yes, which lets the caller know that
				// it should reload.
				setResult(1001, intent);
				finish(); // 添加
			}
		} else
		{
			T.show(getApplicationContext(), "提交失败，请核对你的信息是否正确", 2);
		}
	}

	@Click(R.id.goBack)
	void onBackClick()
	{
		goBack();
	}

	@Click(R.id.submit_save)
	void onSubmitClick()
	{
		String name = nameInput.getText().toString();
		String phone = phoneInput.getText().toString();
		String address = addressInput.getText().toString();
		String postcode = postcodeInput.getText().toString();

		// The fields are checked in order and only the first empty one is reported. A
		// whitespace-only value passes, because only an exact "" is rejected.
		if (name.equals(""))
		{
			T.show(getApplicationContext(), "请输入收件人", 2);
		} else if (phone.equals(""))
		{
			T.show(getApplicationContext(), "请输入联系电话", 2);
		} else if (address.equals(""))
		{
			T.show(getApplicationContext(), "请输入地址", 2);
		} else if (postcode.equals(""))
		{
			T.show(getApplicationContext(), "请输入邮编", 2);
		} else
		{
			InvoiceAddress addinvoice = new InvoiceAddress();
			addinvoice.Name = name;
			addinvoice.Telephone = phone;
			addinvoice.Address = address;
			addinvoice.Postcode = postcode;
			saveAddress(addinvoice);
		}
	}

	@Override
	@AfterViews
	protected void init()
	{
		setTitle("添加地址");

		Addressinfo addressinfo;
		// The prefill is optional. The edit flag and Id are read whether or not an address was
		// passed.
		addressinfo = (Addressinfo) getIntent().getSerializableExtra("Addressinfo");
		editMode = getIntent().getIntExtra("edit", 0);
		Id = getIntent().getIntExtra("Id", 0);
		if (addressinfo != null)
		{
			nameInput.setText(addressinfo.wia_name);
			phoneInput.setText(addressinfo.wia_telephone);
			addressInput.setText(addressinfo.wia_address);
			postcodeInput.setText(addressinfo.wia_postcode);

			// Places the cursor at the end of the prefilled name.
			nameInput.setSelection(nameInput.getText().toString().length());
		}
	}
}
