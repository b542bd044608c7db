/*
 * Shows truck insurance policies as a paged list and opens a follow-up screen for each one based
 * on its status. On start, init finds the list fragment in the layout and gives it the row layout
 * and a listener. It then hands the fragment the insurance service, a fresh BasePage and the
 * policy-list URL so that it loads the rows. Each row is bound in bindingData, where getState
 * turns the status code into a label and the detail button calls toDealActivity with that row's
 * record.
 */
package com.mellavik.activity.newInsurance.truck;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.insuranceService.NewInsuranceService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_trucksecure_list)
public class TruckSecureRecordActivity extends BaseActivity {
	/**
	 * Looked up from the layout in showCarList rather than created here, so it is null until init
	 * has run.
	 */
	ListViewFragment<ResponseTruckSecure> listFragment;

	@Bean
	NewInsuranceService service;

	@Click(R.id.btn_back)
	void back() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("查看保单");
		showCarList();
	}

	/**
	 * The cast is unchecked because the fragment manager returns a plain Fragment; any failure
	 * during setup, such as the fragment not being found, is only logged and leaves the list
	 * empty.
	 */
	@SuppressWarnings("unchecked")
	void showCarList() {
		try {
			listFragment = (ListViewFragment<ResponseTruckSecure>) getSupportFragmentManager()
					.findFragmentById(R.id.truck_fragment);
			listFragment.setXml(R.layout.carinsurance_baodan);
			listFragment
					.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<ResponseTruckSecure>() {
						@Override
						public void onItemClick(
								List<ResponseTruckSecure> lists, int position,
								View v, long id) {

						}

						@Override
						public void bindingData(
								CommonAdapter<ResponseTruckSecure> adapter,
								ViewHolder holder, final ResponseTruckSecure t) {

							holder.setText(R.id.tv_companyName,
									t.ApplicantName);
							holder.setText(R.id.tv_state, t.ApplicantName);

							// The status code becomes a label from getState; for example 3 shows
							// the paid-awaiting-effect text, and an unknown code shows the error
							// text.
							holder.setText(R.id.tv_state, getState(t.Status));

							holder.setText(R.id.tv_carnum, t.CarNum);

							holder.setText(R.id.tv_time, "签单时间：" + t.ApplicationTime);

							holder.setText(R.id.tv_price,
									String.valueOf(t.TotalPremiun));

							holder.setText(R.id.tv_discountPrice,
									String.valueOf(t.Premiun));
							// t is final, so the click handler captures this row's record rather
							// than whatever record the recycled holder shows later.
							holder.setOnClickListener(R.id.btn_detail,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											toDealActivity(t);
										}
									});
						}
					});
			listFragment.setQueryParam(service, new BasePage(),
					RequestHttpUtil.truckSecureList);
		} catch (Exception e) {
			Log.e("thread", e.getMessage() + e.getCause());
		}
	}

	private void toDealActivity(ResponseTruckSecure t) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ResponseTruckSecure", t);
		intent.putExtras(bundle);
		// Statuses 1 to 4 each open their own screen, with the record attached under the key
		// ResponseTruckSecure; status 5 or any other code leaves the intent without a target.
		int state = t.Status;
		switch (state) {
		case 1:
			intent.setClass(getApplicationContext(),
					GetClassUtil.get(BaodanActivity.class));
			break;
		case 2:
			intent.setClass(getApplicationContext(),
					GetClassUtil.get(WaitPaySecureActivity.class));
			break;
		case 3:
			intent.setClass(getApplicationContext(),
					GetClassUtil.get(PaySuccessActivity.class));
			break;
		case 4:
			intent.setClass(getApplicationContext(),
					GetClassUtil.get(SecureSuccessActivity.class));
			break;
		}

		// With no target class set there is nothing to start, so the detail button does nothing
		// for status 5 or unknown codes.
		if (intent.getComponent() != null) {
			startActivity(intent);
		}

	}

	/**
	 * Maps the five known status codes to display text and falls back to an error label for
	 * anything else, e.g. 0 or 6.
	 */
	private String getState(int state) {
		String states = "";
		switch (state) {
		case 1:
			states = "待审核";
			break;
		case 2:
			states = "审核通过待付款";
			break;
		case 3:
			states = "付款待生效";
			break;
		case 4:
			states = "合同生效";
			break;
		case 5:
			states = "合同失效";
			break;
		default:
			states = "状态错误";
		}
		return states;
	}
}
