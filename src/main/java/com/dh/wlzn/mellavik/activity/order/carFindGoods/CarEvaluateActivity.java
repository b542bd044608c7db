/*
 * Shows orders queried with the RequestHttpUtil.waitEvaluate status in a list fragment, and lets
 * TradeEvaluateBusiness render each row. init shows the progress dialog and gives
 * TradeEvaluateBusiness a callback that reloads the list. It then configures the fragment through
 * loadOrderList, and onResume configures it again. fetchOrdersInBackground is a second path: it
 * queries TradeService on a worker thread and passes the result to showOrders on the UI thread.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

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
public class CarEvaluateActivity extends BaseActivity {
    @Bean
    TradeService tradeService;
    List<OrderStateInfo> orders;
    @Bean
    TradeEvaluateBusiness tradeEvaluateBusiness;
    ListViewFragment<OrderStateInfo> listFragment;
    /**
     * init stores this in tradeEvaluateBusiness, so whenever that bean calls update, the fragment
     * is reconfigured and queries its orders again.
     */
    private TradeEvaluateBusiness.OnUpdateUIListener listener = new TradeEvaluateBusiness.OnUpdateUIListener() {
        @Override
        public void update() {
        	loadOrderList(null);
        }
    };
    /**
     * The dialog is dismissed before the null check, so a null result still closes it; in that
     * case the list is left untouched.
     */
    @UiThread
    void showOrders(List<OrderStateInfo> orders){
        createDialog.dismiss();
        if (orders==null){
            return;
        }
        loadOrderList(orders);
    }

    void loadOrderList(List<OrderStateInfo> orders){


        // The fragment comes from the activity_myorder layout under order_fragment, and the cast
        // to an OrderStateInfo fragment is unchecked.
        listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        listFragment.setXml(R.layout.list_orderitem);
        listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

            @Override
            public void onItemClick(List<OrderStateInfo> s, int position, View view, long id) {
            }

            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> adapter, ViewHolder holder, OrderStateInfo orderDetail) {
                // The dialog is closed only when a row is bound, so it stays visible until the
                // first item is drawn.
                createDialog.dismiss();

                tradeEvaluateBusiness.goodsEnterpriseShow(orderDetail,holder);
            }
        });
        // The fragment loads its rows itself through tradeService, starting from a new BasePage
        // and filtering by the waitEvaluate status.
        listFragment.setQueryParam(tradeService,new BasePage(), RequestHttpUtil.waitEvaluate);
    }
    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }
    @Background
    void fetchOrdersInBackground() {

        BasePage page = new BasePage();
        showOrders(tradeService.orderState(page, RequestHttpUtil.waitEvaluate));
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("待评论");
        this.tradeEvaluateBusiness.listener = this.listener;
        orders = new ArrayList<OrderStateInfo>();
        createDialog.show();
        loadOrderList(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so on first launch the fragment is configured twice: once
        // from init and once here.
        loadOrderList(null);
    }



}
