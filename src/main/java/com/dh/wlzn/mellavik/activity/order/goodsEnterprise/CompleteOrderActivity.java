/*
 * Lists orders fetched under the finishOrder request key in the ListViewFragment hosted as
 * order_fragment, with each row filled in by TradeCompleteBusiness. Every loadOrders call looks
 * the fragment up again, installs a new row listener and resets its query, whatever list it is
 * given. init runs it once the views exist and onResume runs it again, so a first start sets the
 * fragment up twice. tradeService and tradeBusiness must be injected before init runs.
 */
package com.dh.wlzn.mellavik.activity.order.goodsEnterprise;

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
public class CompleteOrderActivity extends BaseActivity {
    ListViewFragment<OrderStateInfo> listFragment;
    @Bean
    TradeService tradeService;

    @Bean
    TradeCompleteBusiness tradeBusiness;

    List<OrderStateInfo> orders;

    @UiThread
    void showOrders(List<OrderStateInfo> orders) {
        if (orders != null) {
            loadOrders(orders);
        }
    }

    void loadOrders(List<OrderStateInfo> orders) {
        // The layout must host a ListViewFragment under order_fragment; if none is found, the next
        // line throws NullPointerException.
        listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        listFragment.setXml(R.layout.list_orderitem);
        listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> mainPageAdapter, ViewHolder viewHolder, OrderStateInfo o) {
                // Closes the createDialog that init opened, as soon as rows start binding.
                createDialog.dismiss();
                tradeBusiness.goodsEnterpriseShow(o, viewHolder);
            }

            @Override
            public void onItemClick(List<OrderStateInfo> objects, int position, View view, long id) {

            }
        });

        // The list's content is set here: the fragment gets the trade service, a new BasePage and
        // the finishOrder key.
        listFragment.setQueryParam(tradeService, new BasePage(), RequestHttpUtil.finishOrder);
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Background
    void fetchOrders() {
        BasePage basePage = new BasePage();
        // A null reply leaves the list as it was, because showOrders skips null.
        List<OrderStateInfo> orders = tradeService.orderState(basePage, RequestHttpUtil.finishOrder);
        showOrders(orders);
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("已完成");
        orders = new ArrayList<OrderStateInfo>();
        // Opened before the setup so that it covers the wait; bindingData closes it.
        createDialog.show();
        loadOrders(null);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the whole fragment setup each time the screen returns to the front.
        loadOrders(null);;
    }
}
