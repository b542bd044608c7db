/*
 * Lists the orders waiting for receipt. Each setup gives the list fragment the item layout, a row
 * binder that hands each order to the receive helper, and the wait-receipt query. Setup runs in
 * init(), in onResume and whenever the receive helper signals an update, so the list is rebuilt
 * each time the screen comes back. The progress dialog shown in init() is dismissed as rows are
 * bound.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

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

@EActivity(R.layout.activity_myorder)
public class GoodsWatiReceiveActivity extends BaseActivity{
    @Bean
    TradeService tradeService;
    @Bean
    TradeWaitReceiveBusiness receiveBusiness;

    List<OrderStateInfo> orderList;

    ListViewFragment<OrderStateInfo> orderFragment;

    /**
     * A helper update redoes the fragment setup with the same query rather than fetching a list
     * here.
     */
    private TradeWaitReceiveBusiness.OnUpdateUIListener listener = new TradeWaitReceiveBusiness.OnUpdateUIListener() {
        @Override
        public void update() {
            setupOrderList(null);
        }
    };

    @UiThread
    void onOrdersLoaded(List<OrderStateInfo> orderStateInfos) {

        // A null list is ignored. A non-null list leads to the same fragment setup that init()
        // performs.
        if (orderStateInfos != null) {
            setupOrderList(orderStateInfos);
        }
    }

    void setupOrderList(List<OrderStateInfo> orderStateInfos) {
        // The cast assumes that R.id.order_fragment in activity_myorder is a ListViewFragment.
        orderFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        orderFragment.setXml(R.layout.list_orderitem);

        orderFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> adapter, ViewHolder holder, OrderStateInfo orderStateInfo) {
                // This is where the dialog shown in init() is dismissed, once a row is bound.
                createDialog.dismiss();
                receiveBusiness.goodsEnterpriseShow(orderStateInfo, holder);
            }

            @Override
            public void onItemClick(List<OrderStateInfo> list, int position, View view, long id) {
            }
        });
        orderFragment.setQueryParam(tradeService, new BasePage(), RequestHttpUtil.waitReceiptUrl);
    }


    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Background
    void loadOrders() {
        BasePage basePage = new BasePage();

        List<OrderStateInfo> orderStateInfos = tradeService.orderState(basePage, RequestHttpUtil.waitReceiptUrl);

        // Hands the fetched list to onOrdersLoaded, which the subclass posts to the UI thread.
        onOrdersLoaded(orderStateInfos);
    }

    @AfterViews
    @Override
    protected void init() {

        setTitle("待收货");
        receiveBusiness.listener = listener;
        orderList = new ArrayList<>();
        // The dialog is shown before setup so that row binding can dismiss it.
        createDialog.show();
        setupOrderList(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this follows init(), which ran during onCreate, so setup happens twice.
        // Later resumes rebuild the list with fresh data.
        setupOrderList(null);
    }
}
