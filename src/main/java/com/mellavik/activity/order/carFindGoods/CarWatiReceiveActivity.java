/*
 * Shows trades that are waiting for receipt. It does not fetch before setting up the list: init,
 * onResume and the business listener each call showList(null), which points the list fragment at
 * waitReceiptUrl and lets the fragment load the rows itself. Row drawing and button actions are
 * handed to TradeWaitReceiveBusiness.
 */
package com.mellavik.activity.order.carFindGoods;

import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.activity.order.TradeWaitReceiveBusiness;
import com.mellavik.common.utils.RequestHttpUtil;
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

@EActivity(R.layout.activity_myorder)
public class CarWatiReceiveActivity extends BaseActivity {
	@Bean
	TradeService service;

	@Bean
	TradeWaitReceiveBusiness business;

	List<OrderStateInfo> showList;

	ListViewFragment<OrderStateInfo> listFragment;

	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}

	/**
	 * The helper calls update after an action, and update sets up the fragment again so it queries
	 * anew.
	 */
	private TradeWaitReceiveBusiness.OnUpdateUIListener listener = new TradeWaitReceiveBusiness.OnUpdateUIListener() {

		@Override
		public void update() {
			showList(null);
		}
	};

	@AfterViews
	@Override
	protected void init() {
		setTitle("待收货");
		// Assigned before the first showList, so rows bound by the fragment can already report
		// back.
		business.listener = listener;
		showList = new ArrayList<OrderStateInfo>();
		createDialog.show();
		showList(null);
	}

	/**
	 * Fetches from waitReceiptUrl on a background thread and passes a non-null result to showList
	 * on the UI thread.
	 */
	@Background
	void getOrderState() {
		BasePage basePage = new BasePage();
		List<OrderStateInfo> list = service.orderState(basePage,
				RequestHttpUtil.waitReceiptUrl);
		showResult(list);
	}

	@UiThread
	void showResult(List<OrderStateInfo> list) {
		createDialog.dismiss();
		if (list != null) {
			showList(list);
		}
	}

	/**
	 * The list argument is never read; the fragment is set up only from the query parameters
	 * below.
	 */
	void showList(final List<OrderStateInfo> list) {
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
						// The loading dialog closes when the first row is bound, or when the
						// fragment's fetch returns no rows.
						createDialog.dismiss();
						business.goodsEnterpriseShow(item, viewHolder);
					}

				});

		listFragment.setQueryParam(service, new BasePage(),
				RequestHttpUtil.waitReceiptUrl);
	}
	
	@Override
	protected void onResume() {
		// On first start this runs right after init, so the fragment is set up twice. On each
		// later resume it queries again, which reloads the list.
		super.onResume();
		showList(null);
	}

}
