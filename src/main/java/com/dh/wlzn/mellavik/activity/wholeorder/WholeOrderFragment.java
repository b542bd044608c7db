/*
 * Order list screen with two tabs. It keeps a RequestWholeOrder whose OrderState is "0" or "1" by
 * tab and passes it to the child WholeListViewFragment found in the layout, together with how each
 * ListData row is rendered and opened. Queries run on resume while not hidden and when the
 * fragment is shown again via onHiddenChanged; tab clicks clear the filter fields and query again.
 * A query screen started for result can replace requestParam with its returned filter for the next
 * query. The static createDialog is shown before each query and dismissed by the list fragment.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.OrderInfo;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;
import com.dh.wlzn.mellavik.entity.neworder.TruckModel;
import com.dh.wlzn.mellavik.model.impl.WholeOrderModel;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.view.CustomProgressDialog;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 订单列表页面
 */
@EFragment(R.layout.activity_whole_order)
public class WholeOrderFragment extends Fragment{

	@ViewById
	TextView backButton;
	@ViewById
	ImageView imageView;
	@ViewById(R.id.title)
	TextView titleView;
	@ViewById
	TextView rightView;
	@ViewById
	TextView leftTab;
	@ViewById
	TextView rightTab;
	@ViewById
	View leftTabIndicator;
	@ViewById
	View rightTabIndicator;
	@Bean
	LoginService loginService;
	/**
	 * Set only by onHiddenChanged; a value of 1 keeps onResume from querying.
	 */
	private int showState;//当前fragment状态,,0,显示状态,1,隐藏状态
	RequestWholeOrder requestParam;
	/**
	 * 1 selects the left tab and 2 the right; updateTab styles the tabs from it.
	 */
	int tabIndex = 1;
	WholeOrderModel wholeOrderModel;
	WholeListViewFragment<ListData> listViewFragment;
	/**
	 * Static so WholeListViewFragment can dismiss it; reassigned on each initViews.
	 */
	public static CustomProgressDialog createDialog;
	@AfterViews
	void initViews() {//数据初始化
		titleView.setText("订单");
		wholeOrderModel = new WholeOrderModel();
		if(getActivity().getIntent().getIntExtra("isShowBack", 0)==1)
			backButton.setVisibility(View.VISIBLE);
		else
			backButton.setVisibility(View.GONE);
		rightView.setVisibility(View.VISIBLE);
		createDialog = CustomProgressDialog.createDialog(getActivity());
		// The stored auth state defaults to 0 and is parsed from its string form.
		int res = Integer.parseInt(SPUtils.get(getActivity(), "AuthState", 0).toString());
		checkAuthState(res);
		// Replaces any request checkAuthState made, so every start begins on the first tab's state
		// "0".
		requestParam = getRequestParam();
		requestParam.OrderState="0";
	}

	@Click(R.id.backButton)
	void onBackClick(){
		getActivity().finish();
	}
	
	@Click(R.id.rightView)
	void onWebClick(){
		Intent intent=new Intent(getActivity(), GetClassUtil.get(OrderWebActivity.class));
		startActivity(intent);
	}

	@Click(R.id.leftTab)
	void onLeftTabClick(){
		// Switching tabs clears car number, goods name and order id, so only the state filters the
		// result.
		requestParam.OrderState = "0";
		requestParam.CarNumber="";
		requestParam.GoodName="";
		requestParam.OrderId="";
		queryOrders(requestParam);
		tabIndex = 1;
		updateTab();
	}
	
	@Click(R.id.rightTab)
	void onRightTabClick(){
		requestParam.OrderState = "1";
		requestParam.CarNumber="";
		requestParam.GoodName="";
		requestParam.OrderId="";
		queryOrders(requestParam);
		tabIndex = 2;
		updateTab();
	}

	@Click(R.id.imageView)
	void onQueryClick(){
		Intent intent = new Intent();
		intent.setClass(getActivity(),
				GetClassUtil.get(QueryOrderActivity.class));
		startActivityForResult(intent, 1000);
	}
	
	@OnActivityResult(1000)
	void onQueryResult(int resultCode, Intent data){
		// Only result code 1008 carries a filter; it replaces requestParam and is used by the next
		// query, such as the one onResume makes.
		if (resultCode == 1008) {
			requestParam = (RequestWholeOrder)data.getSerializableExtra("RequestWholeOrder");
		}
	}
	private RequestWholeOrder getRequestParam() {
		return new RequestWholeOrder();
	}
	/**
	 * 检查认证状态
	 * @param mAuthState
	 */
	private void checkAuthState(int mAuthState) {
		// 0 and 2 only show a notice, 1 creates a fresh request, and any other value does nothing.
		switch (mAuthState) {
			case 0:
				T.show(getActivity(), "您的资料正在审核中...", 2);
				break;
			case 1:
				requestParam = getRequestParam();
				break;
			case 2:
				T.show(getActivity(), "您还没有认证，请先进行诚信认证", 2);
				break;
			default:
				break;
			}
	}
	/**
	 * 请求订单列表数据
	 * @param pOrderParam
	 */
	void queryOrders(RequestWholeOrder pOrderParam){
		try {
			// The child list fragment is looked up and its layout and listener reset before every
			// query; any exception, such as a missing child, is only logged.
			listViewFragment = (WholeListViewFragment<ListData>) getChildFragmentManager()
					.findFragmentById(R.id.newfragment_whole);
			listViewFragment.setXml(R.layout.list_order_main);
			listViewFragment.setListViewFragmentListener(new WholeListViewFragment.ListViewFragmentListener<ListData>() {
				@Override
				public void bindingData(CommonAdapter<ListData> adapter,ViewHolder viewHolderData, ListData data) {
					// Order id, status and creation time are always set; route and cargo text need
					// a goods model.
					GoodModel goodModel = data.getGoodModel();
					data.getTruckerModel();
					TruckModel truckModel = data.getTruckModel();
					OrderInfo orderInfo = data.getOrderInfo();
					viewHolderData.setText(R.id.order_num,
							String.valueOf(orderInfo.getId()));
					viewHolderData.setText(R.id.orderState,
							data.getTradeStatusString());
					if(goodModel!=null){
						viewHolderData.setText(R.id.start_place,
							goodModel.getStartPlace());
						viewHolderData.setText(R.id.end_place,
							goodModel.getEndPlace());
						
						// Null or empty quantity shows weight plus unit, otherwise the quantity;
						// e.g. car "A1", goods "Coal", weight "20", unit "t" give "A1●Coal●20t",
						// and without a truck the line starts at the first separator.
						if((goodModel.getQuantity() == null
								|| goodModel.getQuantity().equals(""))) {
							if (truckModel != null) {
								viewHolderData
										.setText(
												R.id.tvCarMessage,
												truckModel.getCarNumber()
														+ "●"
														+ goodModel
																.getGoodsName()
														+ "●"
														+ goodModel
																.getGoodsWeight()
														+ goodModel
																.getUnitType());
							}
							else{
								viewHolderData
								.setText(
										R.id.tvCarMessage,
										"●"
												+ goodModel
														.getGoodsName()
												+ "●"
												+ goodModel
														.getGoodsWeight()
												+ goodModel
														.getUnitType());
							}
						}
						else{
							if (truckModel != null) {
								viewHolderData.setText(
										R.id.tvCarMessage,
										truckModel.getCarNumber()
												+ "●"
												+ goodModel.getGoodsName()
												+ "●"
												+ goodModel.getQuantity());
							}
							else{
								viewHolderData.setText(
										R.id.tvCarMessage,
										"●"
												+ goodModel.getGoodsName()
												+ "●"
												+ goodModel.getQuantity());
							}
						}
					  }
						viewHolderData.setText(
								R.id.create_time,
								"创建于："
										+ orderInfo.getAddtime());
				}
				@Override
				public void onItemClick(List<ListData> list, int pos, View view, long id) {
					Intent intent = new Intent();
					Bundle bd = new Bundle();
					// The clicked row goes to the detail screen as a serializable extra under
					// "ListData"; the position is reduced by one before indexing.
					bd.putSerializable("ListData", list.get(pos - 1));
					intent.putExtras(bd);
					intent.setClass(getActivity(),
							GetClassUtil.get(OrderDetailActivity.class)
									);
					startActivity(intent);
				}
			});
			// Shown before the load; the list fragment dismisses it in result, onStop or
			// onDestroy.
			createDialog.show();
			listViewFragment.setQueryParam(wholeOrderModel,pOrderParam,"");
		} catch (Exception e) {
			Log.e("thread", e.getMessage()+e.getCause());
		}
    }
	
	private void updateTab(){
		// Highlights the selected tab and its indicator and greys the other; other values change
		// nothing.
		switch(tabIndex){
		case 1:
			leftTab.setTextColor(getResources().getColor(R.color.button_orange));
			leftTabIndicator.setVisibility(View.VISIBLE);
			rightTab.setTextColor(getResources().getColor(R.color.text_color));
			rightTabIndicator.setVisibility(View.GONE);
			break;
		case 2:
			rightTab.setTextColor(getResources().getColor(R.color.button_orange));
			rightTabIndicator.setVisibility(View.VISIBLE);
			leftTab.setTextColor(getResources().getColor(R.color.text_color));
			leftTabIndicator.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.i("orderFragment", "执行onHiddenChanged");
		// When the fragment becomes visible, it queries page 1 with requestParam, so tab and filter
		// choices are applied.
		if (hidden == false) {
			requestParam.PageIndex = 1;
			queryOrders(requestParam);
			// Login runs again each time the screen is shown.
			loginService.doLogin();
			showState = 0;
		} else {
			showState = 1;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("orderFragment", "执行onResume");
		// requestParam is null only before initViews; while hidden (showState 1) the query waits
		// for onHiddenChanged.
		if(requestParam!=null && showState!=1){
			queryOrders(requestParam);
		}
	}
}
