/*
 * Shows a policy that is awaiting payment and lets the user pay its premium with a payment
 * password. initViews fills the labels from the record passed in the intent under
 * ResponseTruckSecure and keeps its id. The submit button opens a password dialog; its callback
 * hashes the entry with MD5 and passes the hash with the id to pay, which calls the service off
 * the main thread. doResult then runs on the UI thread and either moves on to the success screen
 * or shows the server's reply.
 */
package com.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.dialog.Paypassworddialog;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.mellavik.entity.insurance.newInsurance.TruckSecurePay;
import com.mellavik.service.insuranceService.NewInsuranceService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_pay)
public class WaitPaySecureActivity extends BaseActivity {
	@ViewById
	TextView tv_carnum, tv_name, tv_time, tv_commercialCost, tv_discount,
			tv_trafficCost, tv_travelTax, tv_totalPremiun, tv_premiun;

	/**
	 * Set only by initViews from the record's ItemId; it stays null when the intent carries no
	 * record.
	 */
	String truckSecureId;

	ResponseTruckSecure responseTruckSecure;

	@Click(R.id.btn_back)
	void back() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("保额支付");

		initViews();
	}

	private void initViews() {
		ResponseTruckSecure responseTruckSecure = (ResponseTruckSecure) this
				.getIntent().getSerializableExtra("ResponseTruckSecure");
		if (responseTruckSecure != null) {
			this.responseTruckSecure = responseTruckSecure;
			truckSecureId = String.valueOf(responseTruckSecure.ItemId);

			tv_name.setText(responseTruckSecure.ApplicantName);
			tv_carnum.setText(responseTruckSecure.CarNum);

			tv_time.setText(responseTruckSecure.ApplicationTime);

			tv_commercialCost.setText(responseTruckSecure.CommercialCost);

			// The discount rate is shown as a percentage after a fixed prefix.
			tv_discount.setText("商业险优惠" + responseTruckSecure.DiscountRate + "%");
			tv_trafficCost.setText(responseTruckSecure.TrafficCost);
			tv_travelTax.setText(responseTruckSecure.TravelTax);

			tv_totalPremiun
					.setText(String.valueOf(responseTruckSecure.TotalPremiun));
			// Strikes through the full premium so that the discounted amount in tv_premiun reads
			// as the price to pay.
			tv_totalPremiun.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_premiun.setText(String.valueOf(responseTruckSecure.Premiun));
		}
	}

	@Click(R.id.submit)
	void toPay() {
		Paypassworddialog pay = new Paypassworddialog(this,
				new Paypassworddialog.OnCustomDialogListener() {
					@Override
					public void back(String name) {
						// The typed password is sent only as its MD5 hash, together with the
						// policy id.
						String pwd = EncryptUtil.md5(name);
						TruckSecurePay tpay = new TruckSecurePay();
						tpay.truckSecureId = truckSecureId;
						tpay.payWord = pwd;
						pay(tpay);
					}
				}, String.valueOf(responseTruckSecure.Premiun));
		// Requested before show, since a dialog's window features must be set before its content
		// is laid out.
		pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = pay.getWindow();
		// Stretches the dialog to the full screen width while its height follows its content.
		WindowManager.LayoutParams lp = pay.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		pay.show();
	}

	/**
	 * Runs on a background thread so the service call does not block the UI thread; it hands the
	 * raw reply to doResult.
	 */
	@Background
	void pay(TruckSecurePay tpay) {
		NewInsuranceService service = new NewInsuranceService();
		String result = service.truckSecurePay(RequestHttpUtil.truckSecurePay,
				tpay);
		doResult(result);

	}

	@UiThread
	void doResult(String result) {
		// The reply string 2 counts as success; any other reply is shown to the user unchanged in
		// a toast.
		if (result.equals("2")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("ResponseTruckSecure", responseTruckSecure);
			intent.putExtras(bundle);
			intent.setClass(getApplicationContext(),
					GetClassUtil.get(PaySuccessActivity.class));
			startActivity(intent);
			// The same record is forwarded, and this screen is finished so that going back does
			// not return to the payment form.
			this.finish();
		} else {
			T.show(getApplicationContext(), result, 1);
		}
	}

}
