/*
 * Filters lists of order states down to the entries whose TradeStatus is 65536, and fills a list
 * row for such an entry with order details and two click actions. The get...TradeList methods each
 * build a new list from the input. The ...Show methods route a row through ApplyRole and
 * TradeStatus checks to evaluate, which binds the ViewHolder. The row's buttons start a phone call
 * or an evaluation screen through the root context. paySuccess runs on the UI thread and either
 * notifies the registered listener or shows the given text.
 */
package com.mellavik.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.user.EvaluateActivity;
import com.mellavik.activity.user.GoodsevaluateActivity;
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
 * 
 * 功能：交易评价的业务逻辑
 */
@EBean
public class TradeEvaluateBusiness {

	/**
	 * Injected root context, used to start every activity that a row's buttons launch.
	 */
	@RootContext
	Context context;

	@Bean
	TradeService service;

	/**
	 * Set by callers and may stay null; paySuccess checks for null before calling update.
	 */
	public OnUpdateUIListener listener;

	/**
	 * Both ApplyRole branches call the same helper, so the result holds every entry with
	 * TradeStatus 65536, in input order, whatever its role; an empty input gives an empty list.
	 */
	public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> orderlist) {

		List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();

		for (OrderStateInfo data1 : orderlist) {
			if (data1.ApplyRole == 2) {
				carState(showList, data1);
			} else {
				carState(showList, data1);
			}
		}
		return showList;
	}

	/**
	 * Appends data1 only when its TradeStatus is 65536; any other status leaves showList
	 * unchanged.
	 */
	private void carState(List<OrderStateInfo> showList, OrderStateInfo data1) {
		switch (data1.TradeStatus) {
		case 65536: {
			showList.add(data1);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Same filtering as getCarTradeList: every entry with TradeStatus 65536 is kept, whatever its
	 * ApplyRole.
	 */
	public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> orderlist) {

		List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();

		for (OrderStateInfo data1 : orderlist) {
			if (data1.ApplyRole == 2) {
				goodsState(showList, data1);
			} else {
				goodsState(showList, data1);
			}
		}
		return showList;
	}

	private void goodsState(List<OrderStateInfo> showList, OrderStateInfo data1) {
		switch (data1.TradeStatus) {
		case 65536: {
			showList.add(data1);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Only entries with ApplyRole 2 or 4 are checked, each by its own role's helper, so an order
	 * with status 65536 is added once.
	 */
	public List<OrderStateInfo> getGoodsEnterpriseTradeList(
			List<OrderStateInfo> orderlist) {

		List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();

		for (OrderStateInfo data1 : orderlist) {
			int trade = data1.ApplyRole;
			if (trade == 2) {
				carFindGoodsList(showList, data1);
			} else if (trade == 4) {
				goodsFindCarList(showList, data1);
			}
		}
		return showList;
	}

	private void goodsFindCarList(List<OrderStateInfo> showList,
			OrderStateInfo data1) {
		switch (data1.TradeStatus) {
		case 65536: {
			showList.add(data1);
			break;
		}

		default:
			break;
		}
	}

	private void carFindGoodsList(List<OrderStateInfo> showList,
			OrderStateInfo data1) {
		switch (data1.TradeStatus) {
		case 65536: {
			showList.add(data1);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Calls evaluate only for ApplyRole 2 or 4 with TradeStatus 65536; any other entry leaves the
	 * holder untouched.
	 */
	public void carFindGoodsShow(OrderStateInfo data, ViewHolder holder) {
		final OrderInfo orderInfo = data.OrderInfo;
		int trade = data.ApplyRole;

		if (trade == 2) {
			switch (data.TradeStatus) {
			case 65536: {
				evaluate(data, holder);
				break;
			}

			default:
				break;
			}
		} else if (trade == 4) {
			switch (data.TradeStatus) {
			case 65536: {
				evaluate(data, holder);
				break;
			}

			default:
				break;
			}
		}

	}

	public void goodsFindCarShow(OrderStateInfo data, ViewHolder holder) {
		final OrderInfo orderInfo = data.OrderInfo;
		int trade = data.ApplyRole;

		if (trade == 2) {
			switch (data.TradeStatus) {
			case 65536: {
				evaluate(data, holder);
				break;
			}

			default:
				break;
			}
		}
		// This is a separate if rather than else-if, but ApplyRole cannot equal both 2 and 4, so
		// evaluate still runs at most once per call.
		if (trade == 4) {
			switch (data.TradeStatus) {
			case 65536: {
				evaluate(data, holder);
				break;
			}

			default:
				break;
			}
		}

	}

	/**
	 * For roles 2 and 4 both show methods run, so an entry with status 65536 is bound by evaluate
	 * twice with the same values; the second pass replaces the first pass's click listeners.
	 */
	public void goodsEnterpriseShow(OrderStateInfo data, ViewHolder holder) {
		final OrderInfo orderInfo = data.OrderInfo;
		int trade = data.ApplyRole;

		if (trade == 2) {
			carFindGoodsShow(data, holder);
			goodsFindCarShow(data, holder);
		} else if (trade == 4) {
			carFindGoodsShow(data, holder);
			goodsFindCarShow(data, holder);
		}
	}

	private void evaluate(final OrderStateInfo orderStateInfo,
			ViewHolder holder) {
		final OrderInfo orderInfo = orderStateInfo.OrderInfo;
		// Hides btn3 and btn4 and relabels btn2 as the comment button, so the row offers only the
		// call and comment actions.
		holder.setVisible(R.id.btn3, false);
		holder.setVisible(R.id.btn4, false);
		holder.setText(R.id.btn2, "评论");
		holder.setText(R.id.payBond, "对方保证金");

		holder.setText(R.id.contactName, orderInfo.ContactName);
		holder.setText(R.id.orderState, orderStateInfo.TradeStatusString);
		holder.setText(R.id.place, orderInfo.StartPlace + "-"
				+ orderInfo.EndPlace);
		holder.setText(R.id.time, orderInfo.Addtime);
		// Name, weight and unit are joined without separators; for example, "Steel", "20" and "t"
		// give "Steel20t".
		holder.setText(R.id.goodsInfo, orderInfo.GoodsName
				+ orderInfo.GoodsWeight + orderInfo.UnitType);

		// Prefixes the contact name with an enterprise or individual label, chosen by IsCompany.
		String userType = orderInfo.IsCompany ? "企业:" : "个人:";
		holder.setText(R.id.name, userType + orderInfo.ContactName);

		holder.setText(R.id.cerPrice, orderInfo.CarMoney);

		holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

		holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the CALL action with a tel: URI built from orderInfo.Phone, which dials
				// directly rather than opening the dialer.
				Intent phoneIntent = new Intent(
						"android.intent.action.CALL",
						Uri.parse("tel:" + orderInfo.Phone));
				context.startActivity(phoneIntent);
			}
		});

		holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Role 2 opens EvaluateActivity and role 4 opens GoodsevaluateActivity, each
				// resolved through GetClassUtil.get; any other role leaves the intent without a
				// target class.
				switch (orderStateInfo.ApplyRole) {
				case 2:
					intent.setClass(context,
							GetClassUtil.get(EvaluateActivity.class));
					break;
				case 4:
					intent.setClass(context,
							GetClassUtil.get(GoodsevaluateActivity.class));
					break;
				default:
					break;
				}
				Bundle bundle = new Bundle();
				OrderStateInfo goods = orderStateInfo;
				// The full state object is sent as a Serializable extra under the key "goods".
				bundle.putSerializable("goods", goods);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

	}

	/**
	 * The generated subclass overrides this method to post the call to the main looper. The result
	 * "2" triggers listener.update(); any other string is shown to the user through T.show with
	 * argument 2.
	 */
	@UiThread
	void paySuccess(String str) {
		if (str.equals("2")) {
			if (listener != null) {
				listener.update();
			}

		} else {
			T.show(context, str, 2);
		}
	}

	public interface OnUpdateUIListener {
		void update();
	}

}
