/*
 * Loads awaiting-payment order states from waitPayUrl on a background thread. TradeWaitPayBusiness
 * then picks the rows and fills each one in. init gives business the update listener before the
 * first load, so any update call from business reruns the whole query. showResult closes the
 * dialog and passes non-null results to showList, which sets up the fragment's binder and query
 * parameters.
 */
package com.mellavik.activity.order.carFindGoods;

import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.activity.order.TradeWaitPayBusiness;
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
 * "我的订单 "点击“待付款”显示待付款的订单
 */
@EActivity(R.layout.activity_myorder)
public class GoodsPayActivity extends BaseActivity{

	@Bean
	TradeService service;
	
	/**
	 * Supplies both the row filter (getGoodsTradeList) and the per-row binding
	 * (goodsEnterpriseShow); its listener is set in init.
	 */
	@Bean
	TradeWaitPayBusiness business;
	
	ListViewFragment<OrderStateInfo> listFragment;
	
	List<OrderStateInfo> showList;
	
	//业务辅助接口（刷新并更新UI界面）
	private TradeWaitPayBusiness.OnUpdateUIListener listener = new TradeWaitPayBusiness.OnUpdateUIListener() {
				
				@Override
				public void update() {
					getOrderState();	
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
		setTitle("待付款");
		business.listener = listener;
		showList = new ArrayList<OrderStateInfo>();
		getOrderState();
		createDialog.show();
	}
	
	@Background
	void getOrderState() {
		BasePage basePage = new BasePage();
		List<OrderStateInfo> orderStateInfos = service.orderState(basePage,RequestHttpUtil.waitPayUrl);
		showResult(orderStateInfos);
	}
	
	@UiThread
	void showResult(List<OrderStateInfo> orderStateInfos) {
		createDialog.dismiss();
		if(orderStateInfos != null){
			showList(orderStateInfos);
		}
	}
	
	void showList(List<OrderStateInfo> orderStateInfos){
		// showList is replaced by the business result, not added to, so repeated loads do not
		// stack rows.
		showList = business.getGoodsTradeList(orderStateInfos);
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
		// Uses the same waitPayUrl as getOrderState, so the fragment and the activity query the
		// same list.
		listFragment.setQueryParam(service, new BasePage(),RequestHttpUtil.waitPayUrl);
	}

}
