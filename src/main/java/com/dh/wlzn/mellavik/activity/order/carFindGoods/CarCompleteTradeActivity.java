/*
 * Shows the user's finished orders in a ListViewFragment. init links a listener into
 * TradeCompleteBusiness, shows the loading dialog and sets up the fragment. onResume sets it up
 * again, and so does the listener when the business asks for an update. The fragment receives the
 * trade service, an empty BasePage and the finished-order URL, and each row is drawn by
 * TradeCompleteBusiness.goodsEnterpriseShow.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.activity.order.TradeCompleteBusiness;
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
public class CarCompleteTradeActivity extends BaseActivity {

    @Bean
    TradeService tradeService;
    @Bean
    TradeCompleteBusiness tradeCompleteBusiness;

    ListViewFragment<OrderStateInfo> orderFragment;

    List<OrderStateInfo> orders;

    /**
     * Called by TradeCompleteBusiness to refresh the list by setting up the fragment again.
     */
    private TradeCompleteBusiness.OnUpdateUIListener listener = new TradeCompleteBusiness.OnUpdateUIListener() {
        @Override
        public void update() {
            bindOrderFragment(null);
        }
    };

    @Background
    void loadOrders() {
        BasePage basePage = new BasePage();
        List<OrderStateInfo> orders = tradeService.orderState(basePage, RequestHttpUtil.finishOrder);
        showOrders(orders);
    }

    @UiThread
    void showOrders(List<OrderStateInfo> orders) {
        createDialog.dismiss();
        if (orders != null) {
            bindOrderFragment(orders);
        }
    }

    /**
     * The orders argument is not used: the fragment loads its own rows through setQueryParam.
     * Binding a row dismisses the loading dialog, so the dialog closes once the first row is
     * drawn. Item clicks do nothing.
     */
    void bindOrderFragment(List<OrderStateInfo> orders) {
        orderFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        orderFragment.setXml(R.layout.list_orderitem);
        orderFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {
            @Override
            public void onItemClick(List<OrderStateInfo> entities, int position, View view, long id) {
            }

            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> orderStateInfoCommonAdapter, ViewHolder viewHolder, OrderStateInfo orderStateInfo) {
                createDialog.dismiss();
                tradeCompleteBusiness.goodsEnterpriseShow(orderStateInfo, viewHolder);
            }

        });
        orderFragment.setQueryParam(tradeService, new BasePage(), RequestHttpUtil.finishOrder);
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("已完成");
        // Assigned before the first bind so update requests from the business reach this screen.
        tradeCompleteBusiness.listener = listener;
        orders = new ArrayList<>();
        createDialog.show();
        bindOrderFragment(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindOrderFragment(null);
    }
}
