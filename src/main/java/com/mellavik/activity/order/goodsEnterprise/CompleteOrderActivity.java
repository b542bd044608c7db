/*
 * Shows the completed-order list (已完成) by setting up the fragment in activity_myorder with the row
 * layout, a binding listener and the finishOrder query. The fragment is set up in init and again
 * on every onResume, and each row it binds is drawn by TradeCompleteBusiness.goodsEnterpriseShow.
 * No update callback is registered with the business bean here, so showList runs only from init,
 * onResume and showResult.
 */
package com.mellavik.activity.order.goodsEnterprise;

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

/**
 * 订单列表 已完成
 *
 */
@EActivity(R.layout.activity_myorder)
public class CompleteOrderActivity extends BaseActivity {
	@Bean
	TradeService service;
	@Bean
	TradeCompleteBusiness business;
	
	List<OrderStateInfo> showList;
	ListViewFragment<OrderStateInfo> listFragment;
	
	@Click(R.id.ib_back)
	void goBackClick(){
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("已完成");
		
		showList = new ArrayList<OrderStateInfo>();
		
		// The loading dialog opened here is closed in bindingData, so it stays up until the
		// fragment binds its first row, or until the fragment gets an empty or failed reply.
		createDialog.show();
		
		this.showList(null);
	}
	
	@Background
	void getOrderState(){
		BasePage page = new BasePage();
		List<OrderStateInfo> list = service.orderState(page,RequestHttpUtil.finishOrder);
		showResult(list);
	}
	
	/**
	 * A null reply leaves the fragment untouched, and the dialog is not dismissed here.
	 */
	@UiThread
	void showResult(List<OrderStateInfo> list){
		if(list != null){
			this.showList(list);
		}
	}
	
	void showList(List<OrderStateInfo> list){
		// The fragment is looked up again on every call rather than taken from the field, so a
		// recreated fragment is picked up.
		listFragment = (ListViewFragment)getSupportFragmentManager().findFragmentById(R.id.order_fragment);
		listFragment.setXml(R.layout.list_orderitem);
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>(){

			@Override
			public void onItemClick(List<OrderStateInfo> adapter, int position,
									View view, long id) {

			}

			@Override
			public void bindingData(CommonAdapter<OrderStateInfo> adapter,
									ViewHolder viewHolder, OrderStateInfo data) {
				// Runs for each bound row. The dialog is static and shared with every class that
				// inherits it, and only the first dismiss has an effect.
				CompleteOrderActivity.createDialog.dismiss();
				business.goodsEnterpriseShow(data,viewHolder);
			}});
		listFragment.setQueryParam(service, new BasePage(),RequestHttpUtil.finishOrder);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Follows init on first launch, so the query is handed over twice then. It is handed over
		// again each time the screen returns to the front.
		this.showList(null);
	}
	
	
}
