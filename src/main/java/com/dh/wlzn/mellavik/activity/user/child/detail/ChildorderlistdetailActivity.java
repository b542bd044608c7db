/*
 * Fills a detail screen for one order from the "ListData" extra. The list activities in this
 * package put either a ListData or a ChildOrder under that key. init tests the extra's type with
 * instanceof and writes only the views that type has data for. Views that receive no data keep the
 * text from the layout.
 */
package com.dh.wlzn.mellavik.activity.user.child.detail;

import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.user.child.ChildOrder;

import java.io.Serializable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.childaccount_orderlistdetail)
public class ChildorderlistdetailActivity extends BaseActivity {
	/**
	 * These fields are assigned by the subclass in onViewChanged before init runs, so init uses
	 * them without null checks.
	 */
	@ViewById(R.id.orderdetail_carmessage) TextView truckNameView;
	@ViewById(R.id.orderdetail_Receivegooder) TextView consigneeNameView;
	@ViewById(R.id.orderdetail_price) TextView priceView;
	@ViewById(R.id.order_num) TextView orderNumView;
	@ViewById(R.id.orderState) TextView orderStateView;
	@ViewById(R.id.orderdetail_startplace) TextView startPlaceView;
	@ViewById(R.id.orderdetail_endplace) TextView endPlaceView;
	@ViewById(R.id.orderdetail_goodname) TextView goodsNameView;
	@ViewById(R.id.orderdetail_goodsize) TextView goodsSizeView;
	@ViewById(R.id.zh_time) TextView startTimeView;
	@ViewById(R.id.dh_time) TextView endTimeView;
	@ViewById(R.id.orderdetail_send) TextView shipperNameView;
	@Click(R.id.goBack) void onBackClick(){
		goBack();
	}
	/**
	 * Expects a ChildOrder serialized under "ListData", or the ListData row of ChildorderlistActivity,
	 * whose parts fill the views its row shows. If it is absent, only the title is set.
	 */
	@AfterViews @Override protected void init() {
		setTitle("交易详情");
        // Read as Serializable so one key can carry either type. A missing extra gives null, which
        // fails both instanceof tests, and then only the title is set.
        Serializable extra = getIntent().getSerializableExtra("ListData");
        if (extra instanceof ListData) {
        	ListData row = (ListData) extra;
        	GoodModel goodModel = row.getGoodModel();
        	if (row.getOrderInfo() != null) {
        		orderNumView.setText(String.valueOf(row.getOrderInfo().getId()));
        	}
        	orderStateView.setText(row.getTradeStatusString());
        	if (goodModel != null) {
        		startPlaceView.setText(goodModel.getStartPlace());
        		endPlaceView.setText(goodModel.getEndPlace());
        		goodsNameView.setText(goodModel.getGoodsName());
        		// Weight and unit are joined with no separator, so 20 and "t" give "20t"; unlike
        		// the list row, the goods name goes to its own view.
        		goodsSizeView.setText(goodModel.getGoodsWeight() + goodModel.getUnitType());
        		startTimeView.setText(goodModel.getShipmentTime());
        	}
        	if (row.getContactInfo() != null) {
        		priceView.setText(row.getContactInfo().getShipmentfee() + "");
        	}
        }
        // This branch fills every view, including the end time and the three party names that the
        // ListData branch never sets.
        ChildOrder listData = extra instanceof ChildOrder ? (ChildOrder) extra : null;
        if(listData!=null){
        	orderNumView.setText(listData.OrderId);
        	// States 0, 1 and 2 map to three labels; any other value leaves orderStateView
        	// unchanged.
        	switch(listData.OrderState) {
        	case 0:
        		orderStateView.setText("待确认");
        		break;
        	case 1:
        		orderStateView.setText("已生效");
        		break;
        	case 2:
        		orderStateView.setText("已取消");
        		break;
        	}
        	startPlaceView.setText(listData.StartPlace);
        	endPlaceView.setText(listData.EndPlace);
        	goodsNameView.setText(listData.GoodsName);
        	goodsSizeView.setText(listData.GoodsNum);
        	startTimeView.setText(listData.StartTime);
        	endTimeView.setText(listData.EndTime);
        	priceView.setText(listData.UnitPrice);
        	shipperNameView.setText(listData.ShipperUserName);
        	truckNameView.setText(listData.TruckUserName);
        	consigneeNameView.setText(listData.ConSigneeUserName);
        }
	}
}
