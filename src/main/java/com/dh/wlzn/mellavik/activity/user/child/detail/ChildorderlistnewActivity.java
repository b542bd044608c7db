/*
 * Pages a child account's orders into a CommonListViewFragment. init builds a CommonBasepage, sets
 * its UserId from a nonzero "userid" extra and calls loadOrders, which sets up the fragment and
 * fetches the first page. fetchOrders calls invoiceService.getChildOrderList on a background
 * thread, and showOrders appends the result to orderList on the UI thread and redisplays it. The
 * fragment requests further pages through onUpdateData, and a tapped ChildOrder is sent to the
 * detail screen under "ListData".
 */
package com.dh.wlzn.mellavik.activity.user.child.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.page.CommonBasepage;
import com.dh.wlzn.mellavik.entity.user.child.ChildOrder;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.activity_common)
public class ChildorderlistnewActivity extends BaseActivity {
    CommonListViewFragment<ChildOrder> listFragment;
    @Bean Invoiceservice invoiceService;
    private CommonBasepage page;
    /**
     * Holds every page fetched so far. It is cleared only when onUpdateData gets isPullUp true,
     * which also resets showIndex to 1.
     */
    List<ChildOrder> orderList = new ArrayList<ChildOrder>();
    
    /**
     * The same page object is reused by the listener for every later fetch, with its index and
     * size overwritten in place.
     */
    void loadOrders(final CommonBasepage param){
        listFragment = (CommonListViewFragment)getSupportFragmentManager().findFragmentById(R.id.common_fragment);
        listFragment.setXml(R.layout.childaccount_orderlist);
        listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<ChildOrder>() {
            @Override
            public void bindingData(CommonAdapter<ChildOrder> adapter, ViewHolder helper, ChildOrder info) {
            	helper.setText(R.id.order_num,String.valueOf(info.OrderId));
                // States 0, 1 and 2 map to three labels; any other value sets no state text.
                switch(info.OrderState) {
                case 0:
                	helper.setText(R.id.orderState, "待确认");
                	break;
                case 1:
                	helper.setText(R.id.orderState, "已生效");
                	break;
                case 2:
                	helper.setText(R.id.orderState, "已取消");
                	break;
                }
                helper.setText(R.id.childorder_startplace,info.StartPlace);
                helper.setText(R.id.childorder_endplace,info.EndPlace);
                // Name, a space, then count: "Steel" and "20" give "Steel 20".
                helper.setText(R.id.childorder_goodsmsg,info.GoodsName +" "+ info.GoodsNum);
                helper.setText(R.id.childorder_time,info.StartTime);
                helper.setText(R.id.childorder_price,info.UnitPrice);
            }

            @Override
            public void onItemClick(List<ChildOrder> list, int position, View view, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The position is shifted down by one, so fragment position 1 selects the first
                // order.
                ChildOrder listData = list.get(position-1);
                bundle.putSerializable("ListData", listData);
                intent.putExtras(bundle);
                intent.setClass(getApplicationContext(), GetClassUtil.get(ChildorderlistdetailActivity.class));
                startActivity(intent);
            }
            @Override
        	public void onUpdateData(int pageIndex, int pageSize, boolean isPullUp) {
        		//下拉刷新
        		if(isPullUp){
        			listFragment.showIndex = 1;
        			orderList.clear();
        		}
        		// The fragment supplies the page index and size, and they are written into the
        		// shared page object before the fetch.
        		param.setPageIndex(pageIndex);
        		param.setPageSize(pageSize);
        		fetchOrders(param);
        	}
        });
        // The dialog, inherited from the base activity, stays up until showOrders dismisses it.
        createDialog.show();
        fetchOrders(param);
    }
    @UiThread
    void showOrders(List<ChildOrder> orders){
    	if(createDialog != null){
    		createDialog.dismiss();
    	}
    	if(orders == null||orders.size()==0) {
    		listFragment.showListView(orderList);
    	}else{
    		orderList.addAll(orders);
    		listFragment.showListView(orderList);
    	}
    	listFragment.onLoad();
    }
    @Background
    void fetchOrders(CommonBasepage param){
    	showOrders(invoiceService.getChildOrderList(param));
    }
    @Click(R.id.goBack)
    void onBackClick(){
        goBack();
    }
    @AfterViews
    @Override
    protected void init() {
        setTitle("交易记录");
        page = new CommonBasepage();
        // A missing "userid" extra reads as 0, and 0 leaves the page's UserId at its default.
        int userId = getIntent().getIntExtra("userid",0);
        if (userId!=0) {
        	page.UserId = userId;
		}
        loadOrders(page);
    }
}
