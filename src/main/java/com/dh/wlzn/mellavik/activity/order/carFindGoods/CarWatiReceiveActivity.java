/*
 * Shows the orders that are waiting to be received. init sets the title, registers the update
 * listener, shows the progress dialog and calls setupList. setupList sets up the list fragment's
 * row layout, row binding and query on waitReceiptUrl, and the fragment loads the rows itself.
 * onResume and the business object's update callback both call setupList again to refresh the
 * list. The loadOrders path fetches from the same URL off the UI thread and hands a non-null
 * result to setupList.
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
public class CarWatiReceiveActivity extends BaseActivity {
    List<OrderStateInfo> orderList;

    @Bean
    TradeService tradeService;
    @Bean
    TradeWaitReceiveBusiness tradeWaitReceiveBusiness;

    ListViewFragment<OrderStateInfo> orderFragment;
    /**
     * Called by tradeWaitReceiveBusiness after an operation. It refreshes by setting up the
     * fragment's query again, not by calling loadOrders.
     */
    private TradeWaitReceiveBusiness.OnUpdateUIListener listener =
            new TradeWaitReceiveBusiness.OnUpdateUIListener() {

        @Override
        public void update() {
            setupList(null);
        }
    };

    @UiThread
    void onOrdersLoaded(List<OrderStateInfo> orders) {
        // The dialog is closed before the null check, so a null result still clears it.
        createDialog.dismiss();
        if (orders != null) {
            setupList(orders);
        }
    }

    /**
     * Passing null is fine because setupList never reads orders. The rows come from the query that
     * the fragment is given below.
     */
    void setupList(List<OrderStateInfo> orders) {
        orderFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        orderFragment.setXml(R.layout.list_orderitem);
        orderFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> mAdapter, ViewHolder holder,
                                    OrderStateInfo Object) {
                // On the init path, binding the first row is what closes the dialog shown in init.
                createDialog.dismiss();
                tradeWaitReceiveBusiness.goodsEnterpriseShow(Object, holder);
            }

            @Override
            public void onItemClick(List<OrderStateInfo> mDatas, int position, View view,
                                    long id) {
            }
        });

        // The fragment queries waitReceiptUrl with a new BasePage, so each setup starts from a new
        // page object.
        orderFragment.setQueryParam(tradeService, new BasePage(), RequestHttpUtil.waitReceiptUrl);
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Background
    void loadOrders() {
        BasePage params = new BasePage();
        List<OrderStateInfo> out = tradeService.orderState(params, RequestHttpUtil.waitReceiptUrl);
        onOrdersLoaded(out);
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("待收货");

        // The business object keeps this activity's listener and uses it to trigger refreshes.
        tradeWaitReceiveBusiness.listener = listener;

        orderList = new ArrayList<>();
        // The dialog is shown before setup starts, and a row bind closes it.
        createDialog.show();
        setupList(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after the first init on launch, so the fragment is set up twice at startup. It
        // runs again each time the screen comes back to the foreground.
        setupList(null);
    }
}
