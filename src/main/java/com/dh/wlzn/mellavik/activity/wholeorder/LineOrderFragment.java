/*
 * Shows one line-haul order taken from the host activity's intent and offers only the actions its
 * trade state allows. initData reads the ListData extra. showOrderInfo fills the text fields and
 * then calls updateBtn, which hides every action layout and reveals those matching the status and
 * the sub-status list. Paying may open a pay-password dialog; the password is checked on a
 * background thread and the result comes back on the UI thread before confirmOrder runs. Confirm
 * and cancel call the trade service in the background and report through showToast. The receipt,
 * rights and comment buttons copy fields from listData into other entity types and start the
 * matching activity.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.activity.receipt.ConfirmRecepitActivity;
import com.dh.wlzn.mellavik.activity.receipt.CreateReceiptActivity;
import com.dh.wlzn.mellavik.activity.user.EvaluateActivity;
import com.dh.wlzn.mellavik.activity.user.finished.WeiquanActivity;
import com.dh.wlzn.mellavik.common.utils.DecimalUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.ContractInfo;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.GooderModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.OrderInfo;
import com.dh.wlzn.mellavik.entity.neworder.OrderStateConst;
import com.dh.wlzn.mellavik.entity.neworder.SpecialLineTruck;
import com.dh.wlzn.mellavik.entity.neworder.TruckerModel;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.receipt.ReceiptService;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.service.userService.CheckPaywordService;
import com.dh.wlzn.mellavik.service.userService.EvaluateService;
import com.dh.wlzn.mellavik.service.userService.WeiquanService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.line_order_detail)
public class LineOrderFragment extends Fragment {
	
	//订单状态
	@ViewById TextView stateText;
	//货物信息
	@ViewById TextView orderNumText,goodsNameText,goodsWeightText,
	shipmentTimeText,startPlaceText,channelCityText,endPlaceText,carrierText;
	//线上订单信息
	@ViewById TextView timelinessText,frequencyText,valueAddedText,priceText,insuredText;

	/**
	 * updateBtn can hide confirmButton and relabel cancelButton, and setBtnGone does not undo
	 * either change, because it only touches the layouts.
	 */
	@ViewById Button confirmButton,cancelButton;
	//订单状态布局
	@ViewById LinearLayout  stateLayout,orderLayout;
	//开具回单布局
	@ViewById LinearLayout createReceiptLayout;
	//签收回单布局
	@ViewById LinearLayout signReceiptLayout;
	//完成交易布局
	@ViewById LinearLayout finishTradeLayout;
	//维权布局
	@ViewById LinearLayout rightsLayout;
	
	@ViewById Button createReceiptButton;
	@ViewById Button signReceiptButton;
	@ViewById Button applyRightsButton;
	@ViewById Button goCommentButton;
	@ViewById Button rightsButton;
	
	/**
	 * The services are injected in LineOrderFragment_'s init_ before super.onCreate, so they are
	 * ready before any click or background method can use them.
	 */
	@Bean CheckPaywordService checkPaywordService;
	@Bean TradeService tradeService;
	@Bean EvaluateService evaluateService;
	@Bean WeiquanService weiquanService;
	@Bean ReceiptService receiptService;

	/**
	 * Set once in initData from the activity intent and read by every click handler without a null
	 * check, so the host intent must carry the ListData extra.
	 */
	ListData listData;
	//设置按钮的状态为不显示
	private void setBtnGone(){
		orderLayout.setVisibility(View.GONE);
		signReceiptLayout.setVisibility(View.GONE);
		createReceiptLayout.setVisibility(View.GONE);
		finishTradeLayout.setVisibility(View.GONE);
		rightsLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@AfterViews
	void initData(){
		// The cast expects a Serializable ListData under this key; if the extra is missing,
		// listData is null and showOrderInfo throws on its first getter.
		listData = (ListData) getActivity().getIntent().getSerializableExtra("ListData");
		showOrderInfo(listData);
	}

	private void showOrderInfo(ListData listData){
		OrderInfo orderInfo = listData.getOrderInfo();
		GoodModel goodModel = listData.getGoodModel();
		TruckerModel truckerModel = listData.getTruckerModel();
		
		// tradeStatus is the main state and tradeStatusList holds sub-states; this method sets the
		// header only when the list has exactly one entry.
		int orderStatus  = listData.getTradeStatus();
		int[] statustList = listData.getTradeStatusList();
		
		// Example: status 1 with list [x] shows the label for x. Status 2 or 3 skips this branch,
		// and a list with two entries never sets the header here, leaving that to updateBtn.
		if( statustList.length == 1 && orderStatus != 2 && orderStatus!=3 ){
			stateLayout.setVisibility(View.VISIBLE);							
			stateText.setText(OrderStateConst.getTradeString(statustList[0]));
		}
		
		// Under status 2, only a single sub-state equal to 4 produces a header; any other
		// sub-state leaves stateLayout as the layout defines it.
		if( statustList.length == 1 && orderStatus == 2 ){
			int state = statustList[0];
			
			if(state == 4 ){
				stateLayout.setVisibility(View.VISIBLE);							
				stateText.setText(OrderStateConst.getTradeString(state));
			}
		}
		
		
		// 订单信息
		orderNumText.setText(String.valueOf(orderInfo.getId()));

		// 货物信息
		goodsNameText.setText(goodModel.getGoodsName());
		// Weight and unit are joined with no separator, so a weight of 20 and a unit of "t" show
		// as "20t".
		goodsWeightText.setText(goodModel.getGoodsWeight() + goodModel.getUnitType());
		shipmentTimeText.setText(goodModel.getShipmentTime());
		startPlaceText.setText(goodModel.getStartPlace());
		valueAddedText.setText(goodModel.getValueAddedService());
		endPlaceText.setText(goodModel.getEndPlace());
		
		carrierText.setText(truckerModel.getName());
		
		SpecialLineTruck specialLineTruck = listData.getSpecialLineTruck();
		// The timeliness, frequency and price rows are filled only when a SpecialLineTruck is
		// present; without one they keep the layout's default text.
		if( specialLineTruck != null ){
			//时效
			timelinessText.setText(specialLineTruck.TimeLiness+specialLineTruck.TimeLinessUnit);
			// Days come first and times second, each followed by a fixed word, so FrequencyDays 1
			// and FrequencyTimes 2 show as "1天2次".
			frequencyText.setText(specialLineTruck.FrequencyDays+"天"+specialLineTruck.FrequencyTimes+"次");
			//价格
			String priceString = DecimalUtil.parseData(String.valueOf(goodModel.getExpectationPrice()));
			priceText.setText(priceString);
			insuredText.setText(priceString);
		}
		//判断什么状态显示按钮还是状态
		updateBtn(listData);
	}
	
	
	/**
	 * The dialog shows the amount, and its callback passes the entered string to
	 * verifyPayPassword, so confirmOrder is reached only after that check passes.
	 */
	private void showPayPassword(int carMoney) {
		Paypassworddialog dialog = new Paypassworddialog(getActivity(),
				new Paypassworddialog.OnCustomDialogListener() {
					@Override
					public void back(String str) {
						verifyPayPassword(str);
					}
				}, String.valueOf(carMoney));
		// The no-title feature is requested before show(); the layout params then make the dialog
		// full screen width with a height that fits its content.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.show();
	}
	
	@Background
	void verifyPayPassword(String str) {
		onPayPasswordChecked(checkPaywordService.checkPayword(str));
	}

	@UiThread
	void onPayPasswordChecked(boolean valid) {
		if (valid)
			confirmOrder(listData.getOrderInfo().getId());
		else {
			T.show(getActivity(),
					getResources().getString(R.string.user_errorPayPwd_notice),
					2);
		}
	}
	
	//支付按钮
	@Click(R.id.btn_confirmorder)
	void onPayClick(){
		int orderId = listData.getOrderInfo().getId();
		int carMoney = listData.getOrderInfo().getCarMoney();
		int goodMoney = listData.getOrderInfo().getGoodMoney();
		if(carMoney > 0){
			showPayPassword(carMoney);
		}else if(goodMoney > 0){
			showPayPassword(goodMoney);
		}else{
			confirmOrder(orderId);
		}
		
	}
	
	@Background
	void confirmOrder(int orderId){
		String result = tradeService.confirmOrder(String.valueOf(orderId), RequestHttpUtil.confirmOrderUrl);
		if( result.equals("2") ){
			showToast("确认订单成功");
			getActivity().finish();
		}else{
			showToast(result);
		}
	}
	
	@UiThread
	void showToast(String info){
		T.show(getActivity(), info, 1);
	}
	
	//取消订单
	@Click(R.id.btn_cancel)
	void onCancelClick(){
		cancelOrder(listData.getOrderInfo().getId());	
	}
	
	@Background
	void cancelOrder(int orderId){
		String result = tradeService.cancelOrder(String.valueOf(orderId), RequestHttpUtil.cancelOrderUrl);
		if( result.equals("2") ){
			showToast("订单已取消");
			getActivity().finish();
		}else{
			showToast(result);
		}
	}
	
	//判断什么状态显示按钮还是状态
	private void updateBtn(ListData listData){
		setBtnGone();
		int orderStatus  = listData.getTradeStatus();
		int orderSubState = 0;
		if( listData.getTradeStatusList().length == 1 ){
			orderSubState = listData.getTradeStatusList()[0];
		}
		
		switch (orderStatus) {
		case 1:
			if( orderSubState == OrderStateConst.applyTrade ){
				orderLayout.setVisibility(View.VISIBLE);
			}
			
			// Sub-state 2 under status 1 keeps the order actions visible but hides the confirm
			// button and relabels cancel as 取消申请, so only cancelling remains.
			if( orderSubState == 2 ){
				orderLayout.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.GONE);
				cancelButton.setText("取消申请");
			}
			
			break;
		case 4:
			// Each loop scans every sub-state and calls showStateText for each match, so when
			// several match, the last one in the list supplies the header text.
			for (int i = 0; i < listData.getTradeStatusList().length; i++) {
				if( listData.getTradeStatusList()[i] == OrderStateConst.transporting ){
					showStateText(listData, i);
				}
			}
			break;
		case 5:
			// All three receipt sub-states set the header, but only createReceipt also reveals the
			// create-receipt layout. For example, [createReceipt, waitConfirmReceipt] shows the
			// create button with the waitConfirmReceipt label.
			for (int i = 0; i < listData.getTradeStatusList().length; i++) {
				switch (listData.getTradeStatusList()[i]) {
				case OrderStateConst.waitReceivedReceipt:
					showStateText(listData, i);
					break;
				case OrderStateConst.createReceipt:
					showStateText(listData, i);
					createReceiptLayout.setVisibility(View.VISIBLE);
					break;
				case OrderStateConst.waitConfirmReceipt:
					showStateText(listData, i);
					break;

				default:
					break;
				}
			}
			break;
		case 6:
			for (int i = 0; i < listData.getTradeStatusList().length; i++) {
				if( listData.getTradeStatusList()[i] == OrderStateConst.confirmReceipt ){
					showStateText(listData, i);
					signReceiptLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 7:
			// Status 7 acts only on lists with two or more entries, so a single-entry list leaves
			// every action hidden. If both waitComment and applyRights appear, each branch hides
			// the other's button.
			int length = listData.getTradeStatusList().length;
			if( length > 1 ){
				for (int i = 0; i < length; i++) {
					switch (listData.getTradeStatusList()[i]) {
					case OrderStateConst.waitComment:
						showStateText(listData, i);
						finishTradeLayout.setVisibility(View.VISIBLE);
						applyRightsButton.setVisibility(View.GONE);
						break;
					case OrderStateConst.applyRights:
						showStateText(listData, i);
						finishTradeLayout.setVisibility(View.VISIBLE);
						goCommentButton.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				}
			}
			break;
		case 8:
			// When the sub-state matches, the finish-trade layout is shown with the comment button
			// hidden, so only the rights button in that layout stays visible.
			if( orderSubState == OrderStateConst.applyRights ){
				showStateText(listData, 0);
				finishTradeLayout.setVisibility(View.VISIBLE);
				goCommentButton.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Makes the header visible and writes the label for the sub-state at the given index; callers
	 * must pass an index within the status list.
	 */
	private void showStateText(ListData data, int position){
		stateLayout.setVisibility(View.VISIBLE);							
		stateText.setText(OrderStateConst.getTradeString(data.getTradeStatusList()[position]));
	}
	
	//开单
	@Click(R.id.btn_create_receipt)
	void onCreateReceiptClick(){
		// Only the contract id is passed on, and the activity class to start is resolved through
		// GetClassUtil.
		Intent intent = new Intent();
		intent.putExtra("contractId", listData.getContactInfo().getContactId());
		intent.setClass(getActivity(), GetClassUtil.get(CreateReceiptActivity.class));
		startActivity(intent);
	}
	
	//签收回单
	@Click(R.id.btn_sign_receipt)
	void onSignReceiptClick(){
		// Builds an OrderStateInfo holding only a ContractInfo with id, express company, thumb and
		// tracking number; its other fields keep their defaults.
		OrderStateInfo signStateInfo = new OrderStateInfo();
		ContractInfo contractInfo = new ContractInfo();
		contractInfo.ContactId = listData.getContactInfo().getContactId();
		contractInfo.ExpressCompanyName = this.listData.getContactInfo().getExpressCompanyName();
		contractInfo.Thumb = this.listData.getContactInfo().getThumb();
		contractInfo.TrackingNumber = this.listData.getContactInfo().getTrackingNumber();
		
		signStateInfo.ContactInfo = contractInfo;
		Intent intent = new Intent();
		intent.putExtra("OrderStateInfo", signStateInfo);
		//打开ConfirmRecepitActivity
		intent.setClass(getActivity(), GetClassUtil.get(ConfirmRecepitActivity.class));
		startActivity(intent);
	}
	
	//申请维权
	@Click(R.id.btn_applyRights)
	void onApplyRightsClick(){
		OrderInfo orderInfo = listData.getOrderInfo();
		GooderModel gooderModel = listData.getGooderModel();
		GoodModel goodModel = listData.getGoodModel();

		OrderStateInfo orderStateInfo = new OrderStateInfo();
		// The target is the entity.order OrderInfo type, so fields are copied one by one from the
		// neworder models, with the weight converted to a String.
		com.dh.wlzn.mellavik.entity.order.OrderInfo orderInfo1 = new com.dh.wlzn.mellavik.entity.order.OrderInfo();

		orderInfo1.Id = orderInfo.getId();
		orderInfo1.StartPlace = goodModel.getStartPlace();
		orderInfo1.EndPlace = goodModel.getEndPlace();
		orderInfo1.GoodsName = goodModel.getGoodsName();
		orderInfo1.GoodsWeight = String.valueOf(goodModel.getGoodsWeight());
		orderInfo1.UnitType = goodModel.getUnitType();
		orderInfo1.Addtime = orderInfo.getAddtime();
		orderInfo1.IsCompany = gooderModel.getIsCompany();
		orderInfo1.ContactName = orderInfo.getContactName();
		
		// Only the four certification fields go into the contract GooderModel, and Classes is
		// stored as its string form.
		com.dh.wlzn.mellavik.entity.contract.GooderModel gooderModel1 = new com.dh.wlzn.mellavik.entity.contract.GooderModel();
		gooderModel1.setIsCer(gooderModel.getIsCer());
		gooderModel1.setIsAuth(gooderModel.getIsAuth());
		gooderModel1.setIsDHStar(gooderModel.getIsDHStar());
		gooderModel1.setClasses(String.valueOf(gooderModel.getClasses()));
		
		orderStateInfo.OrderInfo = orderInfo1;
		orderStateInfo.GooderModel = gooderModel1;
		Intent intent = new Intent();
		intent.putExtra("goods", orderStateInfo);
		//打开WeiquanActivity
		intent.setClass(getActivity(), GetClassUtil.get(WeiquanActivity.class));
		startActivity(intent);
	}
	
	//去评论
	@Click(R.id.btn_goComment)
	void onGoCommentClick(){
		OrderInfo orderInfo = listData.getOrderInfo();
		GooderModel gooderModel = listData.getGooderModel();
		GoodModel goodModel = listData.getGoodModel();
		
		
		// Builds the same OrderStateInfo under the key "goods" as the rights handler, and also
		// passes the whole listData under "listdata" for EvaluateActivity.
		OrderStateInfo orderStateInfo = new OrderStateInfo();
		com.dh.wlzn.mellavik.entity.order.OrderInfo orderInfo1 = new com.dh.wlzn.mellavik.entity.order.OrderInfo();
		orderInfo1.Id = orderInfo.getId();
		orderInfo1.StartPlace = goodModel.getStartPlace();
		orderInfo1.EndPlace = goodModel.getEndPlace();
		orderInfo1.Addtime = orderInfo.getAddtime();
		orderInfo1.IsCompany = gooderModel.getIsCompany();
		orderInfo1.ContactName = orderInfo.getContactName();
		
		orderInfo1.GoodsName = goodModel.getGoodsName();
		orderInfo1.GoodsWeight = goodModel.getGoodsWeight();
		orderInfo1.UnitType = goodModel.getUnitType();
		
		com.dh.wlzn.mellavik.entity.contract.GooderModel gooderModel1 = new com.dh.wlzn.mellavik.entity.contract.GooderModel();
		gooderModel1.setIsCer(gooderModel.getIsCer());
		gooderModel1.setIsAuth(gooderModel.getIsAuth());
		gooderModel1.setIsDHStar(gooderModel.getIsDHStar());
		gooderModel1.setClasses(String.valueOf(gooderModel.getClasses()));
		
		orderStateInfo.OrderInfo = orderInfo1;
		orderStateInfo.GooderModel = gooderModel1;
		Intent intent = new Intent();
		intent.putExtra("goods", orderStateInfo);
		intent.putExtra("listdata", listData);
		//打开evaluateActivity
		intent.setClass(getActivity(), GetClassUtil.get(EvaluateActivity.class));
		startActivity(intent);
	}
	
}
