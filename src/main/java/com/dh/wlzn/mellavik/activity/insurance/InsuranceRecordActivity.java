/*
 * Shows the user's insurance policy records in a list fragment that is embedded in the layout. On
 * view setup it builds a default page query and replaces its insurance kind with the one sent by
 * the launching screen. It then gives the fragment a row layout, a row binder and the query URL.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.insurance.InsurancePage;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceResponse;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_insurancerecord)
public class InsuranceRecordActivity extends BaseActivity {

	@Bean
	InsuranceService service;
	InsuranceRecordListViewFragment<InsuranceResponse> listFragment;

	@Click(R.id.back)
	void backClick() {
		// 返回上一页
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		// 初始化数据
		setTitle("保单记录");

		// A default page is used as the first query, for the insurance kind the caller sent.
		InsurancePage page = new InsurancePage();
		// If the intent has no insuranceType extra, the page keeps its own default kind.
		page.secureInsuranceKind = getIntent().getIntExtra("insuranceType", page.secureInsuranceKind);
		showCarList(page, RequestHttpUtil.insuranceList);
	}

	void showCarList(InsurancePage page, String url) {
		// 调用展示保单列表的fragment中的方法
		listFragment = (InsuranceRecordListViewFragment<InsuranceResponse>) getSupportFragmentManager()
				.findFragmentById(R.id.record_fragment);
		// The row layout and the binder are both set before setQueryParam, which is the last call
		// made on the fragment.
		listFragment.setXml(R.layout.activity_insurancerecord_item);
		listFragment
				.setListViewFragmentListener(new InsuranceRecordListViewFragment.ListViewFragmentListener<InsuranceResponse>() {

					// Tapping a row does nothing.
					@Override
					public void onItemClick(List<InsuranceResponse> list,
							int position, View view, long id) {
					}

					@Override
					public void bindingData(
							CommonAdapter<InsuranceResponse> adapter,
							ViewHolder holder, InsuranceResponse t) {
						// The route is shown as start-end, for example A-B, and the goods title
						// and weight are joined with no separator.
						holder.setText(R.id.place, t.getStartPlace() + "-"
								+ t.getEndPlace());
						holder.setText(R.id.car_number, t.getTruckNumber());
						holder.setText(R.id.goods_name, t.getGoodsTitle()
								+ t.getGoodsWieght());
						holder.setText(R.id.start_time, t.getDepartureDate());
						holder.setText(R.id.baodan, t.getPiccnum());
						holder.setText(R.id.yundan, t.getContractNumber());
					}
				});
		listFragment.setQueryParam(page, url);
	}
}
