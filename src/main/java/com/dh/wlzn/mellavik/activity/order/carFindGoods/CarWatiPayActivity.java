/*
 * Shows the orders that are waiting for payment. init sets the title, registers the update
 * listener with tradeWaitPayBusiness, starts loadOrders and shows the progress dialog. loadOrders
 * fetches the orders from waitPayUrl off the UI thread and passes them to onOrdersLoaded.
 * onOrdersLoaded closes the dialog and, if the list is not null, calls setupList, which fills
 * orderList and sets up the list fragment's row layout, row binding and query. When the business
 * object calls the listener, the screen shows a toast and loads the orders again.
 */
package com.dh.wlzn.mellavik.activity.order.carFindGoods;

import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.activity.order.TradeWaitPayBusiness;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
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
public class CarWatiPayActivity extends BaseActivity {
    List<OrderStateInfo> orderList;

    @Bean
    TradeService tradeService;
    @Bean
    TradeWaitPayBusiness tradeWaitPayBusiness;

    ListViewFragment<OrderStateInfo> orderFragment;
    /**
     * The business object calls this after an operation it runs. It shows a toast and reloads
     * through the same background path that init uses.
     */
    private TradeWaitPayBusiness.OnUpdateUIListener listener = new TradeWaitPayBusiness.OnUpdateUIListener() {
        @Override
        public void update() {
            T.show(getApplicationContext(), "操作回调成功", 3);
            loadOrders();
        }
    };

    @UiThread
    void onOrdersLoaded(List<OrderStateInfo> orders) {
        // The dialog is closed before the null check, so a load that returns null still clears the
        // dialog that init showed.
        createDialog.dismiss();
        if (orders != null) {
            setupList(orders);
        }
    }

    void setupList(List<OrderStateInfo> orders) {
        // orderList holds the filtered list from getCarTradeList, not the raw list from the
        // service.
        orderList = tradeWaitPayBusiness.getCarTradeList(orders);

        // The fragment is looked up in the layout on every call, so each reload sets up the same
        // fragment again.
        orderFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        orderFragment.setXml(R.layout.list_orderitem);
        orderFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> mAdapter, ViewHolder holder,
                                    OrderStateInfo Object) {
                // Each row bind also closes the dialog, which is harmless once it is already
                // closed.
                createDialog.dismiss();
                tradeWaitPayBusiness.goodsEnterpriseShow(Object, holder);
            }

            @Override
            public void onItemClick(List<OrderStateInfo> mDatas, int position,
                                    View view, long id) {
            }

        });

        // The fragment gets the service, a new BasePage and the same waitPayUrl that loadOrders
        // uses, so its own queries hit the same endpoint.
        orderFragment.setQueryParam(tradeService, new BasePage(), RequestHttpUtil.waitPayUrl);
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Background
    void loadOrders() {
        BasePage params = new BasePage();
        List<OrderStateInfo> out = tradeService.orderState(params, RequestHttpUtil.waitPayUrl);
        onOrdersLoaded(out);
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("待付款");

        // The listener must be set before anything in the business object can call it back.
        tradeWaitPayBusiness.listener = listener;

        orderList = new ArrayList<>();
        // 加载待付款订单
        loadOrders();
        // loadOrders only queues the work, so this show runs first, and onOrdersLoaded closes the
        // dialog later on the UI thread.
        createDialog.show();
    }
}
