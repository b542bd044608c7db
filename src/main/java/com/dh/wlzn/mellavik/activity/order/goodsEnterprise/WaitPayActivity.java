/*
 * Shows the pending-payment order list (待付款) in the fragment of the shared activity_myorder
 * layout. init wires the business bean's update callback, starts getOrderState on a background
 * thread and opens the loading dialog. showResult then runs on the UI thread, closes the dialog
 * and, for a non-null reply, sets up the fragment with the row layout, a binding listener and the
 * waitPayUrl query. Each bound row is drawn by TradeWaitPayBusiness.goodsEnterpriseShow, and an
 * update from that bean runs the whole fetch again.
 */
package com.dh.wlzn.mellavik.activity.order.goodsEnterprise;

import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.activity.order.TradeWaitPayBusiness;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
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

/**
 * 订单列表 待付款
 *
 */
@EActivity(R.layout.activity_myorder)
public class WaitPayActivity extends BaseActivity {
	@Bean
	TradeService service;
	@Bean
	TradeWaitPayBusiness business;
	
	List<OrderStateInfo> showList;
	ListViewFragment<OrderStateInfo> listFragment;
	
	@Click(R.id.goBack)
	void goBackClick(){
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("待付款");
		
		// Registered before the first fetch, so an update fired by the business bean re-runs
		// getOrderState.
		business.listener = listener;
		
		showList = new ArrayList<OrderStateInfo>();
		
		this.getOrderState();
		// getOrderState only queues its work, and showResult is posted back to the UI thread, so
		// it cannot start before init returns; this show therefore always comes before the dismiss
		// in showResult.
		createDialog.show();
	}
	
	@Background
	void getOrderState(){
		BasePage page = new BasePage();
		List<OrderStateInfo> list = service.orderState(page,RequestHttpUtil.waitPayUrl);
		showResult(list);
	}
	
	@UiThread
	void showResult(List<OrderStateInfo> list){
		// Closed before the null check, so a null reply still closes the dialog.
		createDialog.dismiss();
		if(list != null){
			this.showList(list);
		}
	}
	
	void showList(List<OrderStateInfo> list){
		listFragment = (ListViewFragment)getSupportFragmentManager().findFragmentById(R.id.order_fragment);
		if(listFragment!=null){
			listFragment.setXml(R.layout.list_orderitem);
			listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>(){

				@Override
				public void onItemClick(List<OrderStateInfo> adapter, int position,
										View view, long id) {

				}

				@Override
				public void bindingData(CommonAdapter<OrderStateInfo> adapter,
										ViewHolder viewHolder, OrderStateInfo data) {
					// createDialog is reached through the class name, so it is one static dialog
					// shared by every class that inherits it. Dismissing it here closes it
					// whichever screen opened it.
					WaitPayActivity.createDialog.dismiss();
					business.goodsEnterpriseShow(data,viewHolder);
				}});
			listFragment.setQueryParam(service, new BasePage(),RequestHttpUtil.waitPayUrl);
		}
	}
	
	private TradeWaitPayBusiness.OnUpdateUIListener listener = new TradeWaitPayBusiness.OnUpdateUIListener(){

		@Override
		public void update() {
			// Refetches without reopening the dialog; showResult still calls dismiss on the way
			// back.
			WaitPayActivity.this.getOrderState();
		}
		
	};
}
