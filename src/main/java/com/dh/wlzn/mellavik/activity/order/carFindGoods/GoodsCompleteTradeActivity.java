/*
 * Shows the user's completed orders in a ListViewFragment that fetches its own rows. loadOrderList
 * looks up that fragment and gives it the row layout and a row binder. The binder closes the
 * loading dialog and renders each row through tradeCompleteBusiness. It also gives the fragment
 * the TradeService query, with RequestHttpUtil.finishOrder as the address. init, onResume and the
 * business object's update callback all call loadOrderList with null, so each pass sets the
 * fragment up again.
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
public class GoodsCompleteTradeActivity extends BaseActivity {

    ListViewFragment<OrderStateInfo> orderFragment;

    List<OrderStateInfo> orderList;

    @Bean
    TradeService tradeService;

    @Bean
    TradeCompleteBusiness tradeCompleteBusiness;

    @UiThread
    void showOrders(List<OrderStateInfo> data) {
        // A null list from a failed query leaves the screen as it is.
        if (data != null) loadOrderList(data);
    }


    void loadOrderList(List<OrderStateInfo> data) {
        // Looked up on every call, so the activity_myorder layout must declare it under
        // order_fragment.
        orderFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        orderFragment.setXml(R.layout.list_orderitem);
        orderFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> adapter,
                                    ViewHolder holder, OrderStateInfo item) {
                // The loading dialog closes when the first row binds, or with no rows when the
                // fragment's reply is in.
                createDialog.dismiss();
                tradeCompleteBusiness.goodsEnterpriseShow(item, holder);
            }

            @Override
            public void onItemClick(List<OrderStateInfo> data, int position,
                                    View view, long id) {
            }
        });
        // A fresh BasePage is passed each time; the fragment runs the query with it.
        orderFragment.setQueryParam(tradeService, new BasePage(), RequestHttpUtil.finishOrder);
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Background
    void queryOrders() {
        BasePage request = new BasePage();
        // Blocking call on a background thread; its result goes to showOrders on the UI thread.
        List<OrderStateInfo> orderList = tradeService.orderState(request, RequestHttpUtil.finishOrder);
        showOrders(orderList);
    }

    @Override
    @AfterViews
    protected void init() {

        setTitle("已完成");

        // The business object calls update() on this listener to have the list reloaded.
        tradeCompleteBusiness.listener = listener;
        orderList = new ArrayList<>();
        // Shown here and closed by bindingData, or by the fragment on an empty or failed reply.
        createDialog.show();
        loadOrderList(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after init on first start, so the fragment is set up again each time the
        // screen returns to the foreground.
        loadOrderList(null);
    }

    /**
     * Initialised along with the instance, before init runs, so the reference init hands to
     * tradeCompleteBusiness is never null.
     */
    private TradeCompleteBusiness.OnUpdateUIListener listener
            = new TradeCompleteBusiness.OnUpdateUIListener() {
        @Override
        public void update() {
            loadOrderList(null);
        }
    };
}
