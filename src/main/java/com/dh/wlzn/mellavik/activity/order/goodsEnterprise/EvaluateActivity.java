/*
 * Lists orders fetched under the waitEvaluate request key in the order_fragment list, with each
 * row filled in by TradeEvaluateBusiness. init only opens createDialog and hands tradeBusiness a
 * refresh listener. The list is first set up in onResume and is set up again whenever that
 * listener's update runs. Each setup looks the fragment up again, replaces its row listener and
 * resets its query.
 */
package com.dh.wlzn.mellavik.activity.order.goodsEnterprise;

import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.activity.order.TradeEvaluateBusiness;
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

@EActivity(R.layout.activity_myorder)
public class EvaluateActivity extends BaseActivity{

	@Bean
	TradeService tradeService;
	@Bean
	TradeEvaluateBusiness tradeBusiness;
	List<OrderStateInfo> orders;
	
	/**
	 * Reassigned on every loadOrders call, so it holds the fragment found last.
	 */
	ListViewFragment<OrderStateInfo> listFragment;
	@UiThread
	void showOrders(List<OrderStateInfo> orders){
		if(orders != null)
			loadOrders(orders);
	}
	
	void loadOrders(List<OrderStateInfo> orders){
		// A missing order_fragment makes the next line throw NullPointerException.
		listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
		listFragment.setXml(R.layout.list_orderitem);
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

			@Override
			public void bindingData(CommonAdapter<OrderStateInfo> mainPageAdapter,ViewHolder viewHolder, OrderStateInfo o) {
				// The dialog from init closes when a row is bound; the fragment closes it on an
				// empty or failed result.
				createDialog.dismiss();
				tradeBusiness.goodsEnterpriseShow(o, viewHolder);
			}

			@Override
			public void onItemClick(List<OrderStateInfo> objects, int position,View view, long id) {
				
			}
		});
		
		// What the list shows is configured here, from the trade service, a new BasePage and the
		// waitEvaluate key.
		listFragment.setQueryParam(tradeService, new BasePage(), RequestHttpUtil.waitEvaluate);
	}
	
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}
	
	@Background
	void fetchOrders() {
		BasePage basePage = new BasePage();
		// A null reply changes nothing, since showOrders only loads a non-null list.
		List<OrderStateInfo> orders = tradeService.orderState(basePage, RequestHttpUtil.waitEvaluate);
		showOrders(orders);
	}
	@AfterViews
	@Override
	protected void init() {
		setTitle("待评论");
		orders = new ArrayList<OrderStateInfo>();
		createDialog.show();
		// The listener field is filled at construction, before init runs, so a non-null listener
		// is handed over; tradeBusiness itself must already be injected, or this line throws.
		tradeBusiness.listener = listener;
	}
	
	private TradeEvaluateBusiness.OnUpdateUIListener listener = new TradeEvaluateBusiness.OnUpdateUIListener() {
		@Override
		public void update() {
			// Reapplies the full fragment setup rather than changing single rows.
			loadOrders(null);
		}
	};
	
    @Override
    protected void onResume() {
        super.onResume();
        // The first list setup happens here, because init does not call loadOrders; each return to
        // the screen reapplies it.
        loadOrders(null);;
    }
}
