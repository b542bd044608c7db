/*
 * Lists trade states fetched from RequestHttpUtil.orderState and gives each row the buttons its
 * state allows. init reads the "type" extra and starts getOrderState on a background thread, and
 * that call hands the fetched states to showResult on the UI thread; only type 0 goes on to
 * showList. showList keeps only the role and status pairs it knows, appends them to the shared
 * showList field and gives them to the list fragment, whose bindingData callback picks a layout
 * for each state. Cancel buttons send a background request: a reply of "2" clears showList and
 * fetches again, and any other reply is shown as a toast.
 */
package com.mellavik.activity.order.carFindGoods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.contract.ConfirmContractActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.activity.order.goodsFindCar.CarConfirmOrderActivity;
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

/**
 * 车找货订单状态页面
 */
@EActivity(R.layout.activity_myorder)
public class CarOrderAcivity extends BaseActivity {

	@Bean
	TradeService service;

	/**
	 * Rows handed to the fragment. showList only appends to it and never clears it, so
	 * cancelSuccess must clear it before a refetch or the kept rows would be listed twice.
	 */
	List<OrderStateInfo> showList;

	/**
	 * Looked up again on every showList call rather than cached in init.
	 */
	ListViewFragment<OrderStateInfo> listFragment;

	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}

	/**
	 * Read from the "type" extra. 0, which is also the default when the extra is missing, shows
	 * the list; 1 leads to InitGoodsOrder, which shows nothing; any other value only dismisses the
	 * dialog.
	 */
	private int type;

	@AfterViews
	@Override
	protected void init() {
		// Must exist before showList runs, since showList only appends to it.
		showList = new ArrayList<OrderStateInfo>();
		type = getIntent().getIntExtra("type", 0);
		// Runs on a background thread, and its result comes back through showResult on the UI
		// thread, which dismisses the dialog shown next.
		getOrderState();
		createDialog.show();
	}

	/**
	 * The title is set only once the fetch returns, and a null result leaves the list empty.
	 */
	private void InitCarOrder(List<OrderStateInfo> list) {
		setTitle("待提货");
		if (list != null) {
			showList(list);
		}
	}

	/**
	 * Has no body, so for type 1 the fetched states are dropped and nothing is listed.
	 */
	private void InitGoodsOrder(List<OrderStateInfo> list) {
	}

	@Background
	void getOrderState() {
		// A fresh BasePage is built on every fetch, so its default values are sent unchanged.
		BasePage basePage = new BasePage();
		List<OrderStateInfo> list = service.orderState(basePage,
				RequestHttpUtil.orderState);
		showResult(list);
	}

	@UiThread
	void showResult(List<OrderStateInfo> list) {
		createDialog.dismiss();
		// The dialog is dismissed before the switch, so it closes for every type, including those
		// that show nothing.
		switch (type) {
		case 0:
			InitCarOrder(list);
			break;
		case 1:
			InitGoodsOrder(list);
			break;

		default:
			break;
		}

	}

	/**
	 * The argument is the raw server result; only the filtered rows in the showList field reach
	 * the fragment.
	 */
	void showList(final List<OrderStateInfo> list) {
		for (OrderStateInfo orderStateInfo : list) {
			int applyRole = orderStateInfo.ApplyRole;
			// Keeps only the states that bindingData can draw. For ApplyRole 2 that is TradeStatus
			// 4, 32 or 1024; for ApplyRole 4 it is 2, 32 or 1024. A role 4 state with status 2 is
			// kept, a role 2 state with status 2 is dropped, and a state with any other role is
			// dropped whatever its status.
			if (applyRole == 2) {
				switch (orderStateInfo.TradeStatus) {
				case 4:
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
			} else if (applyRole == 4) {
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

		// The cast holds only if the fragment at R.id.order_fragment is a ListViewFragment; any
		// other type throws ClassCastException here.
		listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager()
				.findFragmentById(R.id.order_fragment);
		// Each row is inflated from list_orderitem, whose btn1 to btn4 and text views the helpers
		// below fill.
		listFragment.setXml(R.layout.list_orderitem);
		listFragment
				.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

					// Left empty, so tapping a row does nothing; only the buttons inside a row
					// act.
					@Override
					public void onItemClick(List<OrderStateInfo> list,
							int position, View view, long id) {
					}

					@Override
					public void bindingData(
							CommonAdapter<OrderStateInfo> listAdapter,
							ViewHolder viewHolder, OrderStateInfo item) {
						// Called for every bound row, not just the first.
						createDialog.dismiss();
						final OrderInfo orderInfo = item.OrderInfo;
						int applyRole = item.ApplyRole;
						// Mirrors the filter in showList pair for pair, so every kept row matches
						// a branch. A pair added to one switch but not the other would either be
						// dropped or be listed without any of the texts and buttons below being
						// set.
						if (applyRole == 2) {
							switch (item.TradeStatus) {
							case 4:
								// 等待货主确认申请
								waitGoodsConfiemOrder(viewHolder, orderInfo);
								break;
							case 32:
								// 等待货主签订合同
								waitGoodsContract(viewHolder, orderInfo);
								break;
							case 1024:
								// 已签订合同状态
								carConfirmContract(viewHolder, orderInfo, item);
								break;
							default:
								break;
							}
						} else if (applyRole == 4) {
							switch (item.TradeStatus) {
							case 2:
								// 发货方确定订单
								goodsApplayTrade(viewHolder, orderInfo);
								break;
							case 32:
								// 等待货主签订合同
								waitGoodsContract(viewHolder, orderInfo);
								break;
							case 1024:
								// 已签订合同状态
								carConfirmContract(viewHolder, orderInfo, item);
								break;
							default:
								break;
							}
						}

					}

					// Layout for status 32 under either role. Only btn1 stays visible and it only
					// dials; btn2 and btn3 are hidden and get no listener here.
					private void waitGoodsContract(ViewHolder viewHolder,
							final OrderInfo orderInfo) {
						// Each layout sets the visibility of btn2, btn3 and btn4 itself, so the
						// buttons a row shows depend on its own state and not on what the view
						// held before.
						viewHolder.setVisible(R.id.btn2, false);
						viewHolder.setVisible(R.id.btn3, false);
						viewHolder.setVisible(R.id.btn4, false);
						viewHolder.setText(R.id.payBond, "货主保证金");
						viewHolder
								.setText(R.id.contactName, orderInfo.ContactName);
						viewHolder.setText(R.id.orderState, "货主已确定订单，等待货主签订合同");
						// The route is StartPlace and EndPlace joined by a hyphen, for example
						// "A-B".
						viewHolder.setText(R.id.place, orderInfo.StartPlace
								+ "-" + orderInfo.EndPlace);
						viewHolder.setText(R.id.time, orderInfo.Addtime);
						// Name, weight and unit are joined with no separator, so "coal", "20" and
						// "t" would read "coal20t".
						viewHolder.setText(R.id.goodsInfo, orderInfo.GoodsName
								+ orderInfo.GoodsWeight + orderInfo.UnitType);
						// IsCompany picks the prefix: true puts "企业:" before the contact name,
						// false puts "个人:".
						String companyFlag = (orderInfo.IsCompany ? "企业:"
								: "个人:");
						viewHolder.setText(R.id.name, companyFlag
								+ orderInfo.ContactName);
						// This layout and waitGoodsConfiemOrder show CarMoney in cerPrice; the
						// other two layouts show GoodMoney.
						viewHolder.setText(R.id.cerPrice, orderInfo.CarMoney);
						viewHolder.setText(R.id.shipmentPrice,
								orderInfo.Shipmentfee);
						viewHolder.setOnClickListener(R.id.btn1,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// ACTION_CALL dials at once rather than opening the
										// dialer, and Android requires the CALL_PHONE permission
										// for it. The "tel:" URI is built by plain concatenation
										// with orderInfo.Phone.
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ orderInfo.Phone));
										startActivity(intent);
									}
								});
					}

					// Role 2 at status 4: btn1 dials and btn2 withdraws the request by order Id.
					private void waitGoodsConfiemOrder(ViewHolder viewHolder,
							final OrderInfo orderInfo) {
						// btn2 is shown here and is relabelled to cancel the request.
						viewHolder.setVisible(R.id.btn2, true);
						viewHolder.setVisible(R.id.btn3, false);
						viewHolder.setVisible(R.id.btn4, false);
						viewHolder.setText(R.id.payBond, "货主保证金");
						viewHolder.setText(R.id.btn2, "取消申请");
						viewHolder
								.setText(R.id.contactName, orderInfo.ContactName);
						viewHolder.setText(R.id.orderState, "待货主确认申请");
						viewHolder.setText(R.id.place, orderInfo.StartPlace
								+ "-" + orderInfo.EndPlace);
						viewHolder.setText(R.id.time, orderInfo.Addtime);
						viewHolder.setText(R.id.goodsInfo, orderInfo.GoodsName
								+ orderInfo.GoodsWeight + orderInfo.UnitType);
						String companyFlag = (orderInfo.IsCompany ? "企业:"
								: "个人:");
						viewHolder.setText(R.id.name, companyFlag
								+ orderInfo.ContactName);
						viewHolder.setText(R.id.cerPrice, orderInfo.CarMoney);
						viewHolder.setText(R.id.shipmentPrice,
								orderInfo.Shipmentfee);
						viewHolder.setOnClickListener(R.id.btn1,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ orderInfo.Phone));
										startActivity(intent);
									}
								});

						// 取消申请
						viewHolder.setOnClickListener(R.id.btn2,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Runs on a background thread; the reply comes back
										// through cancelSuccess, which refetches the list on
										// success.
										cancelOrder(String.valueOf(orderInfo.Id));
									}
								});
					}

					// Status 1024 under either role: btn2 opens the contract screen and btn3
					// cancels the contract.
					private void carConfirmContract(ViewHolder viewHolder,
							final OrderInfo orderInfo, final OrderStateInfo item) {
						viewHolder.setVisible(R.id.btn2, true);
						viewHolder.setVisible(R.id.btn3, true);
						viewHolder.setVisible(R.id.btn4, false);
						viewHolder.setText(R.id.btn2, "签订合同");
						viewHolder.setText(R.id.btn3, "取消签订");
						viewHolder.setText(R.id.payBond, "货主保证金");
						viewHolder
								.setText(R.id.contactName, orderInfo.ContactName);
						viewHolder.setText(R.id.orderState, "货主已签订合同");
						viewHolder.setText(R.id.place, orderInfo.StartPlace
								+ "-" + orderInfo.EndPlace);
						viewHolder.setText(R.id.time, orderInfo.Addtime);
						viewHolder.setText(R.id.goodsInfo, orderInfo.GoodsName
								+ orderInfo.GoodsWeight + orderInfo.UnitType);
						String companyFlag = (orderInfo.IsCompany ? "企业:"
								: "个人:");
						viewHolder.setText(R.id.name, companyFlag
								+ orderInfo.ContactName);
						viewHolder.setText(R.id.cerPrice, orderInfo.GoodMoney);
						viewHolder.setText(R.id.shipmentPrice,
								orderInfo.Shipmentfee);
						viewHolder.setOnClickListener(R.id.btn1,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ orderInfo.Phone));
										startActivity(intent);
									}
								});

						// 签订合同
						viewHolder.setOnClickListener(R.id.btn2,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The whole OrderStateInfo is passed as a Serializable
										// extra under "orderStateInfo", and the target class is
										// resolved through GetClassUtil.get.
										Intent intent = new Intent();
										Bundle bundle = new Bundle();
										bundle.putSerializable("orderStateInfo",
												item);
										intent.putExtras(bundle);
										intent.setClass(CarOrderAcivity.this,
												GetClassUtil
														.get(ConfirmContractActivity.class));
										startActivity(intent);
									}
								});

						// 取消合同
						viewHolder.setOnClickListener(R.id.btn3,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Sends item.ContactInfo.ContactId rather than the order
										// Id, so a state whose ContactInfo is null throws
										// NullPointerException here.
										cancelContract(item.ContactInfo.ContactId);
									}
								});
					}

					// Role 4 at status 2: btn2 confirms the order in CarConfirmOrderActivity and
					// btn3 cancels it through the same cancelOrder path used to withdraw a
					// request.
					private void goodsApplayTrade(ViewHolder viewHolder,
							final OrderInfo orderInfo) {
						viewHolder.setVisible(R.id.btn2, true);
						viewHolder.setVisible(R.id.btn3, true);
						viewHolder.setVisible(R.id.btn4, false);
						viewHolder.setText(R.id.btn2, "确定订单");
						viewHolder.setText(R.id.btn3, "取消订单");
						viewHolder.setText(R.id.payBond, "货主保证金");
						viewHolder
								.setText(R.id.contactName, orderInfo.ContactName);
						viewHolder.setText(R.id.orderState, "货主已确定订单");
						viewHolder.setText(R.id.place, orderInfo.StartPlace
								+ "-" + orderInfo.EndPlace);
						viewHolder.setText(R.id.time, orderInfo.Addtime);
						viewHolder.setText(R.id.goodsInfo, orderInfo.GoodsName
								+ orderInfo.GoodsWeight + orderInfo.UnitType);
						String companyFlag = (orderInfo.IsCompany ? "企业:"
								: "个人:");
						viewHolder.setText(R.id.name, companyFlag
								+ orderInfo.ContactName);
						viewHolder.setText(R.id.cerPrice, orderInfo.GoodMoney);
						viewHolder.setText(R.id.shipmentPrice,
								orderInfo.Shipmentfee);

						viewHolder.setOnClickListener(R.id.btn1,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ orderInfo.Phone));
										startActivity(intent);
									}
								});

						// 确定订单
						viewHolder.setOnClickListener(R.id.btn2,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Only the OrderInfo is passed, under "orderInfo", whereas
										// the contract screen receives the whole state.
										Intent intent = new Intent();
										Bundle bundle = new Bundle();
										bundle.putSerializable("orderInfo",
												orderInfo);
										intent.putExtras(bundle);
										intent.setClass(CarOrderAcivity.this,
												GetClassUtil
														.get(CarConfirmOrderActivity.class));
										startActivity(intent);
									}
								});

						// 取消订单
						viewHolder.setOnClickListener(R.id.btn3,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Uses the same call as btn2 in waitGoodsConfiemOrder;
										// both pass orderInfo.Id as a string.
										cancelOrder(String.valueOf(orderInfo.Id));
									}
								});
					}
				});

		// The fragment shows the kept states as they are, with no query of its own. Its rows are
		// drawn through bindingData above.
		listFragment.showListView(showList);
	}

	/**
	 * The id is sent as a string to service.confirmContract with the cancelContract address, and
	 * the reply is handled the same way as an order cancel.
	 */
	@Background
	void cancelContract(int contractID) {
		String result = service.confirmContract(String.valueOf(contractID),
				RequestHttpUtil.cancelContract);
		cancelSuccess(result);

	}

	@Background
	void cancelOrder(String Id) {
		String result = service.cancelOrder(Id,
				RequestHttpUtil.cancelOrderUrl);
		cancelSuccess(result);

	}

	/**
	 * Runs on the UI thread. Only the exact string "2" counts as success: the rows are cleared and
	 * getOrderState runs again, refilling them through showList. Any other reply text is shown as
	 * a toast.
	 */
	@UiThread
	void cancelSuccess(String result) {
		if (result.equals("2")) {
			showList.clear();
			getOrderState();
		} else {
			T.show(getApplicationContext(), result, 2);
		}

	}
}
