/*
 * Shows a child account's orders in a list. init builds a RequestWholeOrder, copies the UserId
 * from the "childinfo" extra when that extra is present, and passes the request to loadOrderList.
 * loadOrderList sets up the WholeListViewFragment declared in the layout with a row layout, a
 * listener that fills each row from a ListData, and finally the query. Tapping a row puts that
 * ListData under "ListData" and opens ChildorderlistdetailActivity, which reads the same key.
 */
package com.dh.wlzn.mellavik.activity.user.child.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.WholeListViewFragment;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.neworder.ContactInfo;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.OrderInfo;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.model.impl.WholeOrderModel;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_childorderlist)
public class ChildorderlistActivity extends BaseActivity {
    /**
     * Created in init before loadOrderList passes it to the fragment together with the request.
     */
    WholeOrderModel orderModel;
    WholeListViewFragment<ListData> listFragment;
    RequestWholeOrder requestOrder;
    private ChildAccountInfo childinfo;
    /**
     * Returns a new request with default fields on every call; init fills in UserId afterwards.
     */
    private RequestWholeOrder getRequestParam() {
        return new RequestWholeOrder();
    }
    void loadOrderList(RequestWholeOrder param){
        try {
            // The fragment is found in the content view, so this must run after the layout is set,
            // which init's @AfterViews timing provides. Any exception in this setup, including a
            // missing fragment or one of another type, is caught below and only logged.
            listFragment = (WholeListViewFragment)getSupportFragmentManager().findFragmentById(R.id.childorder_fragment);
            listFragment.setXml(R.layout.childaccount_orderlist);
            listFragment.setListViewFragmentListener(new WholeListViewFragment.ListViewFragmentListener<ListData>() {
                @Override
                public void bindingData(CommonAdapter<ListData> adapter, ViewHolder helper, ListData data) {
                    // Any part of the row may be null, so each view is set only when its source
                    // exists; otherwise that view is left untouched.
                    final GoodModel goodModel = data.getGoodModel();
                    data.getTruckerModel();
                    final OrderInfo orderInfo = data.getOrderInfo();
                    final ContactInfo contactInfo = data.getContactInfo();
                    if (orderInfo != null) {
                        helper.setText(R.id.order_num,String.valueOf(orderInfo.getId()));
                    }
                    //交易状态
                    helper.setText(R.id.orderState,data.getTradeStatusString());
                    if (goodModel != null) {
                    	helper.setText(R.id.childorder_startplace,goodModel.getStartPlace());
                    	helper.setText(R.id.childorder_endplace,goodModel.getEndPlace());
                    	// Name, a space, then weight and unit with no gap: "Steel", 20 and "t"
                    	// give "Steel 20t".
                    	helper.setText(R.id.childorder_goodsmsg,goodModel.getGoodsName() +" "+ goodModel.getGoodsWeight()+goodModel.getUnitType());
                    	helper.setText(R.id.childorder_time,goodModel.getShipmentTime());
                    }
                    if(contactInfo!= null){
                    	// Concatenating with "" turns the fee into text whatever its type.
                    	helper.setText(R.id.childorder_price, contactInfo.getShipmentfee()+"");
                    }
                }

                @Override
                public void onItemClick(List<ListData> list, int position, View view, long id) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The position is shifted down by one before indexing, so fragment position 1
                    // selects the first element of list.
                    ListData listData = list.get(position-1);
                    bundle.putSerializable("ListData", listData);
                    intent.putExtras(bundle);
                    // The target class is whatever GetClassUtil.get returns for the detail
                    // activity class.
                    intent.setClass(getApplicationContext(), GetClassUtil.get(ChildorderlistdetailActivity.class));
                    startActivity(intent);
                }
            });
            // Called after setXml and the listener, so both are already set on the fragment when
            // it receives the model and request.
            listFragment.setQueryParam(orderModel,param,"");
        }catch(Exception e){
            // Message and cause are joined into one log line, and either may print as null.
            Log.e("thread", e.getMessage()+e.getCause());
        }
    }
    @Click(R.id.goBack)
    void onBackClick(){
        goBack();
    }
    @AfterViews 
    @Override
    protected void init() {
        setTitle("交易记录");
        orderModel = new WholeOrderModel();
        childinfo = (ChildAccountInfo) getIntent().getSerializableExtra("childinfo");
        requestOrder = getRequestParam();
        // Without the "childinfo" extra, the request keeps its default UserId.
        if(childinfo!=null){
        	requestOrder.UserId = childinfo.UserId;
        }
        loadOrderList(requestOrder);
    }
}
