/*
 * Shows the pending-receipt order list (待收货) by setting up the fragment in activity_myorder with
 * the row layout, a binding listener and the waitReceiptUrl query. showList does all of that setup
 * and is called from init, from onResume and from the business bean's update callback, so each of
 * these hands the query to the fragment again. Rows are drawn by
 * TradeWaitReceiveBusiness.goodsEnterpriseShow. getOrderState and showResult form a background
 * fetch of the same URL that ends in the same showList call.
 */
package com.dh.wlzn.mellavik.activity.order.goodsEnterprise;

import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.activity.order.TradeWaitReceiveBusiness;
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
 * 订单列表 待收货
 *
 */
@EActivity(R.layout.activity_myorder)
public class WaitReceiveActivity extends BaseActivity {
	@Bean
	TradeService service;
	@Bean
	TradeWaitReceiveBusiness business;
	
	List<OrderStateInfo> showList;
	ListViewFragment<OrderStateInfo> listFragment;
	
	@Click(R.id.goBack)
	void goBackClick(){
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("待收货");
		
		// Set before the first showList, so update, which calls showList again, is wired before
		// any row binds.
		business.listener = listener;
		showList = new ArrayList<OrderStateInfo>();
		
		// The dialog is closed in bindingData, once the first row has been bound, or by the
		// fragment when its reply is empty or failed.
		createDialog.show();
		
		this.showList(null);
	}
	
	@Background
	void getOrderState(){
		BasePage page = new BasePage();
		List<OrderStateInfo> list = service.orderState(page,RequestHttpUtil.waitReceiptUrl);
		showResult(list);
	}
	
	@UiThread
	void showResult(List<OrderStateInfo> list){
		// Unlike the pending-payment screen, nothing is dismissed here. A null reply leaves the
		// fragment as it was.
		if(list != null){
			this.showList(list);
		}
	}
	
	void showList(List<OrderStateInfo> list){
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
				// Runs once per bound row. Dismissing a dialog that is already closed does
				// nothing, so only the first call has an effect.
				WaitReceiveActivity.createDialog.dismiss();
				business.goodsEnterpriseShow(data,viewHolder);
			}});
		listFragment.setQueryParam(service, new BasePage(),RequestHttpUtil.waitReceiptUrl);
	}
	
	private TradeWaitReceiveBusiness.OnUpdateUIListener listener = new TradeWaitReceiveBusiness.OnUpdateUIListener(){

		@Override
		public void update() {
			WaitReceiveActivity.this.showList(null);
		}
		
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Android runs onResume after the onCreate-time init, so on first launch the fragment is
		// set up twice in a row. Each later return to this screen sets it up again with a fresh
		// BasePage.
		this.showList(null);
	}
}
