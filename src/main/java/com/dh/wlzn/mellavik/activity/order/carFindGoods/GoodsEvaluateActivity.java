/*
 * Shows the orders waiting for a review in a list fragment and lets tradeEvaluateBusiness render
 * each row. init sets the title, registers a listener so the business object can ask for a rebind,
 * opens the shared loading dialog and binds the fragment. onResume binds the fragment again.
 * Binding hands the fragment tradeService, a fresh BasePage and the waitEvaluate URL, and each
 * bound row dismisses the loading dialog.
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

/**
 * 找货物-货运-给企业评论
 *
 */
@EActivity(R.layout.activity_myorder)
public class GoodsEvaluateActivity extends BaseActivity{
    @Bean TradeService tradeService;
    /*找货-货运*/
    @Bean TradeEvaluateBusiness tradeEvaluateBusiness;
    List<OrderStateInfo> orderList;
    ListViewFragment<OrderStateInfo> orderFragment;

    /**
     * update() rebinds the fragment from scratch with no list. It is registered with
     * tradeEvaluateBusiness in init.
     */
    private TradeEvaluateBusiness.OnUpdateUIListener listener = new TradeEvaluateBusiness.OnUpdateUIListener() {
        @Override
        public void update() {
            bindOrderFragment(null);
        }
    };

    @UiThread
    void onOrdersLoaded(final List<OrderStateInfo> forms) {
        // A null result from the service is ignored, so the current list stays.
        if (forms != null){
            bindOrderFragment(forms);
        }
    }

    void bindOrderFragment(final List<OrderStateInfo> forms) {
        // The fragment must exist in the layout under R.id.order_fragment; the generic cast is
        // unchecked.
        orderFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        orderFragment.setXml(R.layout.list_orderitem);
        orderFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {
            // Row taps do nothing.
            @Override
            public void onItemClick(List<OrderStateInfo> forms, int position, View view, long id) {
            }

            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> commonAdapter, ViewHolder viewHolder, final OrderStateInfo obj) {
                //提示框消失
                BaseActivity.createDialog.dismiss();
                // The loading dialog opened in init is dismissed here. If the list has no rows,
                // bindingData never runs and the fragment dismisses it on its empty reply.
                tradeEvaluateBusiness.goodsEnterpriseShow(obj,viewHolder);
            }
        });
        // A new BasePage is created on every bind.
        orderFragment.setQueryParam(tradeService, new BasePage(), RequestHttpUtil.waitEvaluate);
    }

    //查询订单
    @Background
    void loadOrders() {
        BasePage router = new BasePage();
        // Network call on the background thread; the result is handed to onOrdersLoaded on the UI
        // thread.
        onOrdersLoaded(tradeService.orderState(router,RequestHttpUtil.waitEvaluate));
    }

    //点击返回
    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @AfterViews
    @Override
    protected void init() {
        //设置标题
        setTitle("待评论");
        // Set before the first bind, so an update request from the business object can already
        // trigger a rebind.
        tradeEvaluateBusiness.listener = listener;
        orderList = new ArrayList<>();
        //提示框显示
        BaseActivity.createDialog.show();
        bindOrderFragment(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init runs during onCreate, before this method, so the first display binds the fragment
        // twice.
        bindOrderFragment(null);
    }
}
