/*
 * Shows awaiting-receipt orders through the list fragment, with TradeWaitReceiveBusiness filling
 * each row. showList ignores its argument: it looks up the fragment, installs the binder and gives
 * it the service, a new BasePage and waitReceiptUrl. That setup runs in init, on every onResume
 * and whenever business calls update. init also starts one background query; when it returns,
 * showResult closes the dialog and, for a non-null result, repeats the same setup.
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

/**
 * "我的订单 "点击“待收货”显示待收货的订单
 */
@EActivity(R.layout.activity_myorder)
public class GoodsWatiReceiveActivity extends BaseActivity{

	@Bean 
	TradeService service;
	
	/**
	 * Binds each row via goodsEnterpriseShow and calls back through listener, which init sets.
	 */
	@Bean
	TradeWaitReceiveBusiness business;

	List<OrderStateInfo> showList;
	
	ListViewFragment<OrderStateInfo> listFragment;
	
	//业务辅助接口（刷新并更新UI界面）
	private TradeWaitReceiveBusiness.OnUpdateUIListener listener = new TradeWaitReceiveBusiness.OnUpdateUIListener() {
		
		@Override
		public void update() {
			showList(null);
		}
	};
	
	//返回
	@Click(R.id.menu_btn_back)
	void goBackClick(){
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("待收货");
		business.listener = listener;
		showList = new ArrayList<OrderStateInfo>();
		// The dialog is closed once the wait-receipt query returns, or when a row is bound.
		createDialog.show();
		showList(null);
		getOrderState();
	}
	
	@Background
	void getOrderState() {
		BasePage basePage = new BasePage();
		List<OrderStateInfo> orderStateInfos = service.orderState(basePage,RequestHttpUtil.waitReceiptUrl);
		showResult(orderStateInfos);
	}
	
	/**
	 * Closes the dialog once the query returns, whether or not any rows came back.
	 */
	@UiThread
	void showResult(List<OrderStateInfo> orderStateInfos) {
		createDialog.dismiss();
		if(orderStateInfos != null){
			showList(orderStateInfos);
		}
	}
	
	/**
	 * The argument is never read, which is why callers can pass null. Each call replaces the
	 * binder and the query parameters on the fragment.
	 */
	void showList(List<OrderStateInfo> orderStateInfos){
		listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
		listFragment.setXml(R.layout.list_orderitem);
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

			@Override
			public void bindingData(CommonAdapter<OrderStateInfo> listAdapter, ViewHolder vh,final OrderStateInfo orderStateInfo) {
				createDialog.dismiss();
				business.goodsEnterpriseShow(orderStateInfo, vh);
			}

			@Override
			public void onItemClick(List<OrderStateInfo> listData, int position, View view, long id) {
				
			}
		});
		listFragment.setQueryParam(service, new BasePage(),RequestHttpUtil.waitReceiptUrl);
	}
	
	/**
	 * Repeats the setup each time the screen comes back to the front. On first start, onResume
	 * follows init, so the setup runs twice in a row.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		showList(null);
	}
}
