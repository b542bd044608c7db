/*
 * Lists goods-enterprise orders fetched under the orderState request key, and lets contracts be
 * created and orders cancelled through TradeService. init registers a refresh listener with
 * TradeBusiness, starts a background fetch and shows createDialog. The fetch result reaches
 * showOrders on the UI thread, which closes the dialog and, for a non-null list, stores
 * tradeBusiness.getGoodsEnterpriseTradeList of it in orders and configures the list fragment.
 * createContract and cancelOrder run in the background and report their returned string to
 * showResult.
 */
package com.dh.wlzn.mellavik.activity.order.goodsEnterprise;

import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.activity.order.TradeBusiness;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.activity_myorder)
public class GoodsEnterpiseOrderActivity extends BaseActivity{

	@Bean
	TradeService tradeService;
	@Bean
	TradeBusiness tradeBusiness;
	
	List<OrderStateInfo> orders;
	@Background
	void createContract(Contract con){
		// The service's string reply alone decides the next step in showResult; nothing is changed
		// locally first.
		showResult(tradeService.createContract(con, RequestHttpUtil.createContract));
	}
	@Background
	void cancelOrder(String orderId){
		showResult(tradeService.cancelOrder(orderId, RequestHttpUtil.cancelOrderUrl));
	}
	
	@UiThread
	void showOrders(List<OrderStateInfo> orders){
		// Closed whether or not a list came back, so a null reply still clears the dialog.
		createDialog.dismiss();
		if(orders != null)
			loadOrders(orders);
	}
	
	@UiThread
	void showResult(String s){
		// The reply "2" clears orders and refetches the whole list; any other reply is passed to
		// T.show unchanged.
		if(s.equals("2")){
			orders.clear();
			// Returns at once; the new list arrives later through showOrders.
			fetchOrders();
		}else{
			T.show(getApplicationContext(), s, 2);
		}
	}
	
	ListViewFragment<OrderStateInfo> listFragment;
	
	void loadOrders(List<OrderStateInfo> list){
		this.orders = tradeBusiness.getGoodsEnterpriseTradeList(list);
		
		listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
		listFragment.setXml(R.layout.list_orderitem);
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

			@Override
			public void bindingData(CommonAdapter<OrderStateInfo> mainPageAdapter,ViewHolder viewHolder, OrderStateInfo o) {
				createDialog.dismiss();
				tradeBusiness.goodsEnterpriseShow(o, viewHolder);
			}

			@Override
			public void onItemClick(List<OrderStateInfo> objects, int position,View view, long id) {
				
			}
		});
		
		// Uses the same orderState key as fetchOrders.
		listFragment.setQueryParam(tradeService, new BasePage(), RequestHttpUtil.orderState);
	}
	
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}
	
	@Background
	void fetchOrders() {
		BasePage basePage = new BasePage();
		List<OrderStateInfo> orders = tradeService.orderState(basePage, RequestHttpUtil.orderState);
		showOrders(orders);
	}
	@AfterViews
	@Override
	protected void init() {
		setTitle("待提货");
		// Set before the first fetch so an update can trigger a refetch; the listener field
		// already exists from construction.
		tradeBusiness.listener = listener;
		
		orders = new ArrayList<OrderStateInfo>();
		fetchOrders();
		// The fetch runs in the background and its result is posted to this same UI thread, so the
		// dismiss in showOrders cannot run before this show.
		createDialog.show();
	}
	
	private TradeBusiness.OnUpdateUIListener listener = new TradeBusiness.OnUpdateUIListener() {
		@Override
		public void update() {
			// Shows a fixed message through T.show, then refetches the full list.
			T.show(getApplicationContext(), "操作回调成功", 3);
			fetchOrders();
		}
	};
}
