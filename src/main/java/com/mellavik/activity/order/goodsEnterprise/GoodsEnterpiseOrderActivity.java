/*
 * Shows the awaiting-pickup order list (待提货) and runs order and contract actions from the same
 * screen. init registers the update callback, starts getOrderState on a background thread and
 * opens the loading dialog. showResult then closes the dialog and, for a non-null reply, stores
 * the business bean's getGoodsEnterpriseTradeList result in showList and sets up the fragment with
 * the row layout, a binding listener and the orderState query. cancelOrder, createContract and
 * cancelContract each pass their server reply to cancelSuccess. On "2" that method empties
 * showList and fetches again; otherwise it passes the reply text on to T.show.
 */
package com.mellavik.activity.order.goodsEnterprise;

import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.activity.order.TradeBusiness;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.Contract;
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
 * 订单列表 待提货
 *
 */
@EActivity(R.layout.activity_myorder)
public class GoodsEnterpiseOrderActivity extends BaseActivity {
	@Bean
	TradeService service;
	@Bean
	TradeBusiness business;
	
	List<OrderStateInfo> showList;
	ListViewFragment<OrderStateInfo> listFragment;
	
	@Click(R.id.ib_back)
	void goBackClick(){
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("待提货");
		
		business.listener = listener;
		
		showList = new ArrayList<OrderStateInfo>();
		
		this.getOrderState();
		
		// The background call only queues work, and showResult is posted to the UI thread, so this
		// show always runs before the dismiss there.
		createDialog.show();
	}
	
	@Background
	void getOrderState(){
		BasePage page = new BasePage();
		List<OrderStateInfo> list = service.orderState(page,RequestHttpUtil.orderState);
		showResult(list);
	}
	
	@UiThread
	void showResult(List<OrderStateInfo> list){
		// Closed before the null check, so a null reply still closes it.
		createDialog.dismiss();
		if(list != null){
			this.showList(list);
		}
	}
	
	void showList(List<OrderStateInfo> list){
		// Replaces the showList field on every call. cancelSuccess later clears this same list
		// before refetching.
		showList = business.getGoodsEnterpriseTradeList(list);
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
				GoodsEnterpiseOrderActivity.createDialog.dismiss();
				business.goodsEnterpriseShow(data,viewHolder);
			}});
		listFragment.setQueryParam(service, new BasePage(),RequestHttpUtil.orderState);
	}
	
	private TradeBusiness.OnUpdateUIListener listener = new TradeBusiness.OnUpdateUIListener(){

		@Override
		public void update() {
			T.show(getApplicationContext(),  "操作回调成功" , 3);
			// Refetches through the background path, so showResult closes the dialog and sets up
			// the fragment again.
			GoodsEnterpiseOrderActivity.this.getOrderState();
		}
		
	};
	
	// "2" means the request succeeded; anything else is shown as a message
	@UiThread
	void cancelSuccess(String result){
		// All three background actions route their reply here and share this check. For example, a
		// reply of "2" from cancelContract clears showList and starts getOrderState, while any
		// other text goes to T.show.
		if(result.equals("2")){
			this.showList.clear();
			this.getOrderState();
		}else{
			T.show(getApplicationContext(),  result , 2);
		}
	}
	
	@Background
	void cancelOrder(String orderId){
		// Runs off the UI thread. The reply reaches cancelSuccess, which is posted back to the UI
		// thread before it touches showList.
		String result = service.cancelOrder(orderId,RequestHttpUtil.cancelOrderUrl);
		this.cancelSuccess(result);
	}
	
	/**
	 * 创建合同
	 * @param contract
	 */
	@Background
	void createContract(Contract contract){
		// Shares cancelSuccess with the cancel actions, so a successful contract creation also
		// clears showList and refetches.
		String result = service.createContract(contract, RequestHttpUtil.createContract);
		this.cancelSuccess(result);
	}
	
	/**
	 * 取消合同
	 * @param orderId
	 */
	@Background
	void cancelContract(String orderId){
		String result = service.cancelContract(orderId, RequestHttpUtil.cancelContract);
		this.cancelSuccess(result);
	}
	
	
}
