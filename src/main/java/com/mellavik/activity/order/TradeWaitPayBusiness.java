/*
 * Filters a user's trade orders down to those that need an action, then fills a list row
 * (ViewHolder) with each order's details and buttons. The get…TradeList methods keep records by
 * TradeStatus. The matching …Show method is then called for each row and switches on the same
 * statuses to pick one private display method. Each display method wires btn1 to a phone call and,
 * where an action exists, wires btn2 to buying insurance, refunding a deposit or paying freight.
 * Refunds and payments run through backPrice/payPrice off the main thread; their result strings
 * reach backSuccess/paySuccess on the UI thread, which then notify listener.
 */
package com.mellavik.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dh.wlzn.R;
import com.mellavik.activity.dialog.Paypassworddialog;
import com.mellavik.activity.insurance.InsuranceActivity;
import com.mellavik.activity.insurance.TempGoodsEntity;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.ContractInfo;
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

/**
 * Used only through its subclass, which fills in context and service before any method here can
 * use them.
 */
@EBean
public class TradeWaitPayBusiness {
    /**
     * Starts the phone-call and insurance activities, builds the password dialog and carries the
     * result messages.
     */
    @RootContext
    Context context;
    /**
     * Sends the refund and freight-payment requests; only the background methods backPrice and
     * payPrice call it.
     */
    @Bean
    TradeService service;
    
    /**
     * Optional callback fired only after a successful refund or payment, so the caller can reload;
     * both result handlers check it for null first.
     */
    public OnUpdateUIListener listener;
    

    /**
     * 过滤车主交易单列表,获取其中等待处理的交易单
     * 
     * @param carTradeList 原始交易单列表
     * @return 等待处理的交易单列表
     */
    public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> carTradeList) {
        List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
        // ApplyRole does not change the outcome here, because both branches call carState, so
        // TradeStatus alone decides whether a record is kept. An empty input gives an empty list,
        // and kept records stay in input order.
        for (OrderStateInfo record : carTradeList) {
        	if(record.ApplyRole == 2){
        		carState(showList, record);
        	}else{
        		carState(showList, record);
        	}
        }
        return showList;
    }

    /**
     * Appends the record when its status is 64, 128 or 32768 and skips every other status, so each
     * input record is added at most once.
     */
    private void carState(List<OrderStateInfo> showList, OrderStateInfo record) {
        switch (record.TradeStatus) {
        case 64://等待货主支付运费
        	showList.add(record);
            break;
        case 128://购买保险
        	showList.add(record);
            break;
        case 32768://退还保证金
        	showList.add(record);
            break;
        }
    }

    /**
     * 过滤货主交易单列表,获取其中等待处理的交易单
     * 
     * @param goodsTradeList 原始交易单列表
     * @return 等待处理的交易单列表
     */
    public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> goodsTradeList) {
        List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
        for (OrderStateInfo record : goodsTradeList) {
        	// As in getCarTradeList, both branches call the same filter, so only TradeStatus
        	// decides.
        	if(record.ApplyRole == 2){
        		goodsState(showList, record);
        	}else{
        		goodsState(showList, record);
        	}
        }
        return showList;
    }

    /**
     * Keeps statuses 128, 256 and 32768; unlike carState it keeps 256 and drops 64.
     */
    private void goodsState(List<OrderStateInfo> showList, OrderStateInfo record) {
        switch (record.TradeStatus) {
        case 128://购买保险
        	showList.add(record);
            break;
        case 256://支付运费
        	showList.add(record);
            break;
        case 32768://退还保证金
        	showList.add(record);
            break;
        }
    }
    
	/**
     * 过滤企业货主交易单列表,获取其中等待处理的交易单
     * 
     * @param enterpriseList 原始交易单列表
     * @return 等待处理的交易单列表
     */
    public List<OrderStateInfo> getGoodsEnterpriseTradeList(List<OrderStateInfo> enterpriseList) {
        List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
        for (OrderStateInfo record : enterpriseList) {
        	int tradeType = record.ApplyRole;
        	// The size taken before the first filter shows whether that filter added the record.
        	// The second filter runs only if it did not, so a status both filters accept (128,
        	// 32768) is not added twice. Example: status 256 is rejected by carFindGoodsList, the
        	// size stays equal and goodsFindCarList adds it; status 128 is added by the first
        	// filter and the second is skipped.
        	int size = showList.size();
        	// Only records with ApplyRole 2 or 4 are considered, and both branches do the same
        	// thing; a record with any other role never reaches the result.
        	if(tradeType == 2){
        		carFindGoodsList(showList, record);
        		if(showList.size() == size){
        			goodsFindCarList(showList, record);
        		}
        	}else if(tradeType == 4){
        		carFindGoodsList(showList, record);
        		if(showList.size() == size){
        			goodsFindCarList(showList, record);
        		}
        	}
        }
        return showList;
    }

	/**
	 * Accepts the same statuses as goodsState: 128, 256 and 32768.
	 */
	private void goodsFindCarList(List<OrderStateInfo> showList, OrderStateInfo record) {
		switch (record.TradeStatus) {
        case 128://购买保险
        	showList.add(record);
            break;
        case 256://支付运费
        	showList.add(record);
            break;
        case 32768://退还保证金
        	showList.add(record);
            break;
        }
	}
	
	/**
	 * Accepts the same statuses as carState: 64, 128 and 32768.
	 */
	private void carFindGoodsList(List<OrderStateInfo> showList,OrderStateInfo record) {
		switch (record.TradeStatus) {
		case 64://等待货主支付运费
        	showList.add(record);
			break;
		case 128://购买保险
        	showList.add(record);
            break;
        case 32768://退还保证金
        	showList.add(record);
            break;
		}
	}
	
	/**
	 * 车找货，车方显示的信息
	 * @param record 显示交易按钮的信息
	 * @param holder 显示的布局组件
	 */
	public void carFindGoodsShow(OrderStateInfo record,ViewHolder holder){
		OrderInfo order = record.OrderInfo;
		int tradeType = record.ApplyRole;
		// Acts only for ApplyRole 2 or 4, and the two branches are identical; any other role, or a
		// status outside 64, 128 and 32768, leaves the holder as this method found it.
		if(tradeType == 2){
			switch (record.TradeStatus) {
	        case 32768://退还保证金
	        	carBackPrice(record, holder);
	        	break;
			case 64://等待货主支付运费
	        	waitGoodsPay(record, holder);
	        	break;
	        case 128://购买保险
	        	carBuyInsurance(record, holder);
	        	break;
	        }
		}else if(tradeType == 4){
			switch (record.TradeStatus) {
	        case 32768://退还保证金
	        	carBackPrice(record, holder);
	        	break;
			case 64://等待货主支付运费
	        	waitGoodsPay(record, holder);
	        	break;
	        case 128://购买保险
	        	carBuyInsurance(record, holder);
	        	break;
	        }
		}
	}
	
	/**
	 * 货找车，显示相关名字
	 * @param record 显示交易按钮的信息
	 * @param holder 显示的布局组件
	 */
	public void goodsFindCarShow(OrderStateInfo record,ViewHolder holder){
		OrderInfo order = record.OrderInfo;
		int tradeType = record.ApplyRole;
		// Same shape as carFindGoodsShow, but for statuses 128, 256 and 32768, which go to the
		// owner-side display methods.
		if(tradeType == 2){
			switch (record.TradeStatus) {
	        case 128://购买保险
	        	GoodsBuyInsurance(record, holder);
	        	break;
	        case 256://支付运费
	        	pay(record, holder);
	        	break;
	        case 32768://退还保证金
	        	goodsBackPrice(record, holder);
	        	break;
	        }
		}else if(tradeType == 4){
			switch (record.TradeStatus) {
	        case 128://购买保险
	        	GoodsBuyInsurance(record, holder);
	        	break;
	        case 256://支付运费
	        	pay(record, holder);
	        	break;
	        case 32768://退还保证金
	        	goodsBackPrice(record, holder);
	        	break;
	        }
		}
	}
	
	/**
     * 显示企业收货人数据
     * 
     * @param record 当前交易单信息
     * @param holder ViewHolder控件
     */
    public void goodsEnterpriseShow(OrderStateInfo record,ViewHolder holder){
    	OrderInfo order = record.OrderInfo;
		int tradeType = record.ApplyRole;
		// Both show methods run on the same holder. For status 64 only the first one acts, and for
		// 256 only the second. For 128 and 32768 both act and goodsFindCarShow runs last, so its
		// labels (payBond "车主保证金") and its btn2 handler are the ones set last.
		if(tradeType == 2){
			carFindGoodsShow(record, holder);
        	goodsFindCarShow(record, holder);
		}else if(tradeType == 4){
			carFindGoodsShow(record, holder);
        	goodsFindCarShow(record, holder);
		}
    }

    /**
     * 退还货主保证金
     * 
     * @param record 当前交易单信息
     * @param holder ViewHolder组件
     */
    private void carBackPrice(OrderStateInfo record, ViewHolder holder) {
        final OrderInfo orderInfo = record.OrderInfo;
        // btn3 and btn4 are hidden and btn2 is shown explicitly, so the row does not depend on the
        // visibility its views had before.
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "退还保证金");
        holder.setText(R.id.payBond, "货主保证金");
        holder.setText(R.id.contactName,orderInfo.ContactName);
	    holder.setText(R.id.orderState,"退还保证金");
	    holder.setText(R.id.place, orderInfo.StartPlace+"-"+ orderInfo.EndPlace);
	    holder.setText(R.id.time,  orderInfo.Addtime);
	    // Name, weight and unit are joined with no separator between them.
	    holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight+ orderInfo.UnitType);
	    String param = "";
	    // The name label gets the prefix 企业: for a company contact and 个人: otherwise.
	    if(orderInfo.IsCompany){
	    	param = "企业:";
		}else{
			param = "个人:";
		}
	    holder.setText(R.id.name, param+ orderInfo.ContactName);
	    holder.setText(R.id.cerPrice, orderInfo.CarMoney);
	    holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Dials orderInfo.Phone straight away with ACTION_CALL, which Android allows only
                // when the app holds the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + orderInfo.Phone));
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	// Starts the refund request on a background thread; the row is not changed here,
            	// and the outcome arrives through backSuccess.
            	backPrice(orderInfo.Id);
            }
        });
    }
    
    /**
     * 等待货主支付运费
     * @param record 当前交易单信息
     * @param holder ViewHolder组件
     */
    private void waitGoodsPay(OrderStateInfo record, ViewHolder holder){
    	final OrderInfo orderInfo = record.OrderInfo;
        // All three action buttons stay hidden because this state only waits on the other party;
        // btn1 (call) is the only action, and btn2 gets no listener here.
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3,false);
        holder.setVisible(R.id.btn4,false);
        holder.setText(R.id.payBond,"货主保证金");
        holder.setText(R.id.contactName,orderInfo.ContactName);
        holder.setText(R.id.orderState,"等待货主支付运费");
        holder.setText(R.id.place,orderInfo.StartPlace+"-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String param = "";
	    if(orderInfo.IsCompany){
	    	param = "企业:";
		}else{
			param = "个人:";
		}
	    holder.setText(R.id.name, param + orderInfo.ContactName);
	    holder.setText(R.id.cerPrice, orderInfo.CarMoney);
	    holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
        	            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + orderInfo.Phone));
                context.startActivity(intent);
            }
        });
    }
    
    /**
     * 车主购买保险
     * 
     * @param record 当前交易单信息
     * @param holder ViewHolder组件
     */
    private void carBuyInsurance(OrderStateInfo record, ViewHolder holder) {
    	final OrderInfo orderInfo = record.OrderInfo;
    	// The contract is captured along with the order because toBuyInsurance copies its
    	// ContactId.
    	final ContractInfo contractInfo = record.ContactInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "购买保险");
        holder.setText(R.id.payBond, "货主保证金");
	    holder.setText(R.id.contactName, orderInfo.ContactName);
	    holder.setText(R.id.orderState,"购买保险");
	    holder.setText(R.id.place,orderInfo.StartPlace+"-"+orderInfo.EndPlace);
	    holder.setText(R.id.time,orderInfo.Addtime);
	    holder.setText(R.id.goodsInfo,orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
	    String param = "";
	    if(orderInfo.IsCompany){
	    	param = "企业:";
		}else{
			param = "个人:";
		}
	    holder.setText(R.id.name,param+orderInfo.ContactName);
	    holder.setText(R.id.cerPrice,orderInfo.CarMoney);
	    holder.setText(R.id.shipmentPrice,orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + orderInfo.Phone));
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toBuyInsurance(orderInfo, contractInfo);
            }
        });
    }
    
    //购买保险跳转
    private void toBuyInsurance(OrderInfo orderInfo, ContractInfo contractInfo){
    	// A null order opens nothing; otherwise the route, goods and vehicle fields are copied
    	// into a TempGoodsEntity for the insurance screen.
    	if (null != orderInfo) {
            TempGoodsEntity tempGoods = new TempGoodsEntity();
            tempGoods.startPlace = orderInfo.StartPlace;
            tempGoods.startPlaceId = orderInfo.StartPlaceId;
            tempGoods.endPlace = orderInfo.EndPlace;
            tempGoods.endPlaceId = orderInfo.EndPlaceId;
            tempGoods.goodsName = orderInfo.GoodsName;
            tempGoods.goodsCount = orderInfo.GoodsWeight;
            tempGoods.goodsUnit = orderInfo.UnitType;
            tempGoods.carNumber = orderInfo.CarNumber;
            tempGoods.contractId=contractInfo.ContactId;
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Passed as a Serializable extra under the key "tempGoods", so any screen reading it
			// must use the same key.
			bundle.putSerializable("tempGoods", tempGoods);
			intent.putExtras(bundle);
			intent.setClass(context, GetClassUtil.get(InsuranceActivity.class));
			context.startActivity(intent);

		}
    }

    /**
     * 退还车主保证金
     * 
     * @param record 当前交易单信息
     * @param holder ViewHolder组件
     */
    private void goodsBackPrice(OrderStateInfo record, ViewHolder holder) {
        final OrderInfo orderInfo = record.OrderInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "退还保证金");
        // Differs from carBackPrice only in this label, which names the vehicle owner's deposit;
        // btn2 sends the same backPrice request.
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName,orderInfo.ContactName);
	    holder.setText(R.id.orderState,"退还保证金");
	    holder.setText(R.id.place, orderInfo.StartPlace+"-" + orderInfo.EndPlace);
	    holder.setText(R.id.time, orderInfo.Addtime);
	    holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
	    String param = "";
	    if(orderInfo.IsCompany){
	    	param = "企业:";
		}else{
			param = "个人:";
		}
	    holder.setText(R.id.name, param + orderInfo.ContactName);
	    holder.setText(R.id.cerPrice, orderInfo.CarMoney);
	    holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + orderInfo.Phone));
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	backPrice(orderInfo.Id);
            }
        });
    }
    
    /**
     * 货主支付货物运费
     * 
     * @param record 当前交易单信息
     * @param holder ViewHolder组件
     */
    private void pay(OrderStateInfo record, ViewHolder holder) {
    	final OrderInfo orderInfo = record.OrderInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "支付运费");
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName,orderInfo.ContactName);
	    // The state label reads "请支付运费" here, while btn2 is labelled "支付运费".
	    holder.setText(R.id.orderState,"请支付运费");
	    holder.setText(R.id.place,  orderInfo.StartPlace+"-" + orderInfo.EndPlace);
	    holder.setText(R.id.time, orderInfo.Addtime);
	    holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
	    String param = "";
	    if(orderInfo.IsCompany){
	    	param = "企业:";
		}else{
			param = "个人:";
		}
	    holder.setText(R.id.name, param+ orderInfo.ContactName);
	    holder.setText(R.id.cerPrice, orderInfo.CarMoney);
	    holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + orderInfo.Phone));
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	//运费支付密码框
            	Paypassworddialog pay = new Paypassworddialog(context, new Paypassworddialog.OnCustomDialogListener() {
            		// The dialog is given orderInfo.Shipmentfee and returns the entered password,
            		// which is MD5-hashed with EncryptUtil before payPrice sends it.
            		@Override
            		public void back(String name) {
            			payPrice(orderInfo.Id, EncryptUtil.md5(name));
            		}
            	}, orderInfo.Shipmentfee);
            	// The title bar is turned off and the window attributes are set before show(), so
            	// the dialog first appears full screen width and only as tall as its content.
            	pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
    			Window wind = pay.getWindow();
    			WindowManager.LayoutParams paramss = pay.getWindow().getAttributes();
    			paramss.width = WindowManager.LayoutParams.FILL_PARENT;
    			paramss.height = WindowManager.LayoutParams.WRAP_CONTENT;
    			wind.setAttributes(paramss);
    			pay.show();
            }
        });
    }
    
    /**
     * 货主购买保险
     * 
     * @param record 当前交易单信息
     * @param holder ViewHolder组件
     */
    private void GoodsBuyInsurance(OrderStateInfo record, ViewHolder holder) {
    	final OrderInfo orderInfo = record.OrderInfo;
    	final ContractInfo contactInfo = record.ContactInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setText(R.id.btn2, "购买保险");
        // Same as carBuyInsurance except that the deposit label names the vehicle owner (车主保证金).
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName,orderInfo.ContactName);
	    holder.setText(R.id.orderState, "购买保险");
	    holder.setText(R.id.place, orderInfo.StartPlace+"-" + orderInfo.EndPlace);
	    holder.setText(R.id.time, orderInfo.Addtime);
	    holder.setText(R.id.goodsInfo,  orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
	    String param = "";
	    if(orderInfo.IsCompany){
	    	param = "企业:";
		}else{
			param = "个人:";
		}
	    holder.setText(R.id.name,  param + orderInfo.ContactName);
	    holder.setText(R.id.cerPrice, orderInfo.CarMoney);
	    holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + orderInfo.Phone));
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toBuyInsurance(orderInfo, contactInfo);
            }
        });
    }
    
    
    
    /**
     * The subclass overrides this to queue it on BackgroundExecutor, so the service call runs off
     * the UI thread; its result string goes straight to backSuccess.
     */
    @Background
    void backPrice(int orderId){
    	String state = service.backCerMoney(orderId, RequestHttpUtil.backCerMoney);
    	backSuccess(state);
	}
    @Background
    void payPrice(int orderId, String payPassword){
    	// Sends the MD5 password with the order id; the reply string goes to paySuccess, which the
    	// subclass posts to the main thread.
    	String state = service.payShipmentFee(orderId, payPassword, RequestHttpUtil.payShipmentFee);
    	paySuccess(state);
	}
    
    /**
     * The state "2" counts as success: the user is told to go on and buy insurance, and
     * listener.update() runs if a listener is set. Any other value is shown to the user as it is.
     */
    @UiThread
	void paySuccess(String state) {
		if(state.equals("2")){
			T.show(context, "支付运费成功，请购买保险", 2);
			if(listener != null){
				listener.update();
			}
		}else{
			T.show(context, state, 2);
		}
	}
    
    
    @UiThread
	void backSuccess(String state) {
		// Same rule as paySuccess: "2" means the refund succeeded and refreshes through listener;
		// any other string is shown as the message.
		if(state.equals("2")){
			T.show(context, "退还保证金成功", 2);
			if(listener != null){
				listener.update();
			}
		}else{
			T.show(context, state, 2);
		}
	}
    
    
    
    /**
     * Implemented by whoever sets listener; it is called on the UI thread after a successful
     * refund or payment.
     */
    public interface OnUpdateUIListener{
    	public void update();
    }
}
