/*
 * Shows one trade contract and runs its actions from a fragment whose views and background or
 * UI-thread methods come from the annotation processor. After the views are bound, setupViews
 * first loads the signed-in user, then fills every field from the ListData passed in the host
 * activity's intent, then picks which status sections and buttons to show from the trade status
 * list. Each action button calls one background method. That method makes a TradeService request
 * and passes the server's reply string to a UI-thread handler, which treats "2" as success and
 * otherwise shows the reply as a toast. Several fields are shared between steps: listData, confirm
 * and auth are set in setupViews, driverId is set by the driver picker's result, and the sign
 * action reads all of them.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceActivity;
import com.dh.wlzn.mellavik.activity.insurance.TempGoodsEntity;
import com.dh.wlzn.mellavik.activity.user.driver.DriverMainactivity;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.driver.Mydriver;
import com.dh.wlzn.mellavik.entity.driver.ShipmentConfirm;
import com.dh.wlzn.mellavik.entity.neworder.ContactInfo;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.GooderModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.OrderInfo;
import com.dh.wlzn.mellavik.entity.neworder.OrderStateConst;
import com.dh.wlzn.mellavik.entity.neworder.ReceiverModel;
import com.dh.wlzn.mellavik.entity.neworder.TruckModel;
import com.dh.wlzn.mellavik.entity.neworder.TruckerModel;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.Promptdialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.trade_contract)
public class TradecontractFragment extends Fragment {
	@ViewById
	TextView tradeStatusText; //交易状态
	@ViewById
	TextView orderIdView; //订单编号
	@ViewById
	TextView contactIdText; //合同编号
	@ViewById
	TextView deliveryNumberText;
	@ViewById
	TextView receiverNameText; //收货人姓名
	@ViewById
	TextView receiverPhoneText; //收货人电话
	@ViewById
	TextView receiverAddressText; //收货地址
	@ViewById
	TextView gooderNameText; // 货主姓名
	@ViewById
	TextView gooderPhoneText; //货主电话
	@ViewById
	TextView truckerNameText; //承运人姓名
	@ViewById
	TextView truckerPhoneText; //承运人电话
	@ViewById
	TextView goodsCountText; //订单货物件数
	@ViewById 
	TextView shippingOrderCountText; //订单运单数
	@ViewById
	TextView driverNameText; //选择车主
	@ViewById
	TextView placesText; //装卸地
	@ViewById
	TextView startTransTimeText; //装车时间
	@ViewById
	TextView shipmentTimeText; //装货时间
	@ViewById
	TextView endTimeText;//签收时间
	@ViewById
	TextView goodsInfoText; //货物信息
	@ViewById
	TextView goodsValueText;
	@ViewById
	TextView carNumberText; //车牌号
	@ViewById
	TextView truckCarNumberText;
	@ViewById
	TextView carMoneyText;
	@ViewById
	TextView goodMoneyText;
	@ViewById
	TextView linePriceText;
	@ViewById
	TextView serviceChargeText; //综合服务费
	@ViewById
	TextView payTypeText;
	@ViewById
	TextView actualPaymentText; //实付运费
	@ViewById
	TextView oilRatioText; //油气比
	@ViewById
	TextView prepaymentText; //预压金
	@ViewById
	TextView actualFreightText; //实际运费
	@ViewById
	TextView totalFreightText; // 总运费
	@ViewById
	TextView oilCardPriceText; //油卡金额
	@ViewById
	TextView oilCardNumberText; //油卡号
	@ViewById
	TextView operatorNameText; //经办人
	@ViewById
	TextView payModeText; //支付方式
	@ViewById
	TextView payStatusText; //支付状态
	@ViewById
	TextView specificationText;
	@ViewById
	TextView distanceTypeText;
	@ViewById
	TextView needSafeText;
	@ViewById
	TextView backPaperText;
	@ViewById
	TextView safeGoodsTypeText;
	
	@ViewById
	CheckBox agreementCheckBox;
	
	@ViewById
	View secondDivider;
	@ViewById
	View ownerDivider;
	
	@ViewById
	TextView balanceLabelText; //承运商余额标签
	
	 @ViewById
	 LinearLayout tradeStatusLayout;
	 @ViewById
	 LinearLayout carInfoLayout;
	 @ViewById
	 LinearLayout ownerServiceLayout;
	 @ViewById
	 LinearLayout carServiceLayout;
	 @ViewById
	 LinearLayout ownerPaymentLayout;
	 @ViewById
	 LinearLayout balanceLayout;
	 @ViewById
	 LinearLayout signStatusLayout;
	 @ViewById
	 LinearLayout pendingLayout;
	 @ViewById
	 LinearLayout completedLayout;
	 @ViewById
	 LinearLayout payerLayout;
	 
	 @Bean
	 TradeService tradeService;
	 
	 @ViewById
	 Button cancelButton;
	 @ViewById
	 Button signButton;
	 @ViewById
	 Button refundButton;
	 @ViewById
	 Button disputeButton;
	 @ViewById
	 Button appealButton;
	 @ViewById
	 Button payButton;
	 
	 /**
	  * These models are taken from the intent's ListData in initData and are then read by the
	  * click handlers, so they are only valid after setupViews has run.
	  */
	 private GooderModel gooderModel;
	 private TruckerModel trukerModel;
	 private ContactInfo contactinfo;
	 private GoodModel goodmodel;
	 private TruckModel truckmodel;
	 /**
	  * Set in setupViews after initData returns; the click handlers read this field, while
	  * initData reads its own local copy from the intent.
	  */
	 ListData listData;
	 private ReceiverModel receiver;
	 /**
	  * Created once per fragment in setupViews and reused for every sign attempt; only its id and,
	  * if a driver was picked, DriverId are written before it is sent.
	  */
	 private ShipmentConfirm confirm;
	 /**
	  * Stays 0 until the driver picker returns a driver, and 0 means no driver is added to the
	  * sign request.
	  */
	 private int driverId;
	 
	 /**
	  * The logged-in user restored by readProduct; its user id decides whether the viewer is the
	  * goods owner or the carrier when choosing what to display.
	  */
	 private BaseLoginResponse auth; 
	 
	 /**
	  * Copies every display value from the intent's ListData into the views, so auth must already
	  * be set because both role checks below compare against it.
	  */
	 private void initData(){
		 ListData listData= (ListData)getActivity().getIntent().getSerializableExtra("ListData");
		 // Money values use two fixed decimals, for example 12.5 becomes "12.50" and 3 becomes
		 // "3.00".
		 DecimalFormat df = new DecimalFormat("0.00");
         gooderModel = listData.getGooderModel();
         goodmodel = listData.getGoodModel();
         trukerModel = listData.getTruckerModel();
         truckmodel = listData.getTruckModel();
         contactinfo = listData.getContactInfo();
         receiver = listData.getReceiverModel();
         OrderInfo normalOrderInfo= listData.getOrderInfo();
         orderIdView.setText("" + normalOrderInfo.getId());
         receiverNameText.setText("收货人名称:"+receiver.getName());
         receiverPhoneText.setText("收货人电话:"+receiver.getPhone());
         gooderNameText.setText(gooderModel.getName());
         gooderPhoneText.setText(gooderModel.getPhone());
         truckerNameText.setText(trukerModel.getName());
         truckerPhoneText.setText(trukerModel.getPhone());
         placesText.setText("装货地:"+goodmodel.getStartPlace()+"\n卸货地:"+goodmodel.getEndPlace());
         shipmentTimeText.setText("装货时间:"+contactinfo.getShipmentTime());
         endTimeText.setText(contactinfo.getEndTime());
         // There may be no truck model yet, and then both plate-number views keep their layout
         // text.
         if(truckmodel!=null){
        	 truckCarNumberText.setText(truckmodel.getCarNumber());
        	 carNumberText.setText(truckmodel.getCarNumber());
        	 }
         startTransTimeText.setText(contactinfo.StartTransTime);
         contactIdText.setText(""+contactinfo.getContactId());
         goodsInfoText.setText("货物名称:"+goodmodel.getGoodsName()+" \n货物数量:"+ contactinfo.getQuantity());
         String carMoney=String.valueOf(normalOrderInfo.getCarMoney());
         String goodMoney = String.valueOf(normalOrderInfo.getGoodMoney());
         String prepayment = String.valueOf(df.format(contactinfo.Prepayment));
         String linePrice=String.valueOf(df.format(contactinfo.LineUnitPrice));
         
         carMoneyText.setText("￥"+carMoney);
         goodMoneyText.setText("￥"+goodMoney);
         prepaymentText.setText("￥"+prepayment);
         linePriceText.setText("￥"+linePrice);
         operatorNameText.setText("经办人:"+contactinfo.OperateUserName);
         goodsCountText.setText(String.valueOf("货物总件数:"+contactinfo.GoodsTotal));
         shippingOrderCountText.setText("运单数:"+contactinfo.shippinginfoTotal);
         String addresseeAddress=contactinfo.AddresseeAddress;
         // The addressee string holds name, phone and address joined by '*', for example "A*B*C"
         // gives three parts; with fewer parts the missing fields are shown blank, and more than
         // three parts leaves the view untouched.
         String[] addresseeAddressArray=addresseeAddress.split("\\*");
         if(addresseeAddressArray==null){
        	 receiverAddressText.setText("收件人名称:\n收件人电话:\n收件地址:");
         }else{
             switch(addresseeAddressArray.length){
             case 1:
            	 // Pieces holding the literal text "null" are shown as empty, for example
            	 // "null*123" shows a blank name and phone 123.
            	 if(addresseeAddressArray[0].equals("null")){
            		 addresseeAddressArray[0] ="";
            	 }
            	 receiverAddressText.setText("收件人名称:"+addresseeAddressArray[0]+ "\n收件人电话:"+"\n收件地址:");
            	 break;
            	 
             case 2: 
            	 if(addresseeAddressArray[0].equals("null")){
            		 addresseeAddressArray[0]="";
            	 }
            	 if(addresseeAddressArray[1].equals("null")){
            		 addresseeAddressArray[1]="";
            	 }
            	 receiverAddressText.setText("收件人名称:"+addresseeAddressArray[0]+ "\n收件人电话:"+addresseeAddressArray[1]+"\n收件地址:");
            	 break;
           
             case 3: 
            	 if(addresseeAddressArray[0].equals("null")){
            		 addresseeAddressArray[0]="";
            	 }
            	 if(addresseeAddressArray[1].equals("null")){
            		 addresseeAddressArray[1]="";
            	 }
            	 // The address part is compared with "nullnull", apparently two null pieces joined
            	 // together, so only that exact value is blanked here.
            	 if(addresseeAddressArray[2].equals("nullnull")){
            		 addresseeAddressArray[2]="";
            	 }
            	 receiverAddressText.setText("收件人名称:"+addresseeAddressArray[0]+"\n收件人电话:"+addresseeAddressArray[1]+"\n收件地址:"+addresseeAddressArray[2]);
            	 break;
             default: break;
             }
         }
         
         if(listData.DriverModel!=null){
        	 driverNameText.setText(listData.DriverModel.DriverName);
         }
         
         String linePrice2=String.valueOf(df.format(contactinfo.Prepayment+contactinfo.LineUnitPrice));
         safeGoodsTypeText.setText(contactinfo.SafeGoodsTypeStr);
         oilCardPriceText.setText("￥"+contactinfo.OilcardPrice);        
        
         // Goods owner view: the carrier payment and payer sections are hidden and only the
         // freight amount is shown.
         if(gooderModel.getUserId()==auth.getUserId()){  //当前用户为货主
           	 ownerPaymentLayout.setVisibility(View.GONE);
           	 payerLayout.setVisibility(View.GONE);
           	 actualFreightText.setVisibility(View.VISIBLE);
           	 oilCardNumberText.setText(contactinfo.oilCardNumber);
           	 actualFreightText.setText("运费:￥"+contactinfo.ActualPayment);
           }else{           //当前用户为承运商
        	 totalFreightText.setText("￥"+contactinfo.TotalFreight); 
           	 actualFreightText.setVisibility(View.GONE);
           	 ownerPaymentLayout.setVisibility(View.VISIBLE);
           	 payerLayout.setVisibility(View.VISIBLE);
           	 balanceLayout.setVisibility(View.VISIBLE);
           	 oilCardNumberText.setText(contactinfo.oilCardNumber);            
           	 balanceLabelText.setText("余款");
           }
         if(contactinfo.getIsOnLine()){
         	 payModeText.setText("线上支付");
           }else{
           	 payModeText.setText("线下支付");
           }
         if(!contactinfo.getIsBackShipmentPaper()){
           	 backPaperText.setText("否");
           }else{
           	 backPaperText.setText("是");
           }
         deliveryNumberText.setText(contactinfo.DeliveryNumber);
         if(contactinfo.SpecificationModel==null){
        	 specificationText.setText("");
         }else{
        	 specificationText.setText(String.valueOf(contactinfo.SpecificationModel));
         }
         // The flag fields are ints, and only the value 1 counts as yes, long distance or cash
         // settlement; any other value picks the second wording.
         if(contactinfo.IsNeedSafe==1){
        	 needSafeText.setText("是");
         }else{
        	 needSafeText.setText("否");
         }
         if(contactinfo.DistanceType==1){
        	 distanceTypeText.setText("长途");
         }else{
        	 distanceTypeText.setText("短途");
         }
         if(contactinfo.PayType==1){
        	 payTypeText.setText("现结");
         }else{
        	 payTypeText.setText("月结");
         }
         
         
         
         goodsValueText.setText(df.format(contactinfo.ValueOfGoods)+"元");
         
         // A second role check splits the service charges: the owner sees the owner charge, actual
         // payment and oil ratio, and the carrier sees the Car-prefixed charge and payment.
         if(gooderModel.getUserId()==auth.getUserId()){ //当前用户为货主
        	 ownerDivider.setVisibility(View.GONE);
        	 ownerServiceLayout.setVisibility(View.VISIBLE);
        	 
        	 serviceChargeText.setText("￥"+contactinfo.ComprehensiveServiceCharge);
        	 actualPaymentText.setText("￥"+contactinfo.ActualPayment);
        	 // The percent format multiplies by 100 and keeps at most one decimal, so an OilRatio
        	 // of 0.1234 is shown as about 12.3% and 0.125 as about 12.5%, depending on locale.
        	 NumberFormat percentFormat = NumberFormat.getPercentInstance();
        	 // 小数位数保留1位
        	 percentFormat.setMaximumFractionDigits(1);
        	 oilRatioText.setText(percentFormat.format(contactinfo.OilRatio));
          }else{                       //当前用户为承运商
        	 ownerServiceLayout.setVisibility(View.GONE);
        	 ownerDivider.setVisibility(View.VISIBLE);
        	 carServiceLayout.setVisibility(View.VISIBLE);
        
        	 serviceChargeText.setText("￥"+contactinfo.CarComprehensiveServiceCharge);
        	 actualPaymentText.setText("￥"+contactinfo.CarActualPayment);
         }
          
         
	 }
	 
	 /**
	  * Opens the fee-standard web page for this order; the page type is 30 when insurance is
	  * needed and 37 otherwise.
	  */
	 @Click(R.id.view_fee_standard)
	 void openTransportPriceWeb(){
		 Intent intent = new Intent();
		 if(this.contactinfo.IsNeedSafe==1){
			 intent.putExtra("viewType", 30);
		 }else{
			 intent.putExtra("viewType", 37);
		 }
		 String shipmentFee = String.valueOf(this.contactinfo.getShipmentfee());
		 // When the shipment fee text is empty, a notice is shown and no page is opened.
		 if(shipmentFee.equals("")){
			 T.show(getActivity(), getString(R.string.contract_transportPrice_notice), 2);
		 }
		 else{
			 intent.putExtra("orderId", listData.getOrderInfo().getId());
			 intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
			 startActivity(intent);
		 }
	 }
	 
	 /**
	  * Opens the contract text: the owner gets page type 7, and the carrier gets 8 with insurance
	  * or 38 without.
	  */
	 @Click(R.id.view_contract)
	 void openContractWeb(){
		 Intent intent = new Intent();
		 GooderModel gooderModel = listData.getGooderModel();
		 ContactInfo info = listData.getContactInfo();
		 if(gooderModel.getUserId()==auth.getUserId()){
			 intent.putExtra("viewType", 7);
		 }
		 else{
			 if(info.IsNeedSafe==1)
				 intent.putExtra("viewType", 8);
			 else
				 intent.putExtra("viewType", 38);
		 }
		 intent.putExtra("orderId", listData.getOrderInfo().getId()); 
		 intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
		 startActivity(intent);
	 }
   
	 /**
	  * Hides the dispute, appeal and pay buttons and the three status sections so that setupViews
	  * can then reveal only what the current statuses need; the cancel, sign and refund buttons
	  * are left as they are.
	  */
	 void hideActionButtons(){
	     disputeButton.setVisibility(View.GONE);
	     appealButton.setVisibility(View.GONE);
	     payButton.setVisibility(View.GONE);
	        
	     signStatusLayout.setVisibility(View.GONE);
	     pendingLayout.setVisibility(View.GONE);
	     tradeStatusLayout.setVisibility(View.GONE);
	 }
	 
	 /**
	  * Starts the driver picker with request code 1000, and onActivityResult checks for that same
	  * code.
	  */
	 @Click(R.id.layout_select_driver_root)
	 void chooseDriver(){
		 Intent intent= new Intent();
		 intent.putExtra("IsClick", true);
		 intent.setClass(getActivity(), GetClassUtil.get(DriverMainactivity.class));
		 startActivityForResult(intent, 1000);
		 
	 }
	 
	 /**
	  * Sends the MD5 of the entered pay password together with the contract id, and its reply goes
	  * to the same handler as a cancel, which closes the screen on success.
	  */
	 @Background
	 void verifyPayword(int id, String strpawword){
		 String response = tradeService.confirmInfo(RequestHttpUtil.PayUnitPrice+id+"&DeviceType=4", "payword="+strpawword);
		 showCancelResult(response);
	 }
	 
	 /**
	  * The reply is passed to showSignResult, which also makes the sign button clickable again.
	  */
	 @Background
	 void confirmContract(ShipmentConfirm confirm){	
		 String response = tradeService.confirmContract(confirm, RequestHttpUtil.confirmContract);
		 showSignResult(response);
	 }
	 
	 /**
	  * Pays the shipment fee for the order with the hashed password, and on success showBackResult
	  * closes the screen without a toast.
	  */
	 @Background
	 void payShipmentFee(int id, String payword){
		 String response = tradeService.payShipmentFee(id, payword, RequestHttpUtil.payShipmentFee);
		 showBackResult(response);
	 }
	 
	 @Click({R.id.cancel_contract, R.id.btn_refunddeposit,R.id.sign_contract,R.id.btn_freightprepaid,R.id.buy_insurance})
	 void onActionButtonClick(View view){
	     int id = listData.getOrderInfo().getId();  
	     switch(view.getId()){
	     case R.id.cancel_contract:
	    	cancelContract(this.contactinfo.getContactId());
	     	break;
	     
	     case R.id.btn_refunddeposit: refundDeposit(id); break;
	     case R.id.sign_contract: 
	    	// Signing requires the agreement box to be ticked; without it only a notice is shown.
	    	if(agreementCheckBox.isChecked()){  //判断协议是否勾选
	     	confirm.id= this.contactinfo.getContactId();
	     	if(driverId!=0){
	     		// A driver chosen through the picker is attached; otherwise DriverId keeps
	     		// whatever the confirm object already holds.
	     		confirm.DriverId=driverId;
	     	}
	     	confirmContract(confirm);
	     	// Blocks repeated taps while the request runs; showSignResult makes the button
	     	// clickable again on every reply.
	     	signButton.setClickable(false);
	     		break;
	     	}else{
	     	 T.show(getActivity(), getString(R.string.user_xieyi_notice), 2);
	     	 break;
	     	}
	     case R.id.btn_freightprepaid: 
	    	 String shipmentFee = String.valueOf(this.listData.getContactInfo().getShipmentfee());
	    	 // The dialog shows the fee and returns the typed password, which is MD5-hashed before
	    	 // being sent to payShipmentFee.
	    	 Paypassworddialog paypassworddialog=new Paypassworddialog(getActivity(), new Paypassworddialog.OnCustomDialogListener() {
	    		   	
	     		@Override
	     		public void back(String str) {
	     			payShipmentFee(listData.getOrderInfo().getId(), EncryptUtil.md5(str));	     			
	     		}
	    	 }, shipmentFee);
	    	// The title feature is requested before show, which Android requires, and the window
	    	// width is then set to match the screen.
	    	paypassworddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

	    	Window window = paypassworddialog.getWindow();
	    	WindowManager.LayoutParams lay = paypassworddialog.getWindow().getAttributes();
	    	lay.width= WindowManager.LayoutParams.MATCH_PARENT;
	    	lay.height=WindowManager.LayoutParams.WRAP_CONTENT;
	    	window.setAttributes(lay);
	    	paypassworddialog.show();
	    	break;
	     case R.id.buy_insurance: 
	    	 GoodModel goodModel = listData.getGoodModel();
	    	 TruckModel truckModel = listData.getTruckModel();
	    	 ContactInfo contactInfo = listData.getContactInfo();
	    	 
	    	 // Copies route, goods and contract details into the entity that InsuranceActivity
	    	 // reads from the "tempGoods" extra.
	    	 TempGoodsEntity tempGoods =new TempGoodsEntity(); tempGoods.start_time = goodModel.getShipmentTime();
	    	 tempGoods.startPlace = goodModel.getStartPlace();
	    	 tempGoods.startPlaceId = goodModel.getStartPlaceId();
	    	 tempGoods.endPlace = goodModel.getEndPlace();
	    	 tempGoods.endPlaceId = goodModel.getEndPlaceId();
	    	 tempGoods.goodsName = goodModel.getGoodsName();
	    	 tempGoods.goodsCount =String.valueOf(goodModel.getGoodsWeight());
	    	 tempGoods.goodsUnit=goodModel.getUnitType();
	    	
	    	 // With no truck model the plate number is left unset on the entity.
	    	 if(truckModel!=null){
	    		 tempGoods.carNumber = truckModel.getCarNumber(); 
	    	 }	
	    	 
	    	 tempGoods.contractId=contactInfo.getContactId(); 
	    	 // The entity's order id is filled from the delivery number, not from the order's
	    	 // numeric id.
	    	 tempGoods.orderid=contactInfo.DeliveryNumber;
	    	
	    	 Intent intent = new Intent();
	    	 Bundle bundle = new Bundle();
	    	 bundle.putSerializable("tempGoods", tempGoods); intent.putExtras(bundle);
	    	 intent.setClass(getActivity(), GetClassUtil.get(InsuranceActivity.class)); startActivity(intent);
	    	 break;
	     default: break;
	     }
	 }
	 
@UiThread
void showSignResult(String result){
		if (getActivity() == null) {
			return;
		}
		// On success a notice dialog is shown, and only confirming it finishes the activity and
		// shows the success toast.
		if (result.equals("2")) {
			signButton.setClickable(true);
			final Promptdialog promptdialog = new Promptdialog(getActivity(), R.style.dialog_circle, new Promptdialog.PriorityListener() {
                @Override
                public void onrefreshPriorityUI(Boolean ispriority) {
                    if(ispriority){
                		getActivity().finish();
                		T.show(getActivity(), "操作成功", 2);
                    }                    
                }             	               
            }, "1、该笔运费已由平台代收，货到即根据约定付款给您 \n 2、该宗货物送到后，承运者需在3个工作日内将回单寄出至发货方。");
			// The dialog is moved 64 pixels upward and background dimming is turned off, and a tap
			// outside cannot dismiss it.
			WindowManager.LayoutParams attributes = promptdialog.getWindow().getAttributes(); attributes.y=-64;		
			attributes.dimAmount=0f;
			promptdialog.setCanceledOnTouchOutside(false); 
			promptdialog.show();
		}
		else {
			signButton.setClickable(true);
			T.show(getActivity(), result, 2);
		}
	}

	/**
	 * Cancels by contract id, and success finishes the activity after a toast.
	 */
	@Background
	void cancelContract(int id){
		String response = tradeService.confirmInfo(RequestHttpUtil.cancelContract+id+"&DeviceType=4");
		showCancelResult(response);
	}
	
	@UiThread
	void showCancelResult(String result){
		if (getActivity() == null) {
			return;
		}
		if (result.equals("2")) {
			T.show(getActivity(), "操作成功", 2);
			getActivity().finish();
		}
		else
			T.show(getActivity(), result, 2);
	}
	
	/**
	 * Requests a deposit refund for the order; the reply is handled by showRefundDepositResult.
	 */
	@Background
	void refundDeposit(int orderId){
		String response = tradeService.confirmInfo(RequestHttpUtil.backCerMoney+orderId+"&DeviceType=4");
		showRefundDepositResult(response);	
	}
	
	@UiThread
	void showBackResult(String result){
		if (getActivity() == null) {
			return;
		}
		if (result.equals("2")) {
			getActivity().finish();
		}
		else
			T.show(getActivity().getApplicationContext(), result, 2);
	}
	
	@UiThread
	void showRefundDepositResult(String result){
		if (getActivity() == null) {
			return;
		}
		if (result.equals("2")) {
			T.show(getActivity().getApplicationContext(), getString(R.string.contract_refundDeposit_notice), 2);
			getActivity().finish();
		}else {
			T.show(getActivity().getApplicationContext(), result, 2);
		}
	}

	@Click(R.id.pay_freight)
	void onPayFreightClicked(){
		String shipmentFee = String.valueOf(this.listData.getContactInfo().getShipmentfee());
		Paypassworddialog paypassworddialog=new Paypassworddialog(getActivity(), new Paypassworddialog.OnCustomDialogListener() {
	   	
    		@Override
    		public void back(String str) {
             verifyPayword(contactinfo.getContactId(), EncryptUtil.md5(str));			
    		}
		}, shipmentFee);
	   paypassworddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
	   Window window = paypassworddialog.getWindow();
	   WindowManager.LayoutParams lay = paypassworddialog.getWindow().getAttributes();
	   lay.width= WindowManager.LayoutParams.MATCH_PARENT;
	   lay.height=WindowManager.LayoutParams.WRAP_CONTENT;
	   window.setAttributes(lay);
	   paypassworddialog.show();
	}
	
	
    @Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data)   
    {  
    	super.onActivityResult(requestCode, resultCode, data);
		// Only a picker result with code 1001 and showView "add_driver" is accepted; the chosen
		// driver's id is stored for the next sign request and the name is shown.
		if(requestCode == 1000 && resultCode == 1001){
			if(data.getStringExtra("showView").equals("add_driver")){
				Mydriver driver= (Mydriver)data.getSerializableExtra("cars");
				if(driver!=null){
					driverId=driver.wmd_id;
					driverNameText.setText(driver.wmd_driverName);
				}
				
			}
			
		}
    } 
    
    /**
     * Restores the logged-in user by Base64-decoding the "auth" value in the "base64" preferences
     * and deserializing it with Java object streams.
     */
    public BaseLoginResponse readProduct(){
    	SharedPreferences sp_sys = getActivity().getSharedPreferences("base64", Context.MODE_PRIVATE);
		String ownerProductBase64 = sp_sys.getString("auth", "");
		BaseLoginResponse person = null;
		// Decoding is skipped when the key is absent and the default is returned, so the method
		// returns null.
		if(ownerProductBase64!=""){
			byte[] base64Bytes = Base64.decode(ownerProductBase64.getBytes(), Base64.DEFAULT);
			 ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			 ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(bais);
				try {
					 person = (BaseLoginResponse) ois.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					person=null;
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			 
		}
		return person;
    }
    
	@AfterViews
	void setupViews() {
		auth = readProduct();
		if (auth == null) {
			getActivity().finish();
			return;
		}
		initData();
		listData= (ListData)getActivity().getIntent().getSerializableExtra("ListData");
		confirm= new ShipmentConfirm();
		
		// A trade labelled as completed shows the completed section and locks the driver field,
		// and the status list below can still change this.
		if(listData.getTradeStatusString().equals("已完成交易")){
        	completedLayout.setVisibility(View.VISIBLE);
        	driverNameText.setClickable(false);
        	if(listData.DriverModel!=null){
        		driverNameText.setText(listData.DriverModel.DriverName);
        	}else{
        		driverNameText.setHint("");
        	}
        }
        this.hideActionButtons();
        // For trade status 2 or 3, a single entry in the status list is shown as the status text;
        // with several entries, the text is shown only if one of them is 7.
        switch(Integer.valueOf(listData.getTradeStatus())){
			case 2:
			case 3:
				int length = listData.getTradeStatusList().length;
				    if(length==1){
					   tradeStatusLayout.setVisibility(View.VISIBLE);
					   tradeStatusText.setText(OrderStateConst.getTradeString(listData.getTradeStatusList()[0]));
					    break;
				    }else{
				       for(int i=0;i<length;i++){
				           if(listData.getTradeStatusList()[i]==7){
				               tradeStatusLayout.setVisibility(View.VISIBLE);
				               tradeStatusText.setText(OrderStateConst. getTradeString(listData.getTradeStatusList()[i]));
				           }
				       }
				    }    
		  break;
        }
         
        int[] statusList = listData.getTradeStatusList();
        // The role is read from SPUtils with default 0 and is only used below to hide the pay
        // button for role 5.
        int role=Integer.valueOf(SPUtils.get(getActivity(), "role", 0).toString());
        // A list holding only status 6 shows the completed view; any other list is applied entry
        // by entry.
        if(statusList.length == 1 && statusList[0] == 6 ) {
        	signStatusLayout.setVisibility(View.GONE);
        	pendingLayout.setVisibility(View.GONE);
        	completedLayout.setVisibility(View.VISIBLE);
        	driverNameText.setClickable(false);
        	if(listData.DriverModel!=null){
        		driverNameText.setText(listData.DriverModel.DriverName);
        	}else{
        		driverNameText.setHint("");
        	}
        }else{
	        // The entries are applied in order, so a later status overrides an earlier one, for
	        // example [5, 8] shows pending first, then hides it and shows the dispute button.
	        for(int i=0; i<statusList.length; ++i){
	            switch(statusList[i]){
	            case 5: 
	                signStatusLayout.setVisibility(View.GONE); 
	                completedLayout.setVisibility(View.GONE); 
	                pendingLayout.setVisibility(View.VISIBLE); 
	                break;
	            case 7:
	                signStatusLayout.setVisibility(View.VISIBLE); 
	                pendingLayout.setVisibility(View.GONE); 
	                payButton.setVisibility(View.GONE);  
	                completedLayout.setVisibility(View.VISIBLE);
	                driverNameText.setClickable(false);
	                if(listData.DriverModel!=null){
	                	driverNameText.setText(listData.DriverModel.DriverName);
                	}else{
                		driverNameText.setHint("");
                	}
	                break;
	            case 8:
	                signStatusLayout.setVisibility(View.VISIBLE); 
	                pendingLayout.setVisibility(View.GONE);
	                disputeButton.setVisibility(View.VISIBLE);
	                completedLayout.setVisibility(View.VISIBLE);
	                driverNameText.setClickable(false);
	                if(listData.DriverModel!=null){
	                	driverNameText.setText(listData.DriverModel.DriverName);
                	}else{
                		driverNameText.setHint("");
                	}
	                break;
	            case 9:
	                signStatusLayout.setVisibility(View.VISIBLE);
	                pendingLayout.setVisibility(View.GONE);
	                payButton.setVisibility(View.VISIBLE);  
	                 completedLayout.setVisibility(View.VISIBLE);
	                 driverNameText.setClickable(false);
	                 if(listData.DriverModel!=null){
	                	 driverNameText.setText(listData.DriverModel.DriverName);
                	}else{
                		driverNameText.setHint("");
                	}
	                break;
	            case 10:
	                signStatusLayout.setVisibility(View.VISIBLE);
	                pendingLayout.setVisibility(View.GONE);
	                appealButton.setVisibility(View.VISIBLE);             
	                  completedLayout.setVisibility(View.VISIBLE);
	                  driverNameText.setClickable(false);
	                  if(listData.DriverModel!=null){
	                	  driverNameText.setText(listData.DriverModel.DriverName);
	                	}else{
	                		// Unlike the other cases, status 10 clears the driver text instead of
	                		// the hint when there is no driver.
	                		driverNameText.setText("");
	                	}
	                break;
	            case 22:
	            	signStatusLayout.setVisibility(View.VISIBLE);
	            	pendingLayout.setVisibility(View.GONE);
	                completedLayout.setVisibility(View.VISIBLE);
	            	break;
	            case 23:
	            	pendingLayout.setVisibility(View.GONE);
	                completedLayout.setVisibility(View.VISIBLE);
	            	break;
					default:
						break;
	            }
	        }
	        
	        // This check sits in the else branch, so it does not apply when the list is only
	        // status 6.
	        if(role==5){
	        	payButton.setVisibility(View.GONE); 
	        }        
        }
   }
}
