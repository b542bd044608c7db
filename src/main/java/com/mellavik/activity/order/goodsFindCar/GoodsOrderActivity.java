/*
 * Lists the user's orders that are in one of three states before pickup and lets the user act on
 * each one. init starts getOrderState in the background, and showResult passes any non-null list
 * to showList on the UI thread. showList keeps only entries with ApplyRole 4 and TradeStatus 4, 16
 * or 2048 and hands them to the ListViewFragment. For each row, bindingData picks a binder by
 * TradeStatus that sets the texts, hides unused buttons and wires the call, cancel or contract
 * actions. Cancelling runs cancelOrder in the background, and on state "2" the list is cleared and
 * fetched again.
 */
package com.mellavik.activity.order.goodsFindCar;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.contract.ContractActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.activity.order.ListViewFragment.ListViewFragmentListener;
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
public class GoodsOrderActivity extends BaseActivity {
	@Bean
	TradeService service;

	ListViewFragment<OrderStateInfo> listFragment;
	/**
	 * Filtered orders build up here across fetches, so cancelSuccess clears it before refetching
	 * to avoid duplicate rows.
	 */
	List<OrderStateInfo> showList;

	@Override
	@AfterViews
	protected void init() {
		showList = new ArrayList<OrderStateInfo>();
		getOrderState();
		setTitle("待提货");
	}

	@Click(R.id.btn_back)
	void goBackClick() {
		goBack();
	}

	@Background
	void getOrderState() {
		// A newly constructed BasePage is sent without any of its fields changed.
		BasePage page = new BasePage();
		List<OrderStateInfo> list = service.orderState(page,
				RequestHttpUtil.orderState);
		showResult(list);
	}

	@UiThread
	void showResult(List<OrderStateInfo> list) {
		// A null result leaves the current list and fragment as they were.
		if (list != null) {
			showList(list);
		}
	}

	void showList(List<OrderStateInfo> list) {
		for (OrderStateInfo obj : list) {
			// Every other role or status is dropped; for example, an order with ApplyRole 4 and
			// TradeStatus 8 is not listed.
			if (obj.ApplyRole == 4) {
				switch (obj.TradeStatus) {
				// 待车主确认
				case 4:
					showList.add(obj);
					break;
				// 车主已确认, 待签合同
				case 16:
					showList.add(obj);
					break;
				// 待车主签合同
				case 2048:
					showList.add(obj);
					break;
				default:
					break;
				}
			}
		}
		// The fragment is looked up and reconfigured on every call, including each refresh that
		// follows a cancel.
		listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager()
				.findFragmentById(R.id.order_fragment);
		listFragment.setXml(R.layout.list_orderitem);
		listFragment
				.setListViewFragmentListener(new ListViewFragmentListener<OrderStateInfo>() {

					// Tapping a row does nothing, so all actions come from the row buttons.
					@Override
					public void onItemClick(List<OrderStateInfo> list,
							int position, View view, long id) {
					}

					@Override
					public void bindingData(CommonAdapter<OrderStateInfo> adapter,
							ViewHolder holder, OrderStateInfo data) {
						createDialog.dismiss();
						final OrderInfo orderInfo = data.OrderInfo;
						// The same three TradeStatus values used by the filter in showList choose
						// the row binding; any other value leaves the row as the adapter delivered
						// it.
						switch (data.TradeStatus) {
						// 待车主确认
						case 4:
							waitCarConfirmOrder(holder, orderInfo);
							break;
						// 车主已确认, 待签合同
						case 16:
							createContract(holder, orderInfo, data);
							break;
						// 待车主签合同
						case 2048:
							waitCarConfirmContract(holder, orderInfo);
							break;
						default:
							break;
						}
					}

					// Contract waiting for the car owner: btn2 to btn4 are hidden, leaving btn1 as
					// the only action, which calls the other party.
					private void waitCarConfirmContract(ViewHolder holder,
							final OrderInfo orderInfo) {
						holder.setVisible(R.id.btn2, false);
						holder.setVisible(R.id.btn3, false);
						holder.setVisible(R.id.btn4, false);
						holder.setText(R.id.btn1, "联系对方");
						holder.setText(R.id.contactName, orderInfo.ContactName);
						holder.setText(R.id.orderState, "等待车主确认合同");
						holder.setText(
								R.id.place,
								orderInfo.StartPlace + "-" + orderInfo.EndPlace);
						holder.setText(R.id.time, orderInfo.Addtime);
						holder.setText(
								R.id.goodsInfo,
								orderInfo.GoodsName + orderInfo.GoodsWeight
										+ orderInfo.UnitType);
						// Same company or person prefix rule as in CreateOrderActivity.
						String company = orderInfo.IsCompany ? "企业:" : "个人:";
						holder.setText(R.id.name, company
								+ orderInfo.ContactName);
						holder.setText(R.id.cerPrice, orderInfo.CarMoney);
						holder.setText(R.id.shipmentPrice,
								orderInfo.Shipmentfee);
						holder.setOnClickListener(R.id.btn1,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Places a call to the order's Phone directly through
										// ACTION_CALL.
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ orderInfo.Phone));
										startActivity(intent);
									}
								});
						holder.setOnClickListener(R.id.btn2,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// The numeric order id is passed as a string to
										// cancelOrder, which runs in the background.
										cancelOrder(String.valueOf(orderInfo.Id));
									}
								});
					}

					// Order confirmed by the car owner: btn2 opens ContractActivity, passing the
					// whole OrderStateInfo as extra "orderStateInfo", which requires that type to
					// be Serializable or Parcelable.
					private void createContract(ViewHolder holder,
							final OrderInfo orderInfo, final OrderStateInfo data) {
						holder.setVisible(R.id.btn3, false);
						holder.setVisible(R.id.btn4, false);
						holder.setText(R.id.btn1, "联系对方");
						holder.setText(R.id.btn2, "签订合同");
						holder.setText(R.id.contactName, orderInfo.ContactName);
						holder.setText(R.id.orderState, "车主已确认订单");
						holder.setText(
								R.id.place,
								orderInfo.StartPlace + "-" + orderInfo.EndPlace);
						holder.setText(R.id.time, orderInfo.Addtime);
						holder.setText(
								R.id.goodsInfo,
								orderInfo.GoodsName + orderInfo.GoodsWeight
										+ orderInfo.UnitType);
						String company = orderInfo.IsCompany ? "企业:" : "个人:";
						holder.setText(R.id.name, company
								+ orderInfo.ContactName);
						holder.setText(R.id.cerPrice, orderInfo.CarMoney);
						holder.setText(R.id.shipmentPrice,
								orderInfo.Shipmentfee);
						holder.setOnClickListener(R.id.btn1,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ orderInfo.Phone));
										startActivity(intent);
									}
								});
						holder.setOnClickListener(R.id.btn2,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(GoodsOrderActivity.this,
												GetClassUtil.get(ContractActivity.class));
										startActivity(intent.putExtra("orderStateInfo", data));
									}
								});
					}

					// Order waiting for the car owner's confirmation: btn1 calls the owner and
					// btn2 cancels the order.
					private void waitCarConfirmOrder(ViewHolder holder,
							final OrderInfo orderInfo) {
						holder.setVisible(R.id.btn3, false);
						holder.setVisible(R.id.btn4, false);
						holder.setText(R.id.btn1, "联系对方");
						holder.setText(R.id.btn2, "取消订单");
						holder.setText(R.id.contactName, orderInfo.ContactName);
						holder.setText(R.id.orderState, "待车主确认订单");
						holder.setText(
								R.id.place,
								orderInfo.StartPlace + "-" + orderInfo.EndPlace);
						holder.setText(R.id.time, orderInfo.Addtime);
						holder.setText(
								R.id.goodsInfo,
								orderInfo.GoodsName + orderInfo.GoodsWeight
										+ orderInfo.UnitType);
						String company = orderInfo.IsCompany ? "企业:" : "个人:";
						holder.setText(R.id.name, company
								+ orderInfo.ContactName);
						holder.setText(R.id.cerPrice, orderInfo.CarMoney);
						holder.setText(R.id.shipmentPrice,
								orderInfo.Shipmentfee);
						holder.setOnClickListener(R.id.btn1,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ orderInfo.Phone));
										startActivity(intent);
									}
								});
						holder.setOnClickListener(R.id.btn2,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										cancelOrder(String.valueOf(orderInfo.Id));
									}
								});
					}

				});
		// Rows are bound through the listener set above, which is attached before the list is
		// shown.
		listFragment.showListView(showList);
	}

	@Background
	void cancelOrder(String id) {
		// The state string from the service is passed to cancelSuccess on the UI thread.
		String state = service.cancelOrder(id, RequestHttpUtil.cancelOrderUrl);
		cancelSuccess(state);
	}

	@UiThread
	void cancelSuccess(String state) {
		// On "2" the list is emptied and reloaded from the server; any other state text is shown
		// to the user.
		if (state.equals("2")) {
			showList.clear();
			getOrderState();
		} else {
			T.show(getApplicationContext(), state, 2);
		}
	}
}
