/*
 * Shows the orders returned by the finishOrder endpoint in the ListViewFragment held in
 * R.id.order_fragment. Each row is drawn by TradeCompleteBusiness. showList locates the fragment
 * and sets its row layout, binding listener and query (TradeService, a new BasePage, the URL). It
 * runs from init, from each onResume and from the business bean's update callback. A loading
 * dialog opened in init is closed as rows are bound.
 */
package com.mellavik.activity.order.carFindGoods;

import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.activity.order.TradeCompleteBusiness;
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
public class GoodsCompleteTradeActivity extends BaseActivity {
	ListViewFragment<OrderStateInfo> listFragment;
	@Bean
	TradeService service;
	List<OrderStateInfo> showList;

	@Click(R.id.goBack)
	void goBackClick() {
		this.goBack();
	}

	@Bean
	TradeCompleteBusiness business;

	@AfterViews
	@Override
	protected void init() {
		this.setTitle("待收货");
		// Lets the business bean trigger a reload through update() after it acts on a row.
		business.listener = listener;
		showList = new ArrayList<OrderStateInfo>();
		// This loading dialog is dismissed when a row is bound in bindingData, or by the fragment
		// when its reply is empty or failed.
		createDialog.show();
		showList(null);
	}

	@Background
	void getOrderState() {
		BasePage page = new BasePage();
		List<OrderStateInfo> list = service.orderState(page, RequestHttpUtil.finishOrder);
		showResult(list);
	}

	@UiThread
	void showResult(List<OrderStateInfo> list) {
		if (list != null) {
			showList(list);
		}
	}

	void showList(List<OrderStateInfo> list) {
		// The unchecked cast relies on R.id.order_fragment in activity_myorder being a
		// ListViewFragment of OrderStateInfo.
		listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment); // 使用findFragmentById来找到Fragment
		listFragment.setXml(R.layout.list_orderitem);
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {
			@Override
			public void onItemClick(List<OrderStateInfo> user, int position, View view, long id) {

			}

			@Override
			public void bindingData(CommonAdapter<OrderStateInfo> adapter, ViewHolder viewHolder,
					OrderStateInfo obj) {
				// Dismissed on every bound row; only the first call has a visible effect.
				createDialog.dismiss();
				business.goodsEnterpriseShow(obj, viewHolder);
			}
		});
		// A fresh BasePage is passed on each call, so every reload queries with a new page object
		// rather than continuing an earlier one.
		listFragment.setQueryParam(service, new BasePage(), RequestHttpUtil.finishOrder);

	}

	private TradeCompleteBusiness.OnUpdateUIListener listener = new TradeCompleteBusiness.OnUpdateUIListener() {
		@Override
		public void update() {
			showList(null);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// On first start both init and onResume call showList, so the listener and query are set
		// twice in a row.
		showList(null);
	}
}
