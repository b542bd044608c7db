/*
 * Shows a wallet bill screen whose four labels act as tabs, each listing a different kind of
 * record. Tapping a label colours it orangered, turns the other three black and calls showList
 * with a state from 0 to 3. showList takes the list fragment hosted in the layout, gives it a row
 * layout and a binding listener that captures the state, then points it at a RequestHttpUtil
 * endpoint through the GoodsService bean. For state 1 it sends no request and shows a message
 * instead. init runs once the views are injected and opens on state 0.
 */
package com.mellavik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.user.wallet.BillListViewFragment;
import com.mellavik.common.utils.FormatPrice;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.page.BasePage;
import com.mellavik.entity.wallet.Transactionrecords;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mybill)
public class ZhangdanActivity extends BaseActivity {

	/**
	 * The field names must match the view ids, because the injection matches views to fields by
	 * name.
	 */
	@ViewById
	TextView cz_record,tx_record,xf_record,sr_record;

	@ViewById
	LinearLayout bill_layout;

	@Bean
	GoodsService service;

	@Override
	@AfterViews
	protected void init() {
		setTitle("账单");
		// Opens on the cz_record list (state 0) with a new BasePage.
		showList(new BasePage(), 0);
	}


	@Click(R.id.title_button_back)
	void goClick() {
		goBack();
	}

	/**
	 * One handler serves all four labels; the view id chooses which label is highlighted and which
	 * state index goes to showList.
	 */
	@Click({ R.id.cz_record, R.id.tx_record, R.id.xf_record, R.id.sr_record })
	void Change(View view) {
		switch (view.getId()) {
		case R.id.cz_record:
			cz_record.setTextColor(getResources().getColor(R.color.orangered));
			tx_record.setTextColor(getResources().getColor(R.color.black));
			xf_record.setTextColor(getResources().getColor(R.color.black));
			sr_record.setTextColor(getResources().getColor(R.color.black));
			showList(new BasePage(), 0);
			break;
		case R.id.tx_record:
			cz_record.setTextColor(getResources().getColor(R.color.black));
			tx_record.setTextColor(getResources().getColor(R.color.orangered));
			xf_record.setTextColor(getResources().getColor(R.color.black));
			sr_record.setTextColor(getResources().getColor(R.color.black));
			showList(new BasePage(), 1);
			break;
		case R.id.xf_record:
			cz_record.setTextColor(getResources().getColor(R.color.black));
			tx_record.setTextColor(getResources().getColor(R.color.black));
			xf_record.setTextColor(getResources().getColor(R.color.orangered));
			sr_record.setTextColor(getResources().getColor(R.color.black));
			showList(new BasePage(), 2);
			break;
		case R.id.sr_record:
			cz_record.setTextColor(getResources().getColor(R.color.black));
			tx_record.setTextColor(getResources().getColor(R.color.black));
			xf_record.setTextColor(getResources().getColor(R.color.black));
			sr_record.setTextColor(getResources().getColor(R.color.orangered));
			showList(new BasePage(), 3);
			break;
		default:
			break;
		}
	}

	/**
	 * Reassigned on every showList call from the fragment manager rather than created here.
	 */
	BillListViewFragment<Transactionrecords> listFragment;

	void showList(BasePage page,final int state) {
		// The activity_mybill layout must host a BillListViewFragment with id bill_fragment;
		// otherwise the cast or the next call fails.
		listFragment = (BillListViewFragment<Transactionrecords>) getSupportFragmentManager()
				.findFragmentById(R.id.bill_fragment);
		listFragment.setXml(R.layout.activity_mybillxq);

		// The listener is replaced on every call, so rows are bound with the state from the latest
		// tab.
		listFragment
				.setListViewFragmentListener(new BillListViewFragment.ListViewFragmentListener<Transactionrecords>() {

					@Override
					public void onItemClick(List<Transactionrecords> datas,
							int position, View view, long id) {

					}

					@Override
					public void bindingData(
							CommonAdapter<Transactionrecords> adapter,
							ViewHolder holder, Transactionrecords data) {
						if (data != null) {
							// A minus sign appears only when state is 2 and recordType is 2; for
							// example, state 3 with recordType 2 still shows "+".
							if (state == 2&&data.getRecordType()==2) {
								holder.setText(R.id.fuhao, "-");
							}else {
								holder.setText(R.id.fuhao, "+");
							}
							if(state==0){
								// Only recordState codes 0 to 4 set zd_type; any other code leaves
								// the field untouched.
								switch (data.getRecordState()) {
								case 0:
									holder.setText(R.id.zd_type, "申请中");
									break;
								case 1:
									holder.setText(R.id.zd_type, "充值失败");
									break;
								case 2:
									holder.setText(R.id.zd_type, "充值作废");
									break;
								case 3:
									holder.setText(R.id.zd_type, "充值成功");
									break;
								case 4:
									holder.setText(R.id.zd_type, "人工");
									break;
								}
							}else {
								// For states other than 0, the payment method string is shown as
								// given.
								holder.setText(R.id.zd_type, data.getPayMethod());
							}
							
							holder.setText(R.id.zd_time, data.getPayTime());
							holder.setText(R.id.zd_money,
									FormatPrice.formatPrice(data.getMoney()));
						}

					}
				});

		// States 2 and 3 use the same waterFlow endpoint and differ only in the last argument to
		// setQueryParam.
		switch (state) {
		case 0:
			bill_layout.setVisibility(View.VISIBLE);
			listFragment.setQueryParam(service, page,RequestHttpUtil.rechargeRecord, 0);
			break;
		case 1:
			// State 1 hides bill_layout and queries nothing.
			bill_layout.setVisibility(View.GONE);
			T.show(getApplicationContext(), "没有提现记录", 2);
			break;
		case 2:
			bill_layout.setVisibility(View.VISIBLE);
			listFragment.setQueryParam(service, page,RequestHttpUtil.waterFlow, 2);
			break;
		case 3:
			bill_layout.setVisibility(View.VISIBLE);
			listFragment.setQueryParam(service, page,RequestHttpUtil.waterFlow, 3);
			break;
		default:
			break;
		}

	}
}
