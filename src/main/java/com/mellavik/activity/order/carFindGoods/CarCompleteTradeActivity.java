/*
 * Shows the user's orders for the RequestHttpUtil.finishOrder query, titled "待收货", in the
 * ListViewFragment with id order_fragment. init wires the business listener, shows the loading
 * dialog, configures the fragment, then starts getOrderState on a background thread. showResult
 * comes back on the UI thread, dismisses the dialog and configures the fragment again if the fetch
 * returned a list. The rows themselves come from the fragment, which gets the service, a fresh
 * BasePage and the query key. The list is also reconfigured on every onResume and whenever the
 * business object calls update().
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
public class CarCompleteTradeActivity extends BaseActivity {

	@Bean
	TradeService service;
	@Bean
	TradeCompleteBusiness business;
	List<OrderStateInfo> showList;
	ListViewFragment<OrderStateInfo> listFragment;

	@Click(R.id.back)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("待收货");
		// Lets TradeCompleteBusiness ask this screen to rebuild its list through the listener
		// below.
		business.listener = listener;
		showList = new ArrayList<OrderStateInfo>();
		// Dismissed either in showResult or as soon as the fragment binds a row.
		createDialog.show();
		showList(null);
		getOrderState();
	}

	/**
	 * 获取订单
	 */
	@Background
	void getOrderState() {
		BasePage page = new BasePage();
		// This local hides the field. Whether it is null only decides if the fragment is
		// reconfigured, because showList ignores its argument.
		List<OrderStateInfo> showList = service.orderState(page,
				RequestHttpUtil.finishOrder);
		showResult(showList);
	}

	@UiThread
	void showResult(List<OrderStateInfo> showList) {
		createDialog.dismiss();
		if (showList != null) {
			showList(showList);
		}
	}

	// 显示订单
	void showList(List<OrderStateInfo> showList) {
		// The fragment is looked up again on every call. Each call replaces the row layout and
		// listener and resets the query to a new BasePage.
		listFragment = (ListViewFragment<OrderStateInfo>) this
				.getSupportFragmentManager().findFragmentById(R.id.order_fragment);
		listFragment.setXml(R.layout.list_orderitem);
		listFragment
				.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {
					@Override
					public void onItemClick(List<OrderStateInfo> list,
							int position, View view, long id) {

					}

					@Override
					public void bindingData(CommonAdapter<OrderStateInfo> adapter,
							ViewHolder holder, OrderStateInfo bean) {
						// Runs for every bound row; only the first call has a visible effect.
						createDialog.dismiss();
						business.goodsEnterpriseShow(bean, holder);
					}
				});
		listFragment.setQueryParam(service, new BasePage(),
				RequestHttpUtil.finishOrder);
	}

	// 更新UI监听
	private TradeCompleteBusiness.OnUpdateUIListener listener = new TradeCompleteBusiness.OnUpdateUIListener() {
		@Override
		public void update() {
			showList(null);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including straight after the first init, so the fragment is
		// configured at least twice on start-up.
		showList(null);
	}

}
