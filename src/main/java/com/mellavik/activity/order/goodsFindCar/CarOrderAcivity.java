/*
 * Lists orders that are in one of three trade states and gives each row actions that match its
 * state. init starts a background fetch of order states with a default BasePage. The UI-thread
 * callback filters them into the shared showList and binds that list to the ListViewFragment found
 * by id order_fragment. Each row's buttons and labels are chosen by TradeStatus: 2 offers confirm
 * and cancel, 32 only a call button, and 1024 sign and cancel-sign buttons that only show a toast.
 * A successful cancel clears showList and fetches again, so the list is rebuilt from the server
 * each time.
 */
package com.mellavik.activity.order.goodsFindCar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.order.OrderInfo;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.tradeService.TradeService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.activity_myorder)
public class CarOrderAcivity extends BaseActivity {
	/**
	 * Looked up again on every showList call rather than once in init.
	 */
	ListViewFragment<OrderStateInfo> listFragment;
	@Bean
	TradeService service;
	/**
	 * This list grows with each fetch, so it must be cleared before fetching again or rows repeat.
	 */
	List<OrderStateInfo> showList;
	@Click(R.id.base_goback)
	void goBackClick() {
		this.goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("待提货");
		showList = new ArrayList<OrderStateInfo>();
		getOrderState();
	}

	@Background
	void getOrderState() {
		// A fresh BasePage with its default values, so no paging state is kept between fetches.
		BasePage page=new BasePage();
		List<OrderStateInfo> list = service.orderState(page, RequestHttpUtil.orderState);
		showResult(list);
	}

	@UiThread
	void showResult(List<OrderStateInfo> list) {
		// A null list is ignored and the list view is not touched.
		if (list != null) {
			showList(list);
		}
	}

	void showList(List<OrderStateInfo> list) {
		// Keep only the orders with role 4 in the states handled below
		for (OrderStateInfo orderStateInfo : list) {
			// Statuses 2, 32 and 1024 are kept. A role-4 order with status 64, or any order with
			// ApplyRole 3, is dropped. These three cases must match the switch in bindingData,
			// which draws nothing for other statuses.
			if (orderStateInfo.ApplyRole ==4) {
				switch (orderStateInfo.TradeStatus) {
				case 2:
					showList.add(orderStateInfo);
					break;
				case 32:
					showList.add(orderStateInfo);
					break;
				case 1024:
					showList.add(orderStateInfo);
					break;
				default:
					break;
				}
			}
		}
		// Unchecked cast: the fragment with id order_fragment must be a ListViewFragment of
		// OrderStateInfo.
		listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager()
				.findFragmentById(R.id.order_fragment);
		// Each row is inflated from list_orderitem, whose btn1 to btn4, label and price views the
		// three bind helpers fill.
		listFragment.setXml(R.layout.list_orderitem);
		listFragment
				.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {
					@Override
					public void bindingData(
							CommonAdapter<OrderStateInfo> adapter,
							ViewHolder holder, final OrderStateInfo orderStateInfo) {
						// The inherited createDialog is dismissed on each row bind; with an empty
						// showList no row binds, so this line does not run.
						createDialog.dismiss();
						final OrderInfo orderInfo = orderStateInfo.OrderInfo;
						// Repeats the filter's role and status check; rows come only from
						// showList, so each row that reaches here has one of the three statuses.
						if (orderStateInfo.ApplyRole ==4) {
							switch (orderStateInfo.TradeStatus) {
							case 2:
								goodsApplayTrade(holder, orderInfo);
								break;
							case 32:
								waitGoodsContract(holder, orderInfo);
								break;
							case 1024:
								carConfirmContract(holder, orderInfo);
								break;
							default:
								break;
							}
						}
					}

					private void carConfirmContract(ViewHolder holder,
							final OrderInfo orderInfo) {
						// Each of the three helpers sets btn2, btn3 and btn4 itself, so a row's
						// buttons depend only on the status being bound.
						holder.setVisible(R.id.btn2, true);
						holder.setVisible(R.id.btn3, true);
						holder.setVisible(R.id.btn4, false);
						holder.setText(R.id.btn1, "联系对方");
						holder.setText(R.id.btn2, "签订合同");
						holder.setText(R.id.btn3, "取消签订");
						holder.setText(R.id.contactName, orderInfo.ContactName);
						holder.setText(R.id.orderState, "货主已签订合同");
						holder.setText(R.id.place, orderInfo.StartPlace + "-"
								+ orderInfo.EndPlace);
						holder.setText(R.id.time,orderInfo.Addtime);
						holder.setText(R.id.goodsInfo, orderInfo.GoodsName
								+ orderInfo.GoodsWeight + orderInfo.UnitType);
						String s = orderInfo.IsCompany ? "企业:" : "个人:";
						holder.setText(R.id.name, s + orderInfo.ContactName);
						holder.setText(R.id.cerPrice, orderInfo.GoodMoney);
						holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
						holder.setOnClickListener(R.id.btn1,
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// Builds a tel: URI from the order's phone; ACTION_CALL
										// dials without a dialer step.
										Intent intent = new Intent(
												Intent.ACTION_CALL,
												Uri.parse("tel:"
														+ orderInfo.Phone));
										startActivity(intent);
									}
								});
						holder.setOnClickListener(R.id.btn2,
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// Sign and cancel-sign both only show this same toast
										// message.
										T.show(getApplicationContext(), "合同等待完善", 2);
									}
								});
						holder.setOnClickListener(R.id.btn3,
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										T.show(getApplicationContext(), "合同等待完善", 2);
									}
								});
					}

					private void waitGoodsContract(ViewHolder holder,
							final OrderInfo orderInfo) {
						// Only btn1 stays visible, so the one action in this state is calling the
						// contact.
						holder.setVisible(R.id.btn2, false);
						holder.setVisible(R.id.btn3, false);
						holder.setVisible(R.id.btn4, false);
						holder.setText(R.id.btn1, "联系对方");
						holder.setText(R.id.contactName, orderInfo.ContactName);
						holder.setText(R.id.orderState, "等待货主填写合同");
						holder.setText(R.id.place, orderInfo.StartPlace + "-"
								+ orderInfo.EndPlace);
						holder.setText(R.id.time,orderInfo.Addtime);
						holder.setText(R.id.goodsInfo, orderInfo.GoodsName
								+ orderInfo.GoodsWeight + orderInfo.UnitType);
						String s = orderInfo.IsCompany ? "企业:" : "个人:";
						holder.setText(R.id.name, s + orderInfo.ContactName);
						holder.setText(R.id.cerPrice, orderInfo.GoodMoney);
						holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
						holder.setOnClickListener(R.id.btn1,
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent(
												Intent.ACTION_CALL,
												Uri.parse("tel:"
														+ orderInfo.Phone));
										startActivity(intent);
									}
								});
					}

					private void goodsApplayTrade(ViewHolder holder,
							final OrderInfo orderInfo) {
						holder.setVisible(R.id.btn2, true);
						holder.setVisible(R.id.btn3, true);
						holder.setVisible(R.id.btn4, false);
						holder.setText(R.id.btn1, "联系对方");
						holder.setText(R.id.btn2, "确定订单");
						holder.setText(R.id.btn3, "取消订单");
						holder.setText(R.id.contactName, orderInfo.ContactName);
						holder.setText(R.id.orderState, "货主已确定订单");
						holder.setText(R.id.place, orderInfo.StartPlace + "-"
								+ orderInfo.EndPlace);
						holder.setText(R.id.time,orderInfo.Addtime);
						holder.setText(R.id.goodsInfo, orderInfo.GoodsName
								+ orderInfo.GoodsWeight + orderInfo.UnitType);
						String s = orderInfo.IsCompany ? "企业:" : "个人:";
						holder.setText(R.id.name, s + orderInfo.ContactName);
						holder.setText(R.id.cerPrice, orderInfo.GoodMoney);
						holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

						holder.setOnClickListener(R.id.btn1,
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										Intent intent = new Intent(
												Intent.ACTION_CALL,
												Uri.parse("tel:"
														+ orderInfo.Phone));
										startActivity(intent);
									}
								});
						holder.setOnClickListener(R.id.btn2,
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// Passes the whole OrderInfo as a Serializable under
										// "orderInfo", the key that CarConfirmOrderActivity reads
										// in init.
										Intent intent = new Intent();
										Bundle bundle = new Bundle();
										bundle.putSerializable("orderInfo",
												orderInfo);
										intent.putExtras(bundle);
										intent.setClass(
												CarOrderAcivity.this,
												GetClassUtil
														.get(CarConfirmOrderActivity.class));
										startActivity(intent);
									}
								});
						holder.setOnClickListener(R.id.btn3,
								new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// Cancels on a background thread; cancelSuccess then
										// either reloads the list or shows the reply.
										cancelOrder(String.valueOf(orderInfo.Id));
									}
								});
					}

					// Row taps do nothing, and every action goes through the row buttons.
					@Override
					public void onItemClick(
							List<OrderStateInfo> list,
							int position, View view, long id) {
					}
				});
		// Shows showList, which holds the kept rows of every fetch since the last clear.
		listFragment.showListView(showList);
	}
	@Background
	void cancelOrder(String id){
		// A reply of "2" means success; anything else is shown as a toast by cancelSuccess.
		String state=service.cancelOrder(id, RequestHttpUtil.cancelOrderUrl);
		cancelSuccess(state);
	}
	@UiThread
	void cancelSuccess(String state) {
		// The list is cleared first because showList only appends; without the clear, the new
		// fetch would add every remaining order a second time.
		if(state.equals("2")){
			showList.clear();
			getOrderState();
		}else{
			T.show(getApplicationContext(), state, 2);
		}
		
	}
	@Background
	void confirmContract(String id) {
		// Shares cancelSuccess, so a "2" reply reloads the list just as a cancel does.
		String state=service.confirmContract(id, RequestHttpUtil.confirmContract);
		cancelSuccess(state);
	}
	@Background
	void cancelContract(String id) {
		// Uses the same service call as confirmContract, and only the cancel-contract URL selects
		// the other action.
		String state=service.confirmContract(id, RequestHttpUtil.cancelContract);
		cancelSuccess(state);
	}
}
