/*
 * Shows trades that are waiting for payment. init links the business helper's listener before the
 * first fetch. getOrderState then fetches from waitPayUrl on a background thread, and showResult,
 * on the UI thread, closes the dialog and sets up the list fragment. Row drawing and button
 * actions are handed to TradeWaitPayBusiness, and when it calls update the page shows a toast and
 * fetches again.
 */
package com.mellavik.activity.order.carFindGoods;

import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.activity.order.TradeWaitPayBusiness;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.tradeService.TradeService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 车找货待付款页面
 */
@EActivity(R.layout.activity_myorder)
public class CarWatiPayActivity extends BaseActivity {
	@Bean
	TradeService service;

	@Bean
	TradeWaitPayBusiness business;
	List<OrderStateInfo> showList;

	ListViewFragment<OrderStateInfo> listFragment;
	
	/**
	 * The business helper calls this after an action. It refetches through getOrderState, which
	 * reaches showList again and sets up the fragment anew.
	 */
	private TradeWaitPayBusiness.OnUpdateUIListener listener = new TradeWaitPayBusiness.OnUpdateUIListener() {
		
		@Override
		public void update() {
			T.show(getApplicationContext(), "操作回调成功", 3);
			getOrderState();
		}
	};

	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("待付款");
		// Set before any row is bound, so every action wired by the business helper can call back.
		business.listener=listener;
		showList = new ArrayList<OrderStateInfo>();
		getOrderState();
		createDialog.show();
	}

	@Background
	void getOrderState() {
		BasePage basePage = new BasePage();
		List<OrderStateInfo> list = service.orderState(basePage,
				RequestHttpUtil.waitPayUrl);
		showResult(list);

	}

	@UiThread
	void showResult(List<OrderStateInfo> list) {
		createDialog.dismiss();
		// A null result skips showList, so the fragment is not set up on that fetch.
		if (list != null) {
			showList(list);
		}
	}

	void showList(final List<OrderStateInfo> list) {
		// The result of business.getCarTradeList replaces the field. The fragment takes its rows
		// from the query set below, not from this list.
		showList = business.getCarTradeList(list);
		listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager()
				.findFragmentById(R.id.order_fragment);
		listFragment.setXml(R.layout.list_orderitem);
		listFragment
				.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

					@Override
					public void onItemClick(List<OrderStateInfo> list,
							int position, View view, long id) {
					}

					@Override
					public void bindingData(
							CommonAdapter<OrderStateInfo> listAdapter,
							ViewHolder viewHolder, OrderStateInfo item) {
						createDialog.dismiss();
						business.goodsEnterpriseShow(item, viewHolder);
					}

				});

		// Gets a fresh BasePage and the same waitPayUrl as getOrderState, so the fragment runs its
		// own query for the rows.
		listFragment.setQueryParam(service, new BasePage(),
				RequestHttpUtil.waitPayUrl);
	}

}
