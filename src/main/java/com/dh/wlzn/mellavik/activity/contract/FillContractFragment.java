/*
 * Shows a form for turning an existing order into a transport contract. It prefills the form from
 * the order data passed to the host activity and collects the rest from child pickers and server
 * lookups. initViews reads the ListData extra and starts background loads. Each picker is opened
 * with request code 1000 and answered in handleActivityResult, which tells the results apart by
 * result code and the showView extra. submitContract checks every field in a fixed order, builds a
 * Contract and sends it in the background. onSubmitResult then re-enables the submit button and
 * either confirms success or reports the server message.
 */
package com.dh.wlzn.mellavik.activity.contract;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.contract.address.AddRaddressListActivity;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypePopWin;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceInputFilter;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.selector.DateSelectorActivity;
import com.dh.wlzn.mellavik.activity.user.oilcard.SelectOilcardActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.SelectPayWayActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.DecimalUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.entity.contract.ContractinsuranceModel;
import com.dh.wlzn.mellavik.entity.contract.Discountrate;
import com.dh.wlzn.mellavik.entity.contract.Waybill;
import com.dh.wlzn.mellavik.entity.contract.WaybillMsg;
import com.dh.wlzn.mellavik.entity.contract.address.AddressPage;
import com.dh.wlzn.mellavik.entity.contract.address.RaddressInfo;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceType;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.GooderModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.OrderInfo;
import com.dh.wlzn.mellavik.entity.neworder.TruckModel;
import com.dh.wlzn.mellavik.entity.neworder.TruckerModel;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.OilCardInfo;
import com.dh.wlzn.mellavik.entity.user.OilRateDisplay;
import com.dh.wlzn.mellavik.service.commonService.AeraService;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.CustomProgressDialog;
import com.dh.wlzn.mellavik.view.CustomSelectdialog;
import com.dh.wlzn.mellavik.view.Promptdialog;
import com.dh.wlzn.mellavik.view.Promptdialog2;
import com.dh.wlzn.mellavik.view.wheel.Util;
import com.dh.wlzn.wxpay.EditInputFilter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

@EFragment(R.layout.fill_contract)
public class FillContractFragment extends Fragment {

    @ViewById TextView consignorNameText;                //发货人
    @ViewById TextView carrierNameText;
    @ViewById TextView consignorPhoneText;               //发货人联系方式
    @ViewById TextView carrierPhoneText;
    @ViewById EditText  plateNumberEdit;                 //司机  挂车
    @ViewById TextView carMoneyText;                     //运费
    @ViewById TextView goodsMoneyText;                   //货款
    @ViewById TextView startDateText;
    @ViewById TextView orderIdText;                     //订单id
    @ViewById EditText deliveryNumberEdit;              //运单号
    @ViewById EditText specificationEdit;              //单位规格
    @ViewById EditText goodsValueEdit;                  //货物价值
    @ViewById TextView waybillCountText;
    @ViewById EditText consigneeNameEdit;
    @ViewById EditText consigneePhoneEdit;
    @ViewById TextView addresseeAreaText;
    @ViewById EditText addresseeDetailEdit;
    @ViewById EditText freightEdit;                     //总运费
    @ViewById EditText downlineFeeEdit;                 //线下运输费
    @ViewById TextView oilRateText;
    @ViewById TextView insuranceTypeText;
    @ViewById EditText oilCardNumberEdit;
    @ViewById(R.id.insuranceno) CheckBox insuranceNoCheck;
    @ViewById(R.id.insuranceyes) CheckBox insuranceYesCheck;
    @ViewById RelativeLayout insuranceDetailLayout;
    @ViewById(R.id.insuranceduantu) CheckBox shortDistanceCheck;
    @ViewById(R.id.insurancechangtu) CheckBox longDistanceCheck;
    @ViewById(R.id.pay_no) CheckBox payNoCheck;
    @ViewById(R.id.pay_yes) CheckBox payYesCheck;
    /**
     * Comma-joined delivery numbers of the waybills returned by WaybillActivity; it is built by
     * jsonData and sent as Contract.DeliveryNumber.
     */
    private String         Deliverynumber;
    /**
     * Edit flag round-tripped with WaybillActivity: it is sent out with each waybill request and
     * replaced by the "Isedit" extra of a 1010 result.
     */
    private  boolean IsEdit;


    @ViewById LinearLayout oilRateLayout;

    @ViewById(R.id.submit) Button submitButton;
    @ViewById CheckBox agreementCheck;
    @ViewById EditText goodsNameEdit;                   //货物名称
    @ViewById EditText totalPiecesEdit;                 //总件数
    @ViewById EditText goodsQuantityEdit;               //总数量
    @ViewById TextView unitTypeText;                    //单位规格
    @ViewById TextView startPlaceText;                  //起始地
    @ViewById TextView endPlaceText;                    //目的地
    @ViewById TextView shipmentTimeText;                //发货时间
    @ViewById TextView endTimeText;                     //结束时间
    @ViewById LinearLayout raddressLayout;              //收货信息框
    @ViewById EditText addresseeNameEdit;               //收货人
    @ViewById EditText addresseePhoneEdit;              //收货电话
    @ViewById LinearLayout oilRowLayout;
    @ViewById LinearLayout startRowLayout;
    @ViewById LinearLayout goodsRowLayout;
    @ViewById TextView ownerText;
    @ViewById TextView insuranceTypeTxtB;
    @ViewById TextView insuranceTypeTxtC;
    @ViewById TextView insuranceTypeTxtD;
    @ViewById TextView oilDepositText;
    @ViewById TextView insuranceTypeTxtG;
    @ViewById TextView insuranceTypeTxtH;
    @ViewById TextView insuranceTypeTxtI;
    @ViewById TextView insuranceTypeTxtK;
    @ViewById TextView insuranceTypeTxtL;
    @ViewById View onlinePayIndicator;
    @ViewById View downlinePayIndicator;
    @ViewById CheckBox extraCheckP;
    @ViewById CheckBox parentPayCheck;
    @Bean TradeService tradeService;
    @Bean AeraService aeraService;
    @Bean InsuranceService insuranceService;
    @ViewById TextView insurancePriceText;
    private GooderModel gooderModel;                    //发货人model
    private TruckerModel trukerModel;
    private ListData listData;
    /**
     * Insurance types last fetched by fetchInsuranceTypes; onInsuranceTypeChanged searches it to
     * resolve the chosen name back to a model.
     */
    private List<InsuranceType> list;
    private TruckModel trukmodel;
    private GoodModel  goodmodel;
    private boolean IsSigncontract = true;
    private OilCardInfo oilcardInfo;
    /**
     * Start date from the date picker's "data" extra, used as Contract.StartTransTime; an empty
     * value blocks submission unless "no insurance" is checked.
     */
    private String date = "";
    /**
     * datas is the loading date sent as StartTime and datas_dh the discharge date sent as EndTime;
     * both are set only from picker results.
     */
    private String datas,datas_dh;
    private int startId;
    private OrderInfo orderinfo;
    private boolean isChecked=true;
    private  double oilrate,baofeim;
    private Discountrate  info;
    private int count;
     /**
      * Reused buffer for jsonData; it is cleared at the start of every call, so it holds only the
      * latest join.
      */
     StringBuilder deliveryNumberBuilder = new StringBuilder();
     /**
      * Waybill entries returned by WaybillActivity; submitContract requires at least one before it
      * builds the contract.
      */
     private List<WaybillMsg> wabList;
     private String dh_datas;
     /**
      * Login data restored by readProduct in initViews; fetchOilCards and the parent-pay check
      * read its user id and child-account flag.
      */
     private BaseLoginResponse loginfo;
    @ViewById TextView insuranceTypeTxtBb;
    @ViewById TextView insuranceTypeTxtBc;
    @ViewById TextView insuranceTypeTxtBd;
    @ViewById TextView insuranceTypeTxtBe;
    @ViewById TextView insuranceTypeTxtBf;
    @ViewById TextView insuranceTypeTxtBg;
    @ViewById TextView insuranceTypeTxtBi;
    @ViewById CheckBox payUnionCheck;


     /**
      * 拼接运单
      * @param wabLists
      * @return
      */
     private String jsonData(List<WaybillMsg> wabLists){
         // Clearing first keeps numbers from an earlier call out of the result.
         deliveryNumberBuilder.delete(0, deliveryNumberBuilder.length());;

         if(wabLists!=null) {

             // Each number is followed by a comma and the last comma is then removed. For example
             // "A1" and "B2" give "A1,B2," and the comma at index 5 is deleted, giving "A1,B2"; an
             // empty list finds no comma (-1) and returns "".
             for(int i=0;i<wabLists.size();i++){
                 String deliveryNumber = wabLists.get(i).DeliveryNumber;
                 deliveryNumberBuilder.append(deliveryNumber + ",");
             }
             int count = deliveryNumberBuilder.lastIndexOf(",");
             if(count != -1){
                 deliveryNumberBuilder.deleteCharAt(count);
             }
         }
         return deliveryNumberBuilder.toString();
     }

    @Click(R.id.wabAdd)
    void addWaybill(){
        String goodsQuantity = goodsQuantityEdit.getText().toString();
        if(goodsQuantity.equals("")){
            T.show(getActivity(),"请填写货物数量",2);
            return;
        }
        String goodsPrice = freightEdit.getText().toString();
        if(goodsPrice.equals("")){
            T.show(getActivity(), "请填写总运费", 2);
            return;
        }
        // The freight must parse to a positive number; 0 or a negative value stops here before the
        // waybill screen opens.
        if(!CheckEditText.isEmpty(goodsPrice)) {
            if(Double.parseDouble(goodsPrice)<=0){
                T.show(getActivity(), "运费必须大于零", 2);
                return;
            }
        }

        String downlinePice = downlineFeeEdit.getText().toString();
       	Waybill model = new Waybill();
        model.Goodsnum = Double.parseDouble(goodsQuantity);
        model.Goodmoney = Double.parseDouble(goodsPrice);
        // A blank offline fee is stored as 0 rather than parsed, since parsing "" would throw.
        if(!downlinePice.equals("")) {
            model.Downlinemoney = Double.parseDouble(downlinePice);
        }else{
            model.Downlinemoney = 0;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("wab", model);
        intent.putExtras(bundle);
        intent.putExtra("wabList", (Serializable) wabList);
        intent.putExtra("IsEdit", IsEdit);
        intent.setClass(getActivity(),WaybillActivity.class);
        startActivityForResult(intent,1000);
    }

    @Click(R.id.oilSelect)
    void selectOilCard() {
    	Intent intent = new Intent();
        TruckerModel mode = listData.getTruckerModel();
        if(mode!=null){
            intent.putExtra("userid", mode.getUserId());
        }
        intent.setClass(getActivity(), GetClassUtil.get(SelectOilcardActivity.class));
        startActivityForResult(intent,1000);
    }

    @Click(R.id.insuranceTypeBg)
    void loadInsuranceTypes() {
        createDialog.show();
        fetchInsuranceTypes();
    }

    @Background
    void fetchInsuranceTypes() {
    	// The result is kept in the list field so the later text-change handler can resolve the
    	// picked name.
    	list = insuranceService.insuranceType(RequestHttpUtil.insuranceType,1);
        showInsuranceTypePicker(list);
    }

    /**
     * 选择保险类型
     */
    private InsuranceType m_insuranceType;
    private double m_rate;
    @TextChange(R.id.insuranceTypeText)
    void onInsuranceTypeChanged() {
        String insuranceTypeTxt = insuranceTypeText.getText().toString();

        if(list!=null) {
            for (InsuranceType model : list) {
                if (model.getSecureName().equals(insuranceTypeTxt)) {
                    if(Integer.parseInt(model.getSecureTypes())==2){
                        m_insuranceType = model;
                    }
                }
            }
            if(m_insuranceType!=null) {
                m_rate = Double.parseDouble(m_insuranceType.getSecureRate());
            }

        }
    }

    @Click(R.id.raddressBg)
    void selectRaddress() {
        Intent intent = new Intent();
        intent.putExtra("IsClick", true);
        intent.putExtra("showView", "raddress");
        intent.setClass(getActivity(), GetClassUtil.get(AddRaddressListActivity.class));
        startActivityForResult(intent, 1000);
    }

    /**
     * Tells handleActivityResult which date picker answered: true for the insurance start date,
     * false for the loading and discharge pickers.
     */
    private boolean insuranceDatePicking;

    @Click(R.id.startDateBg)
    void selectInsuranceDate() {
        insuranceDatePicking = true;
        Intent intent = new Intent();
        intent.putExtra("showView", "addTime");
        intent.putExtra("insurance",true);
        intent.setClass(getActivity(),GetClassUtil.get(DateSelectorActivity.class));
        startActivityForResult(intent,1000);
    }

    @Click(R.id.oilFresh)
    void onOilCardRefresh() {
        fetchOilCards();
    }

    @Background
    void fetchOilCards() {
        // Rates are requested for the logged-in user, so loginfo must already be set by initViews.
        List<OilRateDisplay> list = tradeService.GetOilcardbl(RequestHttpUtil.OilChange,loginfo.getUserId());
        showOilRates(list);
    }

    @Click(R.id.units)
    void showUnitTypeDialog() {
	    CustomSelectdialog dialog = new CustomSelectdialog(getActivity(), 0);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setTextView(unitTypeText);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		dialog.setCancelable(false);
		dialog.show();

    }

    @Click(R.id.contractText)
    void openContractWebView() {
		Intent intent = new Intent();
		intent.putExtra("viewType", 9);
        if(freightEdit.getText().toString().equals("")){
            T.show(getActivity(), getString(R.string.contract_transportPrice_notice), 2);
            return;
        }
        intent.putExtra("orderId",orderinfo.getId());
        intent.setClass(getActivity(), GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

    /**
     * Created in initViews and shared by the insurance type fetch and the contract callbacks,
     * which dismiss it.
     */
    private CustomProgressDialog createDialog;

    @Click(R.id.submit)
    void submitContract() {
        /** 收货人姓名 */
        String consigneeName = consigneeNameEdit.getText().toString();
        if(CheckEditText.isEmpty(consigneeName)){
            T.show(getActivity(),getString(R.string.contract_consigneeName_notice),2);
            return;
        }

    	/** 联系方式 */
        String consigneePhone = consigneePhoneEdit.getText().toString();
        if(CheckEditText.isEmpty(consigneePhone)){
            T.show(getActivity(),"请填写收货人联系电话",2);
            return;
        }

        /** 货物数量 */
        String goodsQuantity = goodsQuantityEdit.getText().toString();
        if(goodsQuantity.equals("")){
            T.show(getActivity(),"请填写货物数量",2);
            return;
        }
        /** 保险 */
        else if(!insuranceYesCheck.isChecked()&&!insuranceNoCheck.isChecked()){
            T.show(getActivity(),"请选择是否需要保险",2);
            return;
        }else if(insuranceTypeText.getText().equals("")&&!insuranceNoCheck.isChecked()){
            T.show(getActivity(),"请先选择货物类型",2);
            return;
        }

        /** 总运费 */
        String goodsPrice = freightEdit.getText().toString();
        if(CheckEditText.isEmpty(goodsPrice)){
            T.show(getActivity(),getString(R.string.contract_transportPrice_notice),2);
            return;
        }
        if(!CheckEditText.isEmpty(goodsPrice)) {
            if(Double.parseDouble(goodsPrice)<=0){
                T.show(getActivity(), "运费必须大于零", 2);
                return;
            }
        }
        if(!CheckEditText.isEmpty(goodsPrice)) {
            if (Double.parseDouble(goodsPrice) >= 100000) {
                T.show(getActivity(), getString(R.string.goods_expectedPrice_notice), 2);
                return;
            }
        }
        /** 预计发货时间 */
        if((date == null || date.equals(""))&&!insuranceNoCheck.isChecked()){
            T.show(getActivity(),getString(R.string.insurance_startTime_notice),2);
            return;
        }
        /** 线下运费 */
        String downlineFeeTxt = downlineFeeEdit.getText().toString();
        if(!CheckEditText.isEmpty(downlineFeeTxt)) {
            if (Double.parseDouble(downlineFeeTxt) > 1900000) {
                T.show(getActivity(), "格式错误,线下运费不得超过190万元", 2);
                return;
            }
        }
        /** 货物价值 */
        String realValueTxt = goodsValueEdit.getText().toString();
        if(realValueTxt.equals("")) {
            T.show(getActivity(), "请输入货物价值", 2);
            return;
        }
        if(Double.parseDouble(realValueTxt)<=0){
            T.show(getActivity(), "货物价值必须大于0",2);
            return;
        }
        /** 油卡比例 */
        String OIRate = oilRateText.getText().toString();
        /** 车牌 */
		String plateNumber = plateNumberEdit.getText().toString();
        /** 总件数 */
        String allGoods = totalPiecesEdit.getText().toString();
        /** 收货人姓名*/
        String addressName = addresseeNameEdit.getText().toString();
        /** 收货电话 */
        String phone = addresseePhoneEdit.getText().toString();
        /** 收货地址 */
        String address = addresseeAreaText.getText().toString();
        /** 详细地址 */
        String detailAddress = addresseeDetailEdit.getText().toString();
        /** 校验用户服务协议是否同意 */
        if(!agreementCheck.isChecked()) {
            T.show(getActivity(), getString(R.string.user_xieyi_notice), 2);
        }
        else if(plateNumber.equals("")) {
            T.show(getActivity(), "请填写车牌号", 2);
        }
        else if(allGoods.equals("")){
            T.show(getActivity(), "请填写货物总件数", 2);
        }
         else{
            String oilCardNumber = oilCardNumberEdit.getText().toString();
            if(!OIRate.equals("0%")&&oilCardNumber.equals("")){
                T.show(getActivity(),"请填写卡号", 2);
                return;
            }
            // The freight text is normalised by DecimalUtil.parseData before it is stored as
            // ShipmentFee.
            String totalmoney=DecimalUtil.parseData(goodsPrice);
            Contract contract = new Contract();
            contract.TruckId = trukerModel.getUserId();
            contract.ShipmentFee = totalmoney;
            contract.IsBackShipmentPaper=true;
            contract.OrderId =orderinfo.getId();
            contract.StartTransTime=date;
            contract.CarNumber = plateNumber;
            contract.OilCarNumber = oilCardNumber;
            // A percent parser turns the displayed rate back into a fraction, so "30%" gives 0.3.
            // Text it cannot parse leaves OilRatio unset and only prints the trace.
            final NumberFormat nt = NumberFormat.getPercentInstance();
            try {
                contract.OilRatio = nt.parse(OIRate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(allGoods!=null&&!allGoods.equals("")) {
                contract.AllGoods = Double.parseDouble(allGoods);
            }
            if(!addressName.equals("")) {
                contract.AddresseeName = addressName;
            }
            if(!phone.equals("")){
                contract.AddresseePhone = phone;
            }
            if(!address.equals("")) {
                contract.AddresseeAddress = address;
            }
            if(!detailAddress.equals("")){
                contract.AddresseeAddressTwo = detailAddress;
            }
            if(oilcardInfo!=null) {
                contract.OilCardId = oilcardInfo.woi_id;
            }

            contract.ReceiveName = consigneeName;
            contract.ReceivePhone = consigneePhone;
            contract.goodsID=goodmodel.getId();
            contract.DeliveryNumber=Deliverynumber;
            contract.ValueOfGoods=realValueTxt;
            contract.Weight=Double.parseDouble(goodsQuantity);
            // The rest of the contract, and the submission itself, happen only when waybill
            // entries exist; otherwise the else branch asks for them.
            if(wabList!=null&&wabList.size()!=0){
                contract.ShipmentDetailList=new JSONArray();
                try {
                    // Each waybill entry becomes one JSON object with its number, price, quantity,
                    // receiver address and name, in list order.
                    for(int i=0;i<wabList.size();i++){
                        JSONObject Carrier = new JSONObject();
                        Carrier.put("DeliveryNumber",wabList.get(i).DeliveryNumber);
                        Carrier.put("Price",wabList.get(i).Price);
                        Carrier.put("Quantity",wabList.get(i).Quantity);
                        Carrier.put("ReceiveAddress",wabList.get(i).ReceiveAddress);
                        Carrier.put("ReceiveName",wabList.get(i).ReceiveName);
                        contract.ShipmentDetailList.put(Carrier);
                    }
                } catch (Exception e) {
                }
                contract.SecureInfo = new JSONObject();
                try {
                    // Only the SecureId of the type resolved by onInsuranceTypeChanged is sent; a
                    // failure here leaves SecureInfo empty.
                    contract.SecureInfo.put("SecureId",m_insuranceType.SecureId);
                }catch (Exception e) {
                }
                String specification=specificationEdit.getText().toString();
                // Parent pay applies only to child accounts with the parent-pay box ticked; every
                // other case sends false.
                if(loginfo.IsChildAccount && parentPayCheck.isChecked()) {
                    contract.IsParentPay=true;
                }
                else{
                    contract.IsParentPay=false;
                }
                if(!specification.equals("")){
                    contract.SpecificationModel=specification;
                }
                String oulinprice = downlineFeeEdit.getText().toString();
                if(!oulinprice.equals("")) {
                    contract.LineUnitPrice =Double.parseDouble(oulinprice);
                }
                // InsuranceState 1 needs nothing more. State 0 also requires a distance choice,
                // with long distance sent as 1 and short distance as 2.
                if(insuranceYesCheck.isChecked()){
                    contract.InsuranceState=1;
                }
                else if(insuranceNoCheck.isChecked()){
                    contract.InsuranceState=0;
                    if(!longDistanceCheck.isChecked()&&!shortDistanceCheck.isChecked()){
                        T.show(getActivity(),"请选择运输类型",2);
                        return;
                    }
                    if(longDistanceCheck.isChecked()){
                        contract.DistanceState=1;
                    }else if(shortDistanceCheck.isChecked()){
                        contract.DistanceState=2;
                    }
                }
                if(!payYesCheck.isChecked()&&!payNoCheck.isChecked()){
                    T.show(getActivity(),"请选择付款方式",2);
                    return;
                }else{
                    // PayType is 1 for pay_yes and 2 for pay_no; the check above guarantees one of
                    // them is ticked.
                    if(payYesCheck.isChecked()){
                        contract.PayType=1;
                    }else if(payNoCheck.isChecked()){
                        contract.PayType=2;
                    }

                    if(datas!=null) {
                        contract.StartTime=datas;
                    }else{
                        contract.StartTime="";
                    }
                    if(datas_dh!=null) {
                        contract.EndTime=datas_dh;
                    }
                    if(goodsQuantity!=null){
                        goodmodel.getUnitType();
                        // Quantity is the number text followed by the unit text, so "12.5" with
                        // unit "t" gives "12.5t".
                        contract.Quantity=goodsQuantity+unitTypeText.getText().toString();
                    }
                    createContract(contract);
                    // The button stays unclickable until onSubmitResult runs, which blocks a
                    // second submission while the request is in flight.
                    submitButton.setClickable(false);
                }

            }else{
                T.show(getActivity(),"请填写分单信息",2);
            }
       }
    }

    @OnActivityResult(1000)
    void handleActivityResult(int resultCode,Intent pdata) {
        if(resultCode == Activity.RESULT_CANCELED){
            return;
        }
        String showView = pdata.getStringExtra("showView");
        String showData = pdata.getStringExtra("showData");
        if(resultCode == 1001){
            // Only a date picked through the loading time picker updates datas and the shipment
            // time text.
            /**油卡*/
            oilcardInfo = (OilCardInfo)pdata.getSerializableExtra("Info");
            // A non-null card fills the deposit and number fields; only when no card came back is
            // showView checked for date, place or address results.
            if(oilcardInfo!=null){
                oilDepositText.setText(oilcardInfo.woi_depositQuota + "元");
                oilCardNumberEdit.setText(oilcardInfo.woi_cardNumber);
            }else if(showView.equals("addTime")){
                // The returned date always updates the insurance start date and its label.
                date = pdata.getStringExtra("data");
                startDateText.setText(showData);
                if(!insuranceDatePicking){
                    datas = pdata.getStringExtra("data");
                    shipmentTimeText.setText(showData);
                }
            }else if(showView.equals("startplace")){
                // Area id 0 is used when the extra is missing; loadAreaMsg then fetches that
                // area's text into the receiver area field.
                startId = pdata.getIntExtra("selectAeraId", 0);
                loadAreaMsg(String.valueOf(startId));
            }else if(showView.equals("raddress")){
                RaddressInfo info = (RaddressInfo)pdata.getSerializableExtra("addressInfo");
                // A null address hides the receiver block; otherwise the block is shown and
                // filled, with area and detail joined into one text.
                if(info!=null){
                    raddressLayout.setVisibility(View.VISIBLE);
                    addresseeNameEdit.setText(info.Name);
                    addresseePhoneEdit.setText(info.Phone);
                    addresseeDetailEdit.setText(info.Address + info.DetaildAddress);
                }else{
                    raddressLayout.setVisibility(View.GONE);
                }
            }
        }
        // Result 1002 carries the discharge date.
        if(resultCode == 1002){
			datas_dh = pdata.getStringExtra("data");
            endTimeText.setText(showData);
		}
        // Result 1003 carries an insurance pricing model; its afterPrice is shown with a yuan
        // suffix.
        if(resultCode == 1003){
            cmodel=(ContractinsuranceModel)pdata.getSerializableExtra("cModel");
            if(cmodel!=null){
                insurancePriceText.setText(cmodel.afterPrice + "元");
            }
        }
        // Result 1010 is the edited waybill list. Its numbers are joined into the delivery-number
        // field and its size is shown as the count.
        if(resultCode==1010){
            wabList =(List<WaybillMsg>)pdata.getSerializableExtra("wabList");
            IsEdit=pdata.getBooleanExtra("Isedit",false);
            if(wabList!=null){
                Deliverynumber = jsonData(wabList);
                deliveryNumberEdit.setText(Deliverynumber);
                waybillCountText.setText(""+wabList.size());
            }

        }
    }
    /**
     * Last insurance pricing model from a 1003 result; it is only displayed and is not added to
     * the Contract.
     */
    private ContractinsuranceModel cmodel;
    @CheckedChange({R.id.insuranceyes,R.id.insuranceno,R.id.insurancechangtu,R.id.insuranceduantu,R.id.pay_yes,R.id.pay_no})
    void onCheckChanged(CompoundButton button, Boolean isChecked) {
        switch(button.getId()){
            case R.id.pay_yes:
                if(isChecked){
                    payNoCheck.setChecked(false);
                }
                break;
            case R.id.pay_no:
                if(isChecked){
                    payYesCheck.setChecked(false);
                }
                break;
            case R.id.insurancechangtu:
                if(isChecked){
                    shortDistanceCheck.setChecked(false);
                }
                break;
            case R.id.insuranceduantu:
                if(isChecked){
                    longDistanceCheck.setChecked(false);
                }
                break;
            case R.id.insuranceno:
                if(isChecked){
                    insuranceYesCheck.setChecked(false);
                    insuranceDetailLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.insuranceyes:
                if(isChecked){
                    insuranceNoCheck.setChecked(false);
                    insuranceDetailLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Background
    void createContract(Contract contract) {
        String url;
        url=RequestHttpUtil.createContract;
        String result = tradeService.createContract(contract, url);
        onSubmitResult(result);
    }
    @Background
    void confirmContract(Contract contract, String url) {
        String result = tradeService.UrlCommon2(url);
        onContractCreated(contract,result);
    }
    
    @UiThread
    void applyDiscountRate(Discountrate info){
        if(info!=null){
            if(!orderinfo.getShipmentfee().equals("0.00")&&!orderinfo.getShipmentfee().equals("0.0")){
                freightEdit.setText(orderinfo.getShipmentfee());
            }
        }
    }

    @Background
    void loadRaddressList(AddressPage param) {
        List<RaddressInfo> list = tradeService.getRaddressList(param, RequestHttpUtil.RAddressList);
        fillRaddressInfo(list);
    }

    @UiThread
    void showInsuranceTypePicker(List<InsuranceType> list) {
        if(createDialog!=null){
            createDialog.dismiss();
        }
        // The pop-up anchors under the activity's title view and writes the chosen name into
        // insuranceTypeText, which triggers onInsuranceTypeChanged.
        new GoodsTypePopWin(1,list,getActivity(),new GoodsTypePopWin.OnCustomDialogListener() {
            @Override
            public void back(InsuranceType model) {
                insuranceTypeText.setText(model.getSecureName());
            }
        }).showAsDropDown((TextView) getActivity().findViewById(R.id.title));
    }

    void showOilRatePicker(final List<OilRateDisplay> oilRateDisplayList, final TextView textView) {
        if(oilRateDisplayList!=null){
            // The wheel lists the display texts. Choosing one stores its numeric rate in oilrate
            // and hides the oil row for "0%", since submission requires a card number only for
            // non-zero rates.
            Util.alertBottomWheelOption(getActivity(), (ArrayList)oilRateDisplayList, new Util.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {

                    textView.setText(oilRateDisplayList.get(postion).OilRateDisplay);
                    oilrate=oilRateDisplayList.get(postion).OilRate;
                    if(oilRateDisplayList.get(postion).OilRateDisplay.equals("0%")){
                        oilRateLayout.setVisibility(View.GONE);
                    }else{
                        oilRateLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    @Click({R.id.loading_time,R.id.discharge_time})
    void onDateClick(View view) {
        insuranceDatePicking = false;
        Intent intent = new Intent();
        intent.putExtra("showView", "addTime");
        switch(view.getId()){
        case R.id.loading_time:
            intent.putExtra("state", 0);
            intent.setClass(getActivity(), GetClassUtil.get(DateSelectorActivity.class));
            startActivityForResult(intent,1000);
            break;
        case R.id.discharge_time:
            intent.putExtra("state", 1);
            intent.setClass(getActivity(), GetClassUtil.get(DateSelectorActivity.class));
            startActivityForResult(intent,1000);
            break;
        }
    }

    @UiThread
    void onContractCreated(final Contract contract, String result) {
        submitButton.setClickable(true);
        if(createDialog!=null){
            createDialog.dismiss();
        }
        // "2" resubmits the contract directly. Any other result asks whether to continue because
        // the card is bound to someone else, and resubmits only on confirm.
        if(result.equals("2")){
            createContract(contract);
        } else{
        	Promptdialog2 dialog2=new Promptdialog2(getActivity(),R.style.dialog_circle,new Promptdialog2.PriorityListener() {
        			@Override
        			public void onrefreshPriorityUI(Boolean result) {
        				if(result){
        					createContract(contract);
        				}
        			}
        		},"该卡已经被他人绑定，是否继续");
        	
        	WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); 
            // Moves the dialog 64 px up from its default position and turns off the background
            // dim.
            p.y = -64;      
            p.dimAmount = 0.0f;
            dialog2.show();
		}
    }

    @UiThread
    void onSubmitResult(String result) {
        submitButton.setClickable(true);
        // "2" means the contract was signed. The non-cancellable success dialog finishes the host
        // activity on confirm.
        if(result.equals("2")){
        	Promptdialog dialog2=new Promptdialog(getActivity(),R.style.dialog_circle,new Promptdialog.PriorityListener() {
        			@Override
        			public void onrefreshPriorityUI(Boolean result) {
        				if(result){
        					getActivity().finish();
        					T.show(getActivity(), "操作成功", 2);
        				}
        			}
        		},"合同签订成功");
        	
        	WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); 
            p.y = -64;      
            p.dimAmount = 0.0f;
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();
        } else{
        	// Any other result is shown as the message. The insufficient-wallet-balance message
        	// also opens the payment method screen.
        	T.show(getActivity(), result, 2);
            if(result.equals("钱包余额不足")){
                Intent intent = new Intent(getActivity(), GetClassUtil.get(SelectPayWayActivity.class));
                startActivity(intent);
            }
		}
    }

    @UiThread
    void fillRaddressInfo(List<RaddressInfo> list) {
        // An empty or missing list hides the receiver block; otherwise the first entry fills it,
        // as a picked address would.
        if(list==null||list.size()==0){
            raddressLayout.setVisibility(View.GONE);
        }else{
            raddressLayout.setVisibility(View.VISIBLE);
            RaddressInfo info = list.get(0);
            addresseeNameEdit.setText(info.Name);
            addresseePhoneEdit.setText(info.Phone);
            addresseeDetailEdit.setText(info.Address + info.DetaildAddress);
        }
    }

    @Click({R.id.online_pay,R.id.downline_pay})
    void onPayModeClick(View view){
        switch(view.getId()){
            case R.id.online_pay:
                downlinePayIndicator.setVisibility(View.INVISIBLE);
                onlinePayIndicator.setVisibility(View.VISIBLE);
                isChecked = true;
                break;
            case R.id.downline_pay:
                onlinePayIndicator.setVisibility(View.INVISIBLE);
                downlinePayIndicator.setVisibility(View.VISIBLE);
                isChecked = false;
                break;
        }
    }

    @Background
    void loadDiscountRate(String url) {
        // The rate is also kept in the info field before applyDiscountRate runs on the UI thread.
        info = tradeService.GetDiscountrate(url);
        applyDiscountRate(info);
    }

    @UiThread
    void showOilRates(List<OilRateDisplay> result) {
        if(result!=null){
            showOilRatePicker(result, oilRateText);
        }
    }

    @Background
    void loadAreaMsg(String id) {
        String result = aeraService.getAeraMsg(RequestHttpUtil.AreaMsg+id);
        showAreaMsg(result);
    }
    
    @UiThread
    void showAreaMsg(String result) {
        // A leading tab is added before the area text.
        addresseeAreaText.setText("\t" + result);
    }

    public BaseLoginResponse readProduct() {
        // Restores the login data saved in private preferences as Base64 text under "auth". The
        // text is decoded and read back as a serialized BaseLoginResponse. Any class, stream or IO
        // failure only prints its trace and leaves the result null.
        BaseLoginResponse person = null;
        String datas = "";
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("base64", getActivity().MODE_PRIVATE);
        datas = sharedPreferences.getString("auth", "");
        if(datas!=""){
            byte[] base64 = Base64.decodeBase64( datas.getBytes() );
            ByteArrayInputStream bais = new ByteArrayInputStream( base64 );
            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(  bais );
                try {
                    person = (BaseLoginResponse)ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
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
    void initViews() {
        listData = (ListData)getActivity().getIntent().getSerializableExtra("ListData");
        createDialog = CustomProgressDialog.createDialog(getActivity());
        createDialog.setMessage("正在加载...");

        loadDiscountRate(RequestHttpUtil.Discountrate);
        loginfo=readProduct();
        AddressPage param= new AddressPage();
        param.type = 1;
        //获取默认收发货
        loadRaddressList(param);

        gooderModel = listData.getGooderModel();
        goodmodel=listData.getGoodModel();
        trukerModel = listData.getTruckerModel();
        trukmodel = listData.getTruckModel();
        orderinfo=listData.getOrderInfo();
        int listNumber=listData.getTradeStatusList().length;

        consignorNameText.setText(gooderModel.getName());
        carrierNameText.setText(trukerModel.getName());
        consignorPhoneText.setText(gooderModel.getPhone());
        goodsNameEdit.setText(goodmodel.getGoodsName());
        carrierPhoneText.setText(trukerModel.getPhone());
        goodsQuantityEdit.setText(goodmodel.getGoodsWeight());
        
        // The order's freight and goods amounts are normalised by DecimalUtil.parseData and shown
        // with a yuan sign.
        String freightPrice=orderinfo.getCarMoney()+"";
        String goodPrice=orderinfo.getGoodMoney()+"";
        String parseD=DecimalUtil.parseData(freightPrice);
        String parseD1=DecimalUtil.parseData(goodPrice);
        carMoneyText.setText("￥"+parseD);
        goodsMoneyText.setText("￥"+parseD1);

        if(trukmodel!=null){
            // The plate field starts with the truck's number followed by the trailer prompt, for
            // the user to complete.
            plateNumberEdit.setText(trukmodel.getCarNumber()+"; 挂:");
        }
        if(orderinfo.OilCarNumber!=null&&!orderinfo.OilCarNumber.equals("")){
            oilCardNumberEdit.setText(orderinfo.OilCarNumber);
        }
        orderIdText.setText(""+orderinfo.getId());

        startPlaceText.setText(goodmodel.getStartPlace());
        endPlaceText.setText(goodmodel.getEndPlace());
        unitTypeText.setText(goodmodel.getUnitType());
        shipmentTimeText.setText(goodmodel.getShipmentTime());
        // The quantity field gets an EditInputFilter built with 9999.99, 2 and the quantity
        // notice; freight input goes through InsuranceInputFilter.
        InputFilter[] substanceFilter = new InputFilter[]{new EditInputFilter(getActivity(),9999.99,2,getString(R.string.goods_goodsNum_notice))};
        goodsQuantityEdit.setFilters(substanceFilter);
        InputFilter[] reportFilter = new InputFilter[]{new InsuranceInputFilter()};
        freightEdit.setFilters(reportFilter);
    }

    @Click(R.id.startplace)
    void selectStartPlace() {
        Intent intent = new Intent();
        intent.putExtra("showView", "startplace");
        intent.putExtra("send", 0);
        intent.setClass(getActivity(),GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent,1000);
    }
}
