/*
 * Filters trade records by role and status, fills list rows for them with text, button labels and
 * click actions, and sends cancel and contract requests off the main thread. The three
 * get…TradeList methods keep only records whose ApplyRole is 2 or 4 and whose TradeStatus is in a
 * set chosen per view. The three …Show methods switch on the same pairs to pick one private
 * renderer per row. Each renderer writes OrderInfo fields into the ViewHolder, sets which of btn2
 * to btn4 are visible, and wires btn1 to a phone call; most also wire btn2 or btn3 to open a
 * screen or send a cancel request. Requests run in @Background methods that call TradeService and
 * hand its string result to cancelSuccess on the UI thread, which notifies the public listener
 * after a success.
 */
package com.mellavik.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dh.wlzn.R;
import com.mellavik.activity.contract.ConfirmContractActivity;
import com.mellavik.activity.contract.ContractActivity;
import com.mellavik.activity.order.carFindGoods.GoodsConfirmOrderActivity;
import com.mellavik.activity.order.goodsFindCar.CarConfirmOrderActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.Contract;
import com.mellavik.entity.order.OrderInfo;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.service.tradeService.TradeService;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class TradeBusiness {
	/**
	 * Injected by the generated subclass; every network request below goes through it.
	 */
	@Bean
	TradeService service;
	/**
	 * The context the bean was created for, used both to start activities and as the first
	 * argument to T.show.
	 */
	@RootContext
	Context context;
	/**
	 * Optional callback run on the UI thread after a request returns "2"; if it is left null, a
	 * success only reaches T.show and nothing is refreshed.
	 */
	public OnUpdateUIListener listener;

	// 车主信息--返回信息
	public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> list) {

		// Keeps role 2 records with status 4, 32 or 1024 and role 4 records with status 2, 32 or
		// 1024, in input order; these are exactly the pairs carFindGoodsShow renders. Statuses are
		// matched by equality, so role 2 with status 2, or any record with another role, is
		// dropped. An empty input gives an empty new list, and a null input throws
		// NullPointerException in the loop.
		List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
		for (OrderStateInfo orderStateInfo : list) {
			int tradeType = orderStateInfo.ApplyRole;
			if (tradeType == 2) {// 车找货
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
				}

			} else if (tradeType == 4) {// 货找车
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

				}
			}
		}
		return showList;
	}

	// 货主信息-业务流程

	public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> list) {
		// Keeps role 2 with status 2, 16 or 2048 and role 4 with status 4, 16 or 2048, the pairs
		// goodsFindCarShow renders. For example, role 4 with status 2 is dropped here but kept by
		// getCarTradeList.
		List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
		for (OrderStateInfo orderStateInfo : list) {
			int tradeType = orderStateInfo.ApplyRole;
			if (tradeType == 2) {// 车找货

				switch (orderStateInfo.TradeStatus) {
				case 2:
					showList.add(orderStateInfo);
					break;

				case 16:
					showList.add(orderStateInfo);
					break;

				case 2048:
					showList.add(orderStateInfo);
					break;

				}
			} else if (tradeType == 4) {// 货找车

				switch (orderStateInfo.TradeStatus) {
				case 4:
					showList.add(orderStateInfo);
					break;

				case 16:
					showList.add(orderStateInfo);
					break;

				case 2048:
					showList.add(orderStateInfo);
					break;

				}

			}
		}
		return showList;
	}

	// 企业信息
	public List<OrderStateInfo> getGoodsEnterpriseTradeList(
			List<OrderStateInfo> list) {
		// Union of the two filters above: for role 2 or 4 the helpers keep statuses 2, 4, 16, 32,
		// 1024 and 2048 alike, which is the set goodsEnterpriseShow handles. Records with any
		// other role are skipped.
		List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
		for (OrderStateInfo orderStateInfo : list) {
			int tradeType = orderStateInfo.ApplyRole;
			if (tradeType == 2) {// 车找货
				carFindGoodsList(showList, orderStateInfo);

			} else if (tradeType == 4) {
				goodsFindCarList(showList, orderStateInfo);

			}
		}
		return showList;

	}

	/**
	 * Appends the record only when its status is one of the six listed cases. carFindGoodsList
	 * holds the same cases, so the role branch chosen by the caller does not change the result.
	 */
	private void goodsFindCarList(List<OrderStateInfo> showList,
			OrderStateInfo orderStateInfo) {
		switch (orderStateInfo.TradeStatus) {
		case 2:
			showList.add(orderStateInfo);
			break;
		case 4:
			showList.add(orderStateInfo);
			break;
		case 16:
			showList.add(orderStateInfo);
			break;
		case 32:
			showList.add(orderStateInfo);
			break;

		case 1024:
			showList.add(orderStateInfo);
			break;
		case 2048:
			showList.add(orderStateInfo);
			break;
		}
	}

	/**
	 * Same six statuses as goodsFindCarList; a status outside them, such as 8, adds nothing.
	 */
	private void carFindGoodsList(List<OrderStateInfo> showList,
			OrderStateInfo orderStateInfo) {
		switch (orderStateInfo.TradeStatus) {
		case 2:
			showList.add(orderStateInfo);
			break;
		case 4:
			showList.add(orderStateInfo);
			break;
		case 16:
			showList.add(orderStateInfo);
			break;
		case 32:
			showList.add(orderStateInfo);
			break;

		case 1024:
			showList.add(orderStateInfo);
			break;
		case 2048:
			showList.add(orderStateInfo);
			break;
		}
	}

	// 以下为信息显示
	public void carFindGoodsShow(OrderStateInfo orderStateInfo,
			ViewHolder holder) {
		// Dispatches on the same role and status pairs that getCarTradeList keeps. For any other
		// pair the holder is left untouched, so text and buttons from an earlier bind stay in
		// place.
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;
		int tradeType = orderStateInfo.ApplyRole;
		if (tradeType == 2) {// 车找货
			switch (orderStateInfo.TradeStatus) {
			case 4:
				waitGoodsConfiemOrder(holder, orderInfo);
				break;
			case 32:
				waitGoodsContract(holder, orderInfo);
				break;

			case 1024:
				carConfirmContract(holder, orderInfo, orderStateInfo);
				break;

			}
		} else if (tradeType == 4) {// 货找车
			// Role 4 shares the renderers for 32 and 1024 with role 2; only the first step
			// differs, status 2 here against status 4 for role 2.
			switch (orderStateInfo.TradeStatus) {
			case 2:
				goodsApplayTrade(holder, orderInfo);
				break;

			case 32:
				waitGoodsContract(holder, orderInfo);
				break;

			case 1024:
				carConfirmContract(holder, orderInfo, orderStateInfo);
				break;

			}
		}

	}

	public void goodsFindCarShow(OrderStateInfo orderStateInfo,
			ViewHolder holder) {
		// Renders the pairs getGoodsTradeList keeps. Status 16 passes the whole OrderStateInfo
		// because the btn2 handler puts the full record into the Intent.
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;
		int tradeType = orderStateInfo.ApplyRole;
		if (tradeType == 2) {// 车找货
			switch (orderStateInfo.TradeStatus) {
			case 2:
				carApply(holder, orderInfo);
				break;

			case 16:
				goodsCreateContract(holder, orderStateInfo);
				break;

			case 2048:
				waitCarConfirmContract(holder, orderInfo);
				break;

			}
		}
		// A plain if rather than else if; ApplyRole cannot be 2 and 4 at once, so at most one
		// branch runs.
		if (tradeType == 4) {// 货找车

			switch (orderStateInfo.TradeStatus) {
			case 4:
				waitCarConfirmOrder(holder, orderInfo);
				break;

			case 16:
				createContract(holder, orderStateInfo, orderInfo);
				break;

			case 2048:
				waitCarConfirmContract(holder, orderInfo);
				break;

			}

		}
	}

	public void goodsEnterpriseShow(OrderStateInfo orderStateInfo,
			ViewHolder holder) {
		// Enterprise rows cover every status of both sides and reuse the car-owner and goods-owner
		// renderers per role. For example, role 2 with status 16 goes to goodsCreateContract,
		// while role 4 with status 16 goes to createContract.
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;

		int tradeType = orderStateInfo.ApplyRole;
		if (tradeType == 2) {// 车找货
			switch (orderStateInfo.TradeStatus) {
			case 2:
				carApply(holder, orderInfo);
				break;
			case 4:
				waitGoodsConfiemOrder(holder, orderInfo);
				break;

			case 16:
				goodsCreateContract(holder, orderStateInfo);
				break;
			case 32:
				waitGoodsContract(holder, orderInfo);
				break;

			case 1024:
				carConfirmContract(holder, orderInfo, orderStateInfo);
				break;
			case 2048:
				waitCarConfirmContract(holder, orderInfo);
				break;
			}
		} else if (tradeType == 4) {// 货找车
			switch (orderStateInfo.TradeStatus) {
			case 2:
				goodsApplayTrade(holder, orderInfo);
				break;
			case 4:
				waitCarConfirmOrder(holder, orderInfo);
				break;

			case 16:
				createContract(holder, orderStateInfo, orderInfo);
				break;
			case 32:
				waitGoodsContract(holder, orderInfo);
				break;

			case 1024:
				carConfirmContract(holder, orderInfo, orderStateInfo);
				break;

			case 2048:
				waitCarConfirmContract(holder, orderInfo);
				break;
			}

		}
	}

	// 货主-待签约
	private void waitGoodsContract(ViewHolder holder, final OrderInfo orderInfo) {
		// Each renderer sets the visibility of btn2, btn3 and btn4 explicitly, so a holder reused
		// from another row does not keep buttons from its earlier state. Here only btn1 gets a
		// handler.
		holder.setVisible(R.id.btn2, false);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);

		holder.setText(R.id.payBond, "货主保证金");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, "货主已确定订单，等待货主签订合同");
		// Route text is the start and end place joined by a dash, e.g. "A" and "B" give "A-B".
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		// Goods text is name, weight and unit concatenated with no separator between them.
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName
				+ orderInfo.GoodsWeight + orderInfo.UnitType);
		// IsCompany picks the prefix shown before the contact name: "企业:" for a company and "个人:"
		// otherwise.
		String type = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, type + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer; Phone is
				// appended to "tel:" unchanged, so it must already be a dialable number.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + orderInfo.Phone));// 系统的拨号动作
				context.startActivity(intent);

			}

		});

	}

	// 货主-待确认
	private void waitGoodsConfiemOrder(ViewHolder holder,
			final OrderInfo orderInfo) {
		holder.setVisible(R.id.btn2, true);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);

		// btn2 is shown and relabelled here, and its handler sends a cancel request for this
		// order.
		holder.setText(R.id.btn2, "取消申请");
		holder.setText(R.id.payBond, "货主保证金");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, "待货主确认申请");
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName
				+ orderInfo.GoodsWeight + orderInfo.UnitType);
		String type = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, type + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + orderInfo.Phone));// 系统的拨号动作
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The int order id is turned into a string and sent on a background thread; the
				// outcome arrives later in cancelSuccess, not in this handler.
				cancelOrder(String.valueOf(orderInfo.Id));
			}

		});
	}

	// 车主-待确认合同

	private void carConfirmContract(ViewHolder holder, final OrderInfo orderInfo,
			final OrderStateInfo orderStateInfo) {
		// One of the renderers showing both btn2 and btn3: btn2 opens the contract confirmation
		// screen, and btn3 cancels the contract by ContactInfo.ContactId.
		holder.setVisible(R.id.btn2, true);
		holder.setVisible(R.id.btn3, true);
		holder.setVisible(R.id.btn4, false);

		holder.setText(R.id.btn2, "签订合同");
		holder.setText(R.id.btn3, "取消签订");
		holder.setText(R.id.payBond, "货主保证金");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, "货主已签订合同");
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName
				+ orderInfo.GoodsWeight + orderInfo.UnitType);
		String type = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, type + orderInfo.ContactName);
		// This renderer and goodsApplayTrade put GoodMoney into cerPrice; the other renderers use
		// CarMoney.
		holder.setText(R.id.cerPrice, orderInfo.GoodMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + orderInfo.Phone));// 系统的拨号动作
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The whole OrderStateInfo travels under the key "orderStateInfo", so the
				// receiving screen must read that same key.
				bundle.putSerializable("orderStateInfo", orderStateInfo);
				intent.putExtras(bundle);
				intent.setClass(context, GetClassUtil.get(ConfirmContractActivity.class));
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn3, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the int ContactId, e.g. 57, which cancelContract sends as the string
				// "57".
				cancelContract(orderStateInfo.ContactInfo.ContactId);
			}

		});
	}

	// 车主-待确定
	private void goodsApplayTrade(ViewHolder holder, final OrderInfo orderInfo) {
		holder.setVisible(R.id.btn2, true);
		holder.setVisible(R.id.btn3, true);
		holder.setVisible(R.id.btn4, false);

		holder.setText(R.id.btn2, "确定订单");
		holder.setText(R.id.btn3, "取消订单");
		holder.setText(R.id.payBond, "货主保证金");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, "货主已确定订单");
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName
				+ orderInfo.GoodsWeight + orderInfo.UnitType);
		String type = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, type + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.GoodMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + orderInfo.Phone));// 系统的拨号动作
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Only the OrderInfo is passed, under "orderInfo", unlike the contract screens,
				// which receive the whole OrderStateInfo.
				bundle.putSerializable("orderInfo", orderInfo);
				intent.putExtras(bundle);
				intent.setClass(context, GetClassUtil.get(CarConfirmOrderActivity.class));
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn3, new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelOrder(String.valueOf(orderInfo.Id));

			}

		});
	}

	// 车主-可生成合同
	private void goodsCreateContract(ViewHolder holder,
			final OrderStateInfo orderStateInfo) {
		// Takes the OrderStateInfo rather than only the OrderInfo because btn2 forwards the full
		// record to ContractActivity.
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;

		holder.setVisible(R.id.btn2, true);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);

		holder.setText(R.id.btn2, "签订合同");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, "订单已确认请签订合同");
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		// This row describes the vehicle instead of the goods: plate, truck type and length with
		// "米" appended, e.g. a length of 9.6 ends the text with "9.6米".
		holder.setText(R.id.goodsInfo, orderInfo.CarNumber
				+ orderInfo.TruckType + orderInfo.TruckLength + "米");
		String type = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, type + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + orderInfo.Phone));// 系统的拨号动作
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderStateInfo", orderStateInfo);
				intent.putExtras(bundle);
				intent.setClass(context, GetClassUtil.get(ContractActivity.class));
				context.startActivity(intent);

			}

		});
	}

	// 车主-车主申请
	private void carApply(ViewHolder holder, final OrderInfo orderInfo) {
		holder.setVisible(R.id.btn2, true);
		holder.setVisible(R.id.btn3, true);
		holder.setVisible(R.id.btn4, false);

		// btn2 accepts the car owner's application by opening GoodsConfirmOrderActivity, while
		// btn3 cancels the order directly without opening a screen.
		holder.setText(R.id.btn2, "同意申请");
		holder.setText(R.id.btn3, "取消申请");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, "车主申请交易并已缴纳保证金");
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.CarNumber
				+ orderInfo.TruckType + orderInfo.TruckLength + "米");
		String type = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, type + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + orderInfo.Phone));// 系统的拨号动作
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderInfo", orderInfo);
				intent.putExtras(bundle);
				intent.setClass(context, GetClassUtil.get(GoodsConfirmOrderActivity.class));
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn3, new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelOrder(String.valueOf(orderInfo.Id));
			}

		});

	}

	// 货主-待签约
	private void waitCarConfirmContract(ViewHolder holder,
			final OrderInfo orderInfo) {
		// A waiting state: every button beyond btn1 is hidden, so this side can only call the
		// other party.
		holder.setVisible(R.id.btn2, false);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);

		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, "等待车主确认合同");
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName
				+ orderInfo.GoodsWeight + orderInfo.UnitType);
		String type = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, type + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + orderInfo.Phone));// 系统的拨号动作
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelOrder(String.valueOf(orderInfo.Id));
			}

		});

	}

	// 货主-可生成合同
	private void createContract(ViewHolder holder,
			final OrderStateInfo orderStateInfo, final OrderInfo orderInfo) {
		// Goods-owner counterpart of goodsCreateContract, with the same ContractActivity target
		// and extra key but showing goods details instead of vehicle details.
		holder.setVisible(R.id.btn2, true);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);

		holder.setText(R.id.btn2, "签订合同");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, "车主已确认订单");
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName
				+ orderInfo.GoodsWeight + orderInfo.UnitType);
		String type = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, type + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + orderInfo.Phone));// 系统的拨号动作
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("orderStateInfo", orderStateInfo);
				intent.putExtras(bundle);
				intent.setClass(context, GetClassUtil.get(ContractActivity.class));
				context.startActivity(intent);

			}

		});

	}

	// 货主-待确认
	private void waitCarConfirmOrder(ViewHolder holder,
			final OrderInfo orderInfo) {
		holder.setVisible(R.id.btn2, true);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);

		// btn2 is relabelled "取消订单" and cancels by order id while the car owner has not yet
		// confirmed.
		holder.setText(R.id.btn2, "取消订单");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, "待车主确认订单");
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName
				+ orderInfo.GoodsWeight + orderInfo.UnitType);
		String type = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, type + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + orderInfo.Phone));// 系统的拨号动作
				context.startActivity(intent);

			}

		});
		holder.setOnClickListener(R.id.btn2, new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelOrder(String.valueOf(orderInfo.Id));
			}

		});
	}

	// 取消订单
	@Background
	void cancelOrder(String orderId) {
		// Runs on an AndroidAnnotations background thread, so the service call stays off the main
		// thread. The method must stay non-private so the generated subclass can override it, and
		// every result, success or not, goes to cancelSuccess.
		String result = service.cancelOrder(orderId,
				RequestHttpUtil.cancelOrderUrl);
		cancelSuccess(result);
	}

	@UiThread
	void cancelSuccess(String result) {
		// Success is signalled only by the exact string "2". Any other string, such as an error
		// text from the service, is itself passed to T.show.
		if (result.equals("2")) {
			T.show(context, "处理成功", 2);
			if (listener != null) {
				// Runs on the UI thread, so the listener may update views directly.
				listener.update();
			}

		} else {
			T.show(context, result, 2);
		}
	}

	@Background
	void createContract(Contract contract) {
		// Shares cancelSuccess with the cancel calls, so a successful contract creation also
		// yields the "处理成功" text and a listener update.
		String result = service.createContract(contract,
				RequestHttpUtil.createContract);
		cancelSuccess(result);
	}

	@Background
	void confirmContract(String contractId) {
		String result = service.confirmContract(contractId,
				RequestHttpUtil.confirmContract);
		cancelSuccess(result);
	}

	@Background
	void cancelContract(int innerCode) {
		// Reuses service.confirmContract with the cancel URL; only the URL distinguishes
		// cancelling from confirming.
		String result = service.confirmContract(String.valueOf(innerCode),
				RequestHttpUtil.cancelContract);
		cancelSuccess(result);
	}

	/**
	 * Callback type for listener; update runs on the UI thread after any of the requests above
	 * returns "2".
	 */
	public interface OnUpdateUIListener {
		void update();
	}
}
