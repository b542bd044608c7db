/*
 * Filters trade records down to the completed ones and binds one record's order details into a
 * list row. The get*TradeList methods each build a new list holding only records whose TradeStatus
 * is 16384. The *Show methods pick a private renderer by ApplyRole and TradeStatus. Every renderer
 * fills the same text fields from OrderInfo and wires btn1 to dial the contact. Click handlers
 * start activities through the context field, so it must be set before rows are bound, and
 * paySuccess sends a result string either to the listener or to T.show.
 */
package com.mellavik.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.user.finished.WeiquanActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.order.OrderInfo;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.service.tradeService.TradeService;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * 已完成的交易状态
 */
@EBean
public class TradeCompleteBusiness {
	/**
	 * Filled by the subclass's init_ from TradeService_.getInstance_ with the same Context as the
	 * context field.
	 */
	@Bean
	TradeService service;
	/**
	 * Set by the subclass's init_; every click handler starts its Intent through this Context.
	 */
	@RootContext
	Context context;
	/**
	 * Optional; paySuccess calls update() on it only when the result is "2", and skips it while
	 * null.
	 */
	public OnUpdateUIListener listener;

	/**
	 * Returns a new list and leaves the input untouched. Both role branches call carState, so
	 * ApplyRole has no effect on the result. An empty input gives an empty list; a null input or a
	 * null element throws NullPointerException.
	 */
	public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> list) {
		List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
		for (OrderStateInfo orderStateInfo : list) {
			if (orderStateInfo.ApplyRole == 2)// 车主
				carState(showList, orderStateInfo);
			else
				carState(showList, orderStateInfo);
		}
		return showList;
	}

	/**
	 * 个人找车的状态
	 */
	private void carState(List<OrderStateInfo> showList, OrderStateInfo orderStateInfo) {
		// Only 16384 is appended, so kept records stay in input order and every other status is
		// dropped.
		switch (orderStateInfo.TradeStatus) {
		case 16384:// 已完成
			showList.add(orderStateInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * Same filtering as getCarTradeList, through goodsState; both role branches again behave
	 * alike.
	 */
	public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> list) {
		List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
		for (OrderStateInfo orderStateInfo : list) {
			if (orderStateInfo.ApplyRole == 2)// 车主
				goodsState(showList, orderStateInfo);
			else
				goodsState(showList, orderStateInfo);
		}
		return showList;
	}

	/**
	 * 个人找货的状态
	 */
	private void goodsState(List<OrderStateInfo> showList, OrderStateInfo orderStateInfo) {
		switch (orderStateInfo.TradeStatus) {
		case 16384:
			showList.add(orderStateInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike the two lists above, only roles 2 and 4 reach a filter. For example, a record with
	 * ApplyRole 3 and TradeStatus 16384 is dropped here but kept by getCarTradeList.
	 */
	public List<OrderStateInfo> getGoodsEnterpriseTradeList(List<OrderStateInfo> list) {
		List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
		for (OrderStateInfo orderStateInfo : list) {
			if (orderStateInfo.ApplyRole == 2) {// 车主
				carFindGoodsList(showList, orderStateInfo);
			} else if (orderStateInfo.ApplyRole == 4) {// 货主
				goodsFindCarList(showList, orderStateInfo);
			}
		}
		return showList;
	}

	/**
	 * 公司找车的状态
	 */
	private void goodsFindCarList(List<OrderStateInfo> showList, OrderStateInfo orderStateInfo) {
		// There is no default case, so any status other than 16384 adds nothing.
		switch (orderStateInfo.TradeStatus) {
		case 16384:// 已完成
			showList.add(orderStateInfo);
			break;
		}
	}

	/**
	 * 公司找货的状态
	 */
	private void carFindGoodsList(List<OrderStateInfo> showList, OrderStateInfo orderStateInfo) {
		// Same rule as goodsFindCarList: only status 16384 is added.
		switch (orderStateInfo.TradeStatus) {
		case 16384:// 已完成
			showList.add(orderStateInfo);
			break;
		}
	}

	/*************************** 上面获取框架的信息，下面获取显示框架  **********************/
	public  void carFindGoodsShow(OrderStateInfo orderStateInfo, ViewHolder holder) {
		// Both role branches use the same mapping: 16384 to completeState, 2097152 to
		// applyComplaintState, 4194304 to complaintStateing, 8388608 to completeComplaintState,
		// and 16777216 to refuseGoods. Any other role or status leaves the holder unchanged.
		OrderInfo info = orderStateInfo.OrderInfo;
		if (orderStateInfo.ApplyRole == 2) {// 车主
			switch (orderStateInfo.TradeStatus) {
			case 16384:// 已完成
				completeState(orderStateInfo, holder);
				break;
			case 2097152:
				applyComplaintState(orderStateInfo, holder);
				break;
			case 4194304:
				complaintStateing(orderStateInfo, holder);
				break;
			case 8388608:
				completeComplaintState(orderStateInfo, holder);
				break;
			case 16777216:
				refuseGoods(orderStateInfo, holder);
				break;
			}

		} else if (orderStateInfo.ApplyRole == 4) {// 货主
			switch (orderStateInfo.TradeStatus) {
			case 16384:// 已完成
				completeState(orderStateInfo, holder);
				break;
			case 2097152:
				applyComplaintState(orderStateInfo, holder);
				break;
			case 4194304:
				complaintStateing(orderStateInfo, holder);
				break;
			case 8388608:
				completeComplaintState(orderStateInfo, holder);
				break;
			case 16777216:
				refuseGoods(orderStateInfo, holder);
				break;
			}
		}
	}

	/**
	 * Same mapping as carFindGoodsShow. The role check is two separate ifs rather than else-if,
	 * but ApplyRole cannot equal both 2 and 4, so at most one switch runs.
	 */
	public void goodsFindCarShow(OrderStateInfo orderStateInfo, ViewHolder holder) {
		OrderInfo info = orderStateInfo.OrderInfo;
		if (orderStateInfo.ApplyRole == 2) {// 车主
			switch (orderStateInfo.TradeStatus) {
			case 16384:// 已完成
				completeState(orderStateInfo, holder);
				break;
			case 2097152:
				applyComplaintState(orderStateInfo, holder);
				break;
			case 4194304:
				complaintStateing(orderStateInfo, holder);
				break;
			case 8388608:
				completeComplaintState(orderStateInfo, holder);
				break;
			case 16777216:
				refuseGoods(orderStateInfo, holder);
				break;
			}

		}
		if (orderStateInfo.ApplyRole == 4) {// 货主
			switch (orderStateInfo.TradeStatus) {
			case 16384:// 已完成
				completeState(orderStateInfo, holder);
				break;
			case 2097152:
				applyComplaintState(orderStateInfo, holder);
				break;
			case 4194304:
				complaintStateing(orderStateInfo, holder);
				break;
			case 8388608:
				completeComplaintState(orderStateInfo, holder);
				break;
			case 16777216:
				refuseGoods(orderStateInfo, holder);
				break;
			}
		}

	}

	/**
	 * For role 2 or 4, both show methods run in turn and apply the same renderer, so the row is
	 * filled twice with identical values. Other roles leave the holder untouched.
	 */
	public void goodsEnterpriseShow(OrderStateInfo orderStateInfo, ViewHolder holder) {
		OrderInfo info = orderStateInfo.OrderInfo;
		if (orderStateInfo.ApplyRole == 2) {// 车主
			carFindGoodsShow(orderStateInfo, holder);
			goodsFindCarShow(orderStateInfo, holder);
		} else if (orderStateInfo.ApplyRole == 4) {// 货主
			carFindGoodsShow(orderStateInfo, holder);
			goodsFindCarShow(orderStateInfo, holder);
		}
	}

	/****************************** 下面是申请维权状态的***********************************************/
	private void applyComplaintState(final OrderStateInfo orderStateInfo, final ViewHolder holder) {
		// This is the only renderer that shows btn2 and gives it a label and a listener. The other
		// four hide btn2, btn3 and btn4 on every call, so each renderer sets all three buttons
		// itself.
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;
		holder.setVisible(R.id.btn2, true);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);
		holder.setText(R.id.btn2, "申请维权");
		holder.setText(R.id.payBond, "对方保证金");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, orderStateInfo.TradeStatusString);
		holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		// The parts are joined without separators; for example, name "Coal", weight "20" and unit
		// "吨" give "Coal20吨".
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
		// IsCompany chooses the prefix placed before the contact name in the name field.
		String ext = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, ext + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		// ACTION_CALL dials orderInfo.Phone straight away. On Android this needs the CALL_PHONE
		// permission; without it, startActivity throws SecurityException.
		holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {// 打电话

					@Override
					public void onClick(View arg0) {
						Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
								+ orderInfo.Phone));
						context.startActivity(phoneIntent);
					}
				});
		holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {// 申请维权

					@Override
					public void onClick(View arg0) {
						// The whole OrderStateInfo is passed as a Serializable extra under key
						// "goods". The target class comes from GetClassUtil.get rather than naming
						// WeiquanActivity directly.
						Intent intent = new Intent(context, GetClassUtil.get(WeiquanActivity.class));
						Bundle data = new Bundle();
						data.putSerializable("goods", orderStateInfo);
						intent.putExtras(data);
						context.startActivity(intent);
					}
				});

	}

	/**
	 * 已完成的状态的界面
	 */
	private void completeState(OrderStateInfo orderStateInfo, ViewHolder holder) {
		// Binds the same fields as applyComplaintState but hides btn2 and never sets its label or
		// listener, so btn1 is the only button wired here.
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;
		holder.setVisible(R.id.btn2, false);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);
		holder.setText(R.id.payBond, "对方保证金");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, orderStateInfo.TradeStatusString);
		holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
		String ext = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, ext + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {// 打电话

					@Override
					public void onClick(View arg0) {
						Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
								+ orderInfo.Phone));
						context.startActivity(phoneIntent);
					}
				});
	}

	/**
	 * 投诉审批中的状态
	 */
	private void complaintStateing(OrderStateInfo orderStateInfo, ViewHolder holder) {
		// Body matches completeState; the row tells these states apart only through
		// TradeStatusString in orderState.
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;
		holder.setVisible(R.id.btn2, false);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);
		holder.setText(R.id.payBond, "对方保证金");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, orderStateInfo.TradeStatusString);
		holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
		String ext = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, ext + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {// 打电话

					@Override
					public void onClick(View arg0) {
						Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
								+ orderInfo.Phone));
						context.startActivity(phoneIntent);
					}
				});
	}

	/**
	 * 投诉已完成的状态
	 */
	private void completeComplaintState(OrderStateInfo orderStateInfo, ViewHolder holder) {
		// Same bindings as completeState; only the text in orderState differs.
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;
		holder.setVisible(R.id.btn2, false);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);
		holder.setText(R.id.payBond, "对方保证金");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, orderStateInfo.TradeStatusString);
		holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
		String ext = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, ext + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {// 打电话

					@Override
					public void onClick(View arg0) {
						Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
								+ orderInfo.Phone));
						context.startActivity(phoneIntent);
					}
				});
	}

	/**
	 * 被拒绝的状态
	 */
	private void refuseGoods(OrderStateInfo orderStateInfo, ViewHolder holder) {
		// Same bindings as completeState, with btn2 to btn4 hidden and btn1 dialing the contact.
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;
		holder.setVisible(R.id.btn2, false);
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);
		holder.setText(R.id.payBond, "对方保证金");
		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, orderStateInfo.TradeStatusString);
		holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
		String ext = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, ext + orderInfo.ContactName);
		holder.setText(R.id.cerPrice, orderInfo.CarMoney);
		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {// 打电话

					@Override
					public void onClick(View arg0) {
						Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
								+ orderInfo.Phone));
						context.startActivity(phoneIntent);
					}
				});
	}

	/**
	 * The subclass overrides this and posts the call to the main looper, so listener.update() and
	 * T.show run on the UI thread.
	 */
	@UiThread
	void paySuccess(String result) {
		// A null result throws NullPointerException here. "2" triggers the listener; any other
		// string is passed to T.show as the message, with 2 as the third argument.
		if (result.equals("2")) {
			if (listener != null)
				listener.update();
		} else {
			T.show(context, result, 2);
		}
	}

	/**
	 * Implemented by the owner to react when paySuccess receives "2".
	 */
	public interface OnUpdateUIListener {
		public void update();
	}
}
