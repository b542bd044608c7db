/*
 * Loads order states on a background thread and keeps only the ApplyRole and TradeStatus pairs
 * that belong to the pick-up stage. It then binds those entries into the list fragment declared in
 * the layout. init starts the load and shows createDialog; showResult runs back on the UI thread,
 * closes the dialog and passes any non-null result to showList. Each row gets buttons by role and
 * status: call the contact, open ContractActivity or GoodsConfirmOrderActivity with the entry
 * serialized into the extras, or cancel the order. A cancel reply of "2" clears showList before
 * reloading, so the shared list is rebuilt from the new response.
 */
package com.mellavik.activity.order.carFindGoods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.contract.ContractActivity;
import com.mellavik.activity.order.ListViewFragment;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.Contract;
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
 * "我的订单 "点击“待提货”显示抢货的各种状态(状态2,4,16,2048)
 */
@EActivity(R.layout.activity_myorder)
public class GoodsOrderAcivity extends BaseActivity{

	@Bean
	TradeService service;
	
	/**
	 * Accumulates the kept entries across loads; it is emptied only in cancelSuccess, right before
	 * the reload that success triggers.
	 */
	List<OrderStateInfo> showList;
	
	/**
	 * Found again from the layout on each showList call rather than looked up once.
	 */
	ListViewFragment<OrderStateInfo> listFragment;
	
	//返回
	@Click(R.id.menu_btn_back)
	void goBackClick(){
		goBack();
	}

	/**
	 * Runs once views are bound; showList must be created before getOrderState, because that
	 * result is appended into it.
	 */
	@AfterViews
	@Override
	protected void init() {
		setTitle("待提货");
		showList = new ArrayList<OrderStateInfo>();
		getOrderState();
		// The fetch was only queued on a background thread, so showing the dialog after it still
		// takes effect before showResult, posted back to the UI thread, can dismiss it.
		createDialog.show();
	}
	
	/**
	 * Sends a newly built BasePage on every call, so each load asks for the same page rather than
	 * continuing from an earlier one.
	 */
	@Background
	void getOrderState() {
		BasePage basePage = new BasePage();
		List<OrderStateInfo> orderStateInfos = service.orderState(basePage, RequestHttpUtil.orderState);
		showResult(orderStateInfos);
	}
	
	/**
	 * With a null result the dialog still closes, but showList is not reached, so the fragment is
	 * neither set up nor updated.
	 */
	@UiThread
	void showResult(List<OrderStateInfo> orderStateInfos) {
		createDialog.dismiss();
		if(orderStateInfos != null){
			showList(orderStateInfos);
		}
	}
	
	/**
	 * Filters the response into showList, then installs the row binder and hands the list to the
	 * fragment. Role 2 keeps statuses 2, 16 and 2048; role 4 keeps 4, 16 and 2048; any other role
	 * or status is dropped. Example: entries (role 2, status 4) and (role 4, status 4) yield one
	 * row, the second one.
	 */
	void showList(List<OrderStateInfo> orderStateInfos) {

		for (OrderStateInfo orderStateInfo : orderStateInfos) {
			int role = orderStateInfo.ApplyRole;
			if (role == 2) {
				switch (orderStateInfo.TradeStatus) {
				case 2:// 车主申请交易并已缴纳保证金
					showList.add(orderStateInfo);
					break;
				case 16:// 订单已确认，待签订合同
					showList.add(orderStateInfo);
					break;
				case 2048:// 等待车主确认合同
					showList.add(orderStateInfo);
					break;
				default:
					break;
				}
			} else if (role == 4) {
				switch (orderStateInfo.TradeStatus) {
				case 4:// 待车主确认订单
					showList.add(orderStateInfo);
					break;
				case 16:// 车主已确认订单
					showList.add(orderStateInfo);
					break;
				case 2048:// 等待车主确认合同
					showList.add(orderStateInfo);
					break;
				default:
					break;
				}
			}
		}
		
		// The fragment comes from the layout by id, and the cast is unchecked. The rows it binds
		// are the kept ones in showList, handed over below.
		listFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
		listFragment.setXml(R.layout.list_orderitem);
		// The binder repeats the same role and status split as the filter above. A pair added to
		// the filter also needs a case here, or its row gets no texts or listeners from this
		// binder.
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {

			@Override
			public void bindingData(CommonAdapter<OrderStateInfo> listAdapter, ViewHolder vh,
					final OrderStateInfo orderStateInfo) {
				// Closing the dialog is repeated for each row bound, besides the call in
				// showResult.
				createDialog.dismiss();
				final OrderInfo orderInfo = orderStateInfo.OrderInfo;
				
				int role;
				role = orderStateInfo.ApplyRole;			
				if(role == 2){
					switch (orderStateInfo.TradeStatus) {
					case 2://车主申请交易并已缴纳保证金		--同意申请、取消申请
						carApply(vh,orderInfo);
						break;
					case 16://订单已确认，待签订合同		--签订合同
						goodsCreateContract(vh,orderInfo,orderStateInfo);
						break;
					case 2048://等待车主确认合同
						waitCarConfirmContract(vh,orderInfo);
						break;
					default:
						break;
					}
				}
				// A separate if rather than else-if, but role holds a single int, so at most one
				// of the two branches matches.
				if(role == 4){
					switch (orderStateInfo.TradeStatus) {
					case 4://待车主确认订单		--取消订单
						waitCarConfirmOrder(vh,orderInfo);
						break;
					case 16://车主已确认订单		--签订合同
						createContract(vh, orderInfo,orderStateInfo);
						break;
					case 2048://等待车主确认合同
						waitCarConfirmContract(vh,orderInfo);
						break;
					default:
						break;
					}
				}
			}
			
			@Override
			public void onItemClick(List<OrderStateInfo> listData, int position, View view, long id) {

			}

			//签订合同
			private void goodsCreateContract(ViewHolder vh,final OrderInfo orderInfo,final OrderStateInfo orderStateInfo) {
				vh.setVisible(R.id.btn3, false);
				vh.setVisible(R.id.btn4, false);
				vh.setVisible(R.id.btn2, true);
				vh.setText(R.id.btn2, "签订合同");
				vh.setText(R.id.contactName, orderInfo.ContactName);
				vh.setText(R.id.orderState, "订单已确认请签订合同");
				vh.setText(R.id.place, orderInfo.StartPlace + "-"+ orderInfo.EndPlace);
				vh.setText(R.id.time, orderInfo.Addtime);
				// The fields are joined with no separator and 米 is appended; e.g. CarNumber "A1",
				// TruckType "X" and TruckLength 9.6 give "A1X9.6米".
				vh.setText(R.id.goodsInfo,orderInfo.CarNumber + orderInfo.TruckType + orderInfo.TruckLength+ "米");
				String isCompany;
				// IsCompany chooses the prefix put before the contact name; e.g. true with
				// ContactName "Li" shows "企业:Li".
				if (orderInfo.IsCompany) {
					isCompany = "企业:";
				} else {
					isCompany = "个人:";
				}
				vh.setText(R.id.name, isCompany + orderInfo.ContactName);
				vh.setText(R.id.cerPrice, orderInfo.CarMoney);
				vh.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
				vh.setOnClickListener(R.id.btn1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call directly instead of opening the dialer,
						// which Android allows only with the CALL_PHONE permission; Phone is put
						// after "tel:" unchanged.
						Intent intentPhone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + orderInfo.Phone));
						startActivity(intentPhone);
					}
				});
				vh.setOnClickListener(R.id.btn2,new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intentContract = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("orderStateInfo", orderStateInfo);
								intentContract.putExtras(bundle);
								intentContract.setClass(GoodsOrderAcivity.this,GetClassUtil.get(ContractActivity.class));
								startActivity(intentContract);
							}
						});
			}

			//车主申请交易
			private void carApply(ViewHolder vh, final OrderInfo orderInfo) {
				vh.setVisible(R.id.btn2, true);
				vh.setVisible(R.id.btn3, true);
				vh.setVisible(R.id.btn4, false);
				vh.setText(R.id.btn2, "同意申请");
				vh.setText(R.id.btn3, "取消申请");
				vh.setText(R.id.contactName, orderInfo.ContactName);
				vh.setText(R.id.orderState, "车主申请交易并已缴纳保证金");
				vh.setText(R.id.place, orderInfo.StartPlace + "-"+ orderInfo.EndPlace);
				vh.setText(R.id.time, orderInfo.Addtime);
				vh.setText(R.id.goodsInfo,orderInfo.CarNumber + orderInfo.TruckType + orderInfo.TruckLength+ "米");
				String isCompany;
				if (orderInfo.IsCompany) {
					isCompany = "企业:";
				} else {
					isCompany = "个人:";
				}
				vh.setText(R.id.name, isCompany + orderInfo.ContactName);
				vh.setText(R.id.cerPrice, orderInfo.CarMoney);
				vh.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
				vh.setOnClickListener(R.id.btn1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intentPhone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + orderInfo.Phone));
						startActivity(intentPhone);
					}
				});
				vh.setOnClickListener(R.id.btn2,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("orderInfo", orderInfo);
						intent.putExtras(bundle);
						intent.setClass(GoodsOrderAcivity.this,GetClassUtil.get(GoodsConfirmOrderActivity.class));
						startActivity(intent);
					}
				});
				vh.setOnClickListener(R.id.btn3, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The numeric Id is sent as a string. The request runs on a background
						// thread and the list refreshes only if the reply is "2".
						cancelOrder(String.valueOf(orderInfo.Id));
					}
				});
			}

			//货主等待车主确定合同
			private void waitCarConfirmContract(ViewHolder vh,final OrderInfo orderInfo) {
				vh.setVisible(R.id.btn2, false);
				vh.setVisible(R.id.btn3, false);
				vh.setVisible(R.id.btn4, false);
				vh.setText(R.id.contactName, orderInfo.ContactName);
				vh.setText(R.id.orderState, "等待车主确认合同");
				vh.setText(R.id.place, orderInfo.StartPlace + "-"+ orderInfo.EndPlace);
				vh.setText(R.id.time, orderInfo.Addtime);
				vh.setText(R.id.goodsInfo,orderInfo.GoodsName + orderInfo.GoodsWeight+ orderInfo.UnitType);
				String isCompany;
				if (orderInfo.IsCompany) {
					isCompany = "企业:";
				} else {
					isCompany = "个人:";
				}
				vh.setText(R.id.name, isCompany + orderInfo.ContactName);
				vh.setText(R.id.cerPrice, orderInfo.CarMoney);
				vh.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
				vh.setOnClickListener(R.id.btn1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intentPhone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + orderInfo.Phone));
						startActivity(intentPhone);
					}
				});
				vh.setOnClickListener(R.id.btn2,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						T.show(getApplicationContext(), "取消合同需求未定，待完善", 2);
					}
				});
			}

			//车主已确认订单，签订合同
			private void createContract(ViewHolder vh,final OrderInfo orderInfo,final OrderStateInfo orderStateInfo) {
				vh.setVisible(R.id.btn3, false);
				vh.setVisible(R.id.btn4, false);
				vh.setVisible(R.id.btn2, true);
				vh.setText(R.id.btn2, "签订合同");
				vh.setText(R.id.contactName, orderInfo.ContactName);
				vh.setText(R.id.orderState, "车主已确认订单");
				vh.setText(R.id.place, orderInfo.StartPlace + "-"+ orderInfo.EndPlace);
				vh.setText(R.id.time, orderInfo.Addtime);
				vh.setText(R.id.goodsInfo,orderInfo.GoodsName + orderInfo.GoodsWeight+ orderInfo.UnitType);
				String isCompany;
				if (orderInfo.IsCompany) {
					isCompany = "企业:";
				} else {
					isCompany = "个人:";
				}
				vh.setText(R.id.name, isCompany + orderInfo.ContactName);
				vh.setText(R.id.cerPrice, orderInfo.CarMoney);
				vh.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
				vh.setOnClickListener(R.id.btn1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intentPhone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + orderInfo.Phone));
						startActivity(intentPhone);
					}
				});
				vh.setOnClickListener(R.id.btn2,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intentContract = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("orderStateInfo", orderStateInfo);
						intentContract.putExtras(bundle);
						intentContract.setClass(GoodsOrderAcivity.this,GetClassUtil.get(ContractActivity.class));
						startActivity(intentContract);
					}
				});
			}

			//待车主确认
			private void waitCarConfirmOrder(ViewHolder vh,final OrderInfo orderInfo) {
				vh.setVisible(R.id.btn3, false);
				vh.setVisible(R.id.btn4, false);
				vh.setVisible(R.id.btn2, true);
				vh.setText(R.id.btn2, "取消订单");
				vh.setText(R.id.contactName, orderInfo.ContactName);
				vh.setText(R.id.orderState, "待车主确认订单");
				vh.setText(R.id.place, orderInfo.StartPlace + "-"+ orderInfo.EndPlace);
				vh.setText(R.id.time, orderInfo.Addtime);
				vh.setText(R.id.goodsInfo,orderInfo.GoodsName + orderInfo.GoodsWeight+ orderInfo.UnitType);
				String isCompany;
				if (orderInfo.IsCompany) {
					isCompany = "企业:";
				} else {
					isCompany = "个人:";
				}
				vh.setText(R.id.name, isCompany + orderInfo.ContactName);
				vh.setText(R.id.cerPrice, orderInfo.CarMoney);
				vh.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
				vh.setOnClickListener(R.id.btn1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intentPhone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + orderInfo.Phone));
						startActivity(intentPhone);
					}
				});
				vh.setOnClickListener(R.id.btn2, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelOrder(String.valueOf(orderInfo.Id));
					}
				});
			}
		});
		// Hands over the showList field built by the filter loop above, after the binder has been
		// registered.
		listFragment.showListView(showList);
	}
	
	/**
	 * Blocking request on a background thread; the reply string goes to cancelSuccess on the UI
	 * thread.
	 */
	@Background
	void cancelOrder(String orderId){
		String res = service.cancelOrder(orderId,RequestHttpUtil.cancelOrderUrl);
		cancelSuccess(res);
	}
	
	/**
	 * Only the reply "2" counts as success: the list is cleared first, so the next response is not
	 * appended to the old rows. Any other reply text is shown as a toast unchanged.
	 */
	@UiThread
	void cancelSuccess(String res){
		if(res.equals("2")){
			showList.clear();
			getOrderState();
		}else{
			T.show(getApplicationContext(), res, 2);
		}
	}

	/**
	 * Sends the contract and routes the reply through cancelSuccess, so a "2" here also causes a
	 * cleared reload.
	 */
	@Background
	void createContract(Contract contract) {
		String res = service.createContract(contract,RequestHttpUtil.createContract);
		cancelSuccess(res);
	}
}
