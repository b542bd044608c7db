/*
 * Shows the to-be-reviewed order list (待评论) by setting up the fragment in activity_myorder with
 * the row layout, a binding listener and the waitEvaluate query. The fragment setup happens in
 * onResume, which Android runs after the onCreate-time init, and again on each later resume. Rows
 * are drawn by TradeEvaluateBusiness.goodsEnterpriseShow, and an update from that bean re-runs
 * showList. getOrderState and showResult give a background path to the same setup.
 */
package com.mellavik.activity.order.goodsEnterprise;

import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.activity.order.TradeEvaluateBusiness;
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
 * 订单列表 待评论
 *
 */
@EActivity(R.layout.activity_myorder)
public class EvaluateActivity extends BaseActivity {
	@Bean
	TradeService service;
	@Bean
	TradeEvaluateBusiness business;
	
	List<OrderStateInfo> showList;
	ListViewFragment<OrderStateInfo> listFragment;
	
	@Click(R.id.ib_back)
	void goBackClick(){
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("待评论");
		
		showList = new ArrayList<OrderStateInfo>();
		
		// init never calls showList, so the dialog shown here waits for onResume to set up the
		// fragment and for the first row to bind, or for an empty or failed reply.
		createDialog.show();
		
		// Registered before onResume's first showList, so update is wired before any row binds.
		business.listener = listener;
	}
	
	@Background
	void getOrderState(){
		BasePage page = new BasePage();
		List<OrderStateInfo> list = service.orderState(page,RequestHttpUtil.waitEvaluate);
		showResult(list);
	}
	
	@UiThread
	void showResult(List<OrderStateInfo> list){
		// A null reply leaves the fragment untouched.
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
				// The dialog is static and shared with every class that inherits it. It runs once
				// per row, and later dismiss calls have no effect.
				EvaluateActivity.createDialog.dismiss();
				business.goodsEnterpriseShow(data,viewHolder);
			}});
		listFragment.setQueryParam(service, new BasePage(),RequestHttpUtil.waitEvaluate);
	}
	
	private TradeEvaluateBusiness.OnUpdateUIListener listener = new TradeEvaluateBusiness.OnUpdateUIListener(){

		@Override
		public void update() {
			// Hands the query to the fragment again rather than fetching through getOrderState.
			EvaluateActivity.this.showList(null);
		}
		
	};

	@Override
	protected void onResume() {
		super.onResume();
		this.showList(null);
	}
}
