/*
 * Lets a user insure a shipment and pay the premium from the wallet. init reads the insurance kind
 * from the intent, sets the title, icon and notice for it, restores the saved login from
 * preferences, starts background loads of the discount and the rate table, and selects the default
 * coverage. Goods and route data come back from AddGoodsActivity through onActivityResult, which
 * sets goodsType and recalculates the rate. The price input drives the fee view, and a change of
 * the fee drives the discounted pay amount. Buying validates the form, asks for the pay password,
 * sends an Insurance on a background thread and handles the reply on the UI thread.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.activity.dialog.SelectinsuranceType;
import com.dh.wlzn.mellavik.activity.user.wallet.RechargeActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.SetPaywordActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.insurance.Insurance;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceType;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * Screen state lives in fields shared by the handlers: goods fields are set in onActivityResult,
 * key and m_rate by the coverage choice, and the buy handler reads both when it builds the
 * request.
 */
@EActivity(R.layout.activity_insurance)
public class BuyInsuranceActivity extends BaseActivity {

    /**
     * 用于计算的保费
     */
    double secureFee;
    /**
     * 用于计算的保价
     */
    double secureAmount;

    @ViewById TextView goodsNameView;
    @ViewById TextView goodsWeightView;

    /**
     * Shows the computed fee, struck through by init; payAmountView shows that fee after the
     * discount.
     */
    @ViewById TextView feeView;
    @ViewById TextView rateView;

    @ViewById EditText priceInput;

    @ViewById EditText insuredNameInput;

    @ViewById EditText phoneInput;

    @ViewById CheckBox agreeCheckBox;

    @ViewById TextView tipView;
    @ViewById TextView summaryView;
    @ViewById TextView payAmountView;

    /**
     * Copied from the views when buy is pressed and then put into the Insurance request.
     */
    String goodsName;
    String goodsWeight;
    String favoreeName;
    String favoreePhone;
    String shipmentId;
    String carLicence;
    @ViewById TextView noticeView;

    private BaseLoginResponse auth;

    String startPlace;
    String endPlace;

    String goodsCount;
    String goodsUnit;
    /**
     * Goods and route entry returned by AddGoodsActivity; its contractId is sent with the
     * purchase, and it is handed back to AddGoodsActivity so the form starts prefilled.
     */
    TempGoodsEntity tempGoods;

    /**
     * Fraction of the fee taken off the pay amount; it stays 0 unless loadDiscount gets a positive
     * value, and the user then pays the full fee.
     */
    double discountRate;

    @ViewById LinearLayout firstPanel;
    @ViewById LinearLayout secondPanel;

    @ViewById TextView insuranceTypeView;
    @ViewById TextView extraView;

    /**
     * Insurance kind from the intent; 2, 3 and 4 select the airline, waterway and rail resources,
     * and the value is also sent to the rate and purchase requests.
     */
    private int insuranceType;

    @ViewById(R.id.orderid) TextView orderIdView;
    @ViewById TextView startTimeView;
    @ViewById TextView routeView;
    @ViewById TextView carNumberView;
    @ViewById ImageView iconView;
    @ViewById RelativeLayout typeLayout;

    /**
     * Rate table filled by loadInsuranceTypes on a background thread; while it is null, updateRate
     * does nothing.
     */
    private List<InsuranceType> list;

    private InsuranceType m_insuranceType;
    /**
     * Coverage name taken from the chosen type text, e.g. 综合险 from 全程险-综合险, or 短程险 when the text
     * has no dash; it is the lookup key into secureType.
     */
    private String key;
    /**
     * Maps a coverage name to the numeric code compared with InsuranceType.getSecureTypes; 基本险 and
     * 短程险 both map to 1, 综合险 to 2.
     */
    private Map<String, Integer> secureType = new HashMap<>();

    /**
     * MD5 hash of the entered pay password; only the hash goes into the request.
     */
    private String pwd;
    private String date;

    /**
     * Premium rate in per mille, so fee = amount × m_rate / 1000; it starts at 0, which gives a
     * fee of 0 until a rate is set.
     */
    private double m_rate;

    int startPlaceIdValue = 0; //起运地编码
    int endPlaceIdValue = 0; //到达地编码

    String goodsType = ""; //货物品名

    /**
     * Opens the web view on the notice page for the kind; a kind other than 2, 3 or 4 adds no
     * viewType extra to the intent.
     */
    private void openNotice(int type) {
        Intent intent = new Intent();
        switch (type){
            case 2:
                intent.putExtra("viewType", 11);
                break;
            case 3:
                intent.putExtra("viewType", 12);
                break;
            case 4:
                intent.putExtra("viewType", 13);
                break;
        }
        intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

    /**
     * Picks the header icon for the kind; any other value leaves the icon as it is.
     */
    @SuppressLint("NewApi")
	private void setImageIcon(int type){
        switch (type){
            case 2:
                iconView.setBackground(getResources().getDrawable(R.drawable.airline_insurance));
                break;
            case 3:
                iconView.setBackground(getResources().getDrawable(R.drawable.water_insurance));
                break;
            case 4:
                iconView.setBackground(getResources().getDrawable(R.drawable.rail_insurance));
                break;
        }
    }

    /**
     * Sets the title and the notice text for the same kind; other values change neither.
     */
    private void setTitleByType(int type){
        switch (type){
            case 2:
                setTitle(getString(R.string.airlineInsurance));
                noticeView.setText(getString(R.string.ghxNotice));
                break;
            case 3:
                setTitle(getString(R.string.waterwayInsurance));
                noticeView.setText(getString(R.string.gsxNotice));
                break;
            case 4:
                setTitle(getString(R.string.railInsurance));
                noticeView.setText(getString(R.string.gtxNotice));
                break;
        }
    }

    /**
     * Scans the rate table for entries whose secureName equals goodsType and whose secureTypes
     * code equals secureType[key]. When several match, the last one wins, and m_insuranceType is
     * only assigned here, never cleared. For 短程险 the rate is fixed at 0.1‰ whatever the table
     * says; otherwise the matched entry's secureRate is used. Example: key 综合险 maps to code 2, so
     * an entry with secureTypes "2" and secureRate "0.3" gives m_rate 0.3.
     */
    private void updateRate() {
        if(list != null){
            if(key != null){
                for(InsuranceType insuranceType:list){
                    if(insuranceType.getSecureName().equals(goodsType) && secureType.get(key) == Integer.parseInt(insuranceType.getSecureTypes())){
                        m_insuranceType = insuranceType;
                    }
                }
                if(key.equals("短程险")){
                    m_rate = 0.1;
                    rateView.setText("0.1‰");
                }else if(m_insuranceType != null){
                    m_rate = Double.parseDouble(m_insuranceType.getSecureRate());
                    rateView.setText(m_rate + "‰");
                }
            }
        }
    }

    /**
     * Handles the buy button and the coverage selector. Each failed check shows a toast and breaks
     * out of the switch, so the later checks and the dialog are skipped.
     */
    @Click({R.id.buy_insurance, R.id.insuiance_type})
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.buy_insurance: {

                // Goods must first come back from AddGoodsActivity, because goodsType is empty
                // until then.
                if (goodsType.equals("")) {
                    T.show(getApplicationContext(), getString(R.string.goods_goodsName_notice), 2);
                    break;
                }

                if(insuranceTypeView.getText().equals("")){
                    T.show(getApplicationContext(), getString(R.string.insurance_insuranceType_notice), 2);
                    break;
                }

                String feeString = feeView.getText().toString();

                String secureAmountString = priceInput.getText().toString();

                if(secureAmountString.equals("")){
                    T.show(getApplicationContext(), getString(R.string.insurance_inputInsurancePrice_notice), 2);
                    break;
                }

                // Parsed only after the empty check, because parseDouble throws on an empty
                // string.
                secureAmount = Double.parseDouble(secureAmountString);

                goodsName = goodsNameView.getText().toString();
                goodsWeight = goodsWeightView.getText().toString();
                favoreeName = insuredNameInput.getText().toString();

                if(CheckEditText.isEmpty(favoreeName)){
                    T.show(getApplicationContext(), getString(R.string.insurance_inputInsuredName_notice), 2);
                    break;
                }

                // The insured name has to pass both the empty check and the Chinese-characters
                // check.
                if(!CheckEditText.isChinese(favoreeName)){
                    T.show(getApplicationContext(), "请输入正确的被保险人", 2);
                    break;
                }

                favoreePhone = phoneInput.getText().toString();

                if(!CheckEditText.isMobile(favoreePhone) || CheckEditText.isEmpty(favoreePhone)){
                    T.show(getApplicationContext(), getString(R.string.user_phoneNum_notice), 2);
                    break;
                }

                // The fee is read back from the view, so it is the value last written by the
                // text-change handlers, not a fresh calculation.
                secureFee = Double.parseDouble(feeString);

                if(!agreeCheckBox.isChecked()){
                    T.show(getApplicationContext(), getString(R.string.user_xieyi_notice), 2);
                    break;
                }

                shipmentId = orderIdView.getText().toString();
                carLicence = carNumberView.getText().toString();

                // Without a pay password the user is sent to set one instead of buying; auth comes
                // from readProduct in init.
                if(auth.isPaywordSetted()){
                    final Paypassworddialog dialog = new Paypassworddialog(this, new Paypassworddialog.OnCustomDialogListener() {

                        @Override
                        public void back(String pwd) {
                            // Runs when the dialog returns the password; the hash is kept on the
                            // activity and reused as the payword below.
                            BuyInsuranceActivity.this.pwd = EncryptUtil.md5(pwd);

                            // The coverage entry supplies the rate and codes below; it stays null
                            // until updateRate finds a match.
                            if(m_insuranceType == null){
                                T.show(getApplicationContext(), getString(R.string.insurance_insuranceType_notice), 2);
                                return;
                            }

                            double secureRate;
                            // Same rule as updateRate: short-haul uses the fixed 0.1‰ rate.
                            if(insuranceTypeView.getText().equals("短程险")){
                                secureRate = 0.1;
                            }else{
                                secureRate = Double.parseDouble(m_insuranceType.getSecureRate());
                            }

                            // 调用网络接口
                            Insurance insurance = new Insurance();
                            // Device type 4 is sent as is; date, place ids and contractId all come
                            // from the goods data returned in onActivityResult.
                            insurance.setDeviceType(4);
                            insurance.setStartTime(date);
                            insurance.setSecureRate(secureRate);
                            insurance.setSecureFee(secureFee);
                            insurance.setSecureAmount(secureAmount);
                            insurance.setStartPlaceId(startPlaceIdValue);
                            insurance.setEndPlaceId(endPlaceIdValue);
                            insurance.setSecureName(m_insuranceType.getSecureName());
                            insurance.setSecureTypeName(m_insuranceType.getSecureTypeName());
                            insurance.setSecureTypeCode(m_insuranceType.getSecureTypeCode());
                            insurance.setGoodsName(goodsName);
                            insurance.setSecureCode(m_insuranceType.getSecureCode());
                            insurance.setGoodsWeight(goodsWeight);
                            insurance.setFavoreeName(favoreeName);
                            insurance.setFavoreePhone(favoreePhone);
                            insurance.setShipmentId(shipmentId);
                            insurance.setCarLicence(carLicence);
                            insurance.setPayword(BuyInsuranceActivity.this.pwd);
                            insurance.setContractId(String.valueOf(tempGoods.contractId));
                            insurance.setSecureInsuranceKind(insuranceType);
                            // Runs on a background thread; the reply comes back through
                            // showBuyResult on the UI thread.
                            purchaseInsurance(insurance, RequestHttpUtil.insurance);
                        }
                    }, payAmountView.getText().toString());
                    // The dialog is given the discounted pay amount to show; its title bar is
                    // removed before show, and its window is stretched to full width.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                    dialog.show();
                }else{
                    startActivity(new Intent(this, GetClassUtil.get(SetPaywordActivity.class)));
                }
                break;
            }
            case R.id.insuiance_type: {

                // Choosing a coverage also needs goodsType, because updateRate matches entries by
                // goods name.
                if(goodsType.equals("")){
                    T.show(getApplicationContext(), getString(R.string.goods_goodsName_notice), 3);
                    break;
                }

                SelectinsuranceType dialog = new SelectinsuranceType(this, new
                        SelectinsuranceType.OnCustomDialogListener() {

                            @Override
                            public void back(String name) {
                                insuranceTypeView.setText(name);
                                // A dashed name such as 全程险-综合险 is a full-trip coverage whose part
                                // after the dash becomes key; a name without a dash is treated as
                                // short-haul.
                                if(name.indexOf("-") != -1){
                                    String[] temp = name.split("-");
                                    key = temp[1];
                                    summaryView.setText("全程险简要介绍");
                                }else{
                                    key = "短程险";
                                    summaryView.setText("短程险简要介绍");
                                }
                                updateRate();
                            }

                        },insuranceType);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Unlike the password dialog, this one fills the screen in both directions.
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    @Bean
    InsuranceService insuranceService;

    /**
     * Makes the blocking service call off the UI thread and passes the raw reply string on to
     * showBuyResult.
     */
    @Background
    void purchaseInsurance(Insurance insurance, String interfaceName) {
        String result = insuranceService.buyInsurance(insurance, interfaceName);
        showBuyResult(result);
    }

    @UiThread
    void showBuyResult(String result){
        // A reply of "2" means success, and the record screen opens with the same kind. The reply
        // 钱包余额不足 (insufficient wallet balance) opens the recharge screen, and any other reply is
        // shown as a toast.
        if(result.equals("2")){
            T.show(getApplicationContext(), "保险购买成功", 1);
            Intent intent = new Intent();
            intent.putExtra("insuranceType", insuranceType);
            intent.setClass(this, GetClassUtil.get(InsuranceRecordActivity.class));
            startActivity(intent);
        }else if(result.equals("钱包余额不足")){
            startActivity(new Intent(this, GetClassUtil.get(RechargeActivity.class)));
        }else{
            T.show(getApplicationContext(), result, 2);
        }
    }

    /**
     * Assigns m_insuranceType on the UI thread from the given list, keeping the last entry that
     * passes both checks against goodsType and key.
     */
    @UiThread
    void findMatchingType(List<InsuranceType> list){
        for(InsuranceType type : list){
            if(type.equals(goodsType)){
                if(key.equals(type.getSecureTypes())){
                    m_insuranceType = type;
                }
            }
        }
    }

    @Click(R.id.title_bar_left_imageview)
    void onBackClick() {
        goBack();
        // Closes the soft keyboard tied to the price input after leaving.
        KeyBoardUtils.closeKeybord(priceInput, this);
    }

    /**
     * Opens the goods form with request code 1000, the code onActivityResult expects.
     */
    @Click({R.id.add_goods_btn, R.id.rechange_id_edit})
    void onAddGoodsClick(){
        Intent intent = new Intent();
        if(tempGoods != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("tempGoods", tempGoods);
            intent.putExtras(bundle);
        }
        intent.putExtra("insuranceType", insuranceType);
        intent.setClass(this, GetClassUtil.get(AddGoodsActivity.class));
        startActivityForResult(intent, 1000);
    }

    /**
     * Fixes the coverage to 全程险-综合险 and makes the selector unclickable, so key becomes 综合险 through
     * the dash branch. If list has not arrived yet, updateRate does nothing here, and the rate is
     * set later when onActivityResult calls it again.
     */
    void setDefaultType(){
        //默认险种为全程险-综合险
        insuranceTypeView.setText("全程险-综合险");
        typeLayout.setClickable(false);
        if(insuranceTypeView.getText().toString().indexOf("-") != -1){
            String insuranceTypeText = insuranceTypeView.getText().toString();
            String[] temp = insuranceTypeText.split("-");
            key = temp[1];
            summaryView.setText("全程险简要介绍");
        }else{
            key = "短程险";
            summaryView.setText("短程险简要介绍");
        }
        updateRate();
    }

    @Click(R.id.retry_textview)
    void onRecordClick(){
        Intent intent = new Intent();
        intent.setClass(this, GetClassUtil.get(InsuranceRecordActivity.class));
        startActivity(intent);
    }

    /**
     * Fetches the rate table for the current kind in the background; nothing is refreshed when it
     * arrives, so the rate shows only at the next updateRate call.
     */
    @Background
    void loadInsuranceTypes(){
        list = insuranceService.insuranceType(RequestHttpUtil.insuranceType, insuranceType);
    }

    /**
     * 根据保价设置保费
     */
    @TextChange(R.id.price_input)
    void onPriceTextChanged(){

        // Recomputes the fee on each edit of the price. Input is refused until a coverage is
        // chosen, and the amount is capped at 300000 for short-haul and 2000000 otherwise.
        if(insuranceTypeView.getText().equals("")){
            T.show(getApplicationContext(), getString(R.string.insurance_insuranceType_notice), 2);
            priceInput.getText().clear();
        } else{

            double secureAmountValue = 0;
            if(!priceInput.getText().toString().equals("")){
                secureAmountValue = Double.parseDouble(priceInput.getText().toString());
            }

            if(insuranceTypeView.getText().equals("短程险")){
                if(secureAmountValue > 300000){
                    T.show(getApplicationContext(), getString(R.string.insurance_shortRisk_notice), 2);
                    // Resetting the text fires this handler again with an empty price, which
                    // yields a fee of 0.
                    priceInput.setText("");
                    secureAmountValue = 0;
                }
            }else{
                if(secureAmountValue > 2000000){
                    T.show(getApplicationContext(), getString(R.string.insurance_longRisk_notice), 2);
                    priceInput.setText("");
                    secureAmountValue = 0;
                }
            }

            // Example: amount 50000 at 0.3‰ gives 15.0; amount 20000 at 0.1‰ gives 2.0, which is
            // raised to the minimum of 10; a zero amount keeps the fee at 0.
            double fee = secureAmountValue * (m_rate / 1000);
            if((fee < 10) && (fee > 0)){
                fee = 10;
            }
            // Rounds to two decimals: 15.456 → 1545.6 → 1546 → 15.46.
            double temp = Math.round(fee * 100);
            fee = temp/100;
            feeView.setText(String.valueOf(fee));
        }
    }

    /**
     * 根据保价重新计算保费，最低10元
     */
    @TextChange(R.id.amount_textview)
    void onAmountTextChanged(){

        // Applies the same fee rule as onPriceTextChanged but without the caps, and formats the
        // result to two decimals with String.format.
        if(!priceInput.getText().toString().equals("")){
            double secureAmountValue = Double.parseDouble(priceInput.getText().toString());
            double fee = secureAmountValue * (m_rate / 1000);
            if((fee < 10) && (fee > 0)){
                fee = 10;
            }
            String feeText = String.format("%.2f", fee);
            feeView.setText(feeText);
        }
    }

    /**
     * 当保费改变时修改支付金额
     */
    @TextChange(R.id.fee_textview)
    void onFeeTextChanged(){

        // Pay amount is fee × (1 − discountRate); e.g. a fee of 15 with discountRate 0.2 gives
        // 12.00. An empty fee counts as 0.
        String feeString = feeView.getText().toString();
        if(feeString.equals("")){
            feeString = "0";
        }
        double fee = Double.valueOf(feeString);
        double payAmount = fee - fee * discountRate;
        String payAmountText = String.format("%.2f", payAmount);
        payAmountView.setText(payAmountText);
    }

    @Override
    @AfterViews
    @SuppressLint("ResourceAsColor")
	protected void init(){
        // Kind 2 applies when the caller passes none.
        insuranceType = getIntent().getIntExtra("insuranceType", 2);
        setTitleByType(insuranceType);
        setImageIcon(insuranceType);
        // The fee is struck through so that the discounted pay amount reads as the price.
        feeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        auth = readProduct();
        tipView.setVisibility(View.GONE);
        tipView.setText("");
        tipView.setBackgroundResource(R.drawable.icon_secure_baodanjilv);
        // Both loads run in the background, so discountRate and list are filled later, not before
        // the lines below.
        loadDiscount();
        loadInsuranceTypes();

        setDefaultType();

        //判断基本险还是综合险
        secureType.put("基本险", 1);
        secureType.put("综合险", 2);
        secureType.put("短程险", 1);

        // A caller that already holds goods data passes it in, and the goods form opens straight
        // away with that data.
        tempGoods = (TempGoodsEntity)getIntent().getSerializableExtra("tempGoods");
        if(tempGoods != null && !tempGoods.equals("")){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("tempGoods", tempGoods);
            intent.putExtras(bundle);
            intent.setClass(this, GetClassUtil.get(AddGoodsActivity.class));
            startActivityForResult(intent, 1000);
        }

        // Limits what may be typed into the price field.
        InputFilter[] filter={new InsuranceInputFilter()};
        priceInput.setFilters(filter);
    }

    @Click(R.id.notice_textview)
    void onNoticeClick(){
        openNotice(insuranceType);
    }

    @Click(R.id.notice_terms)
    void onTermsClick(){
        Intent intent = new Intent();
        switch (insuranceType){
            case 2:
                intent.putExtra("viewType", 20);
                break;
            case 3:
                intent.putExtra("viewType", 21);
                break;
            case 4:
                intent.putExtra("viewType", 18);
                break;
        }
        intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

    /**
     * Keeps the default 0 unless the service returns a positive discount.
     */
    @Background
    void loadDiscount(){
        double discount = insuranceService.insuranceDiscount(RequestHttpUtil.insuranceDiscount);
        if(discount > 0){

            discountRate = discount;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the goods form's reply (request 1000, result 1001). It swaps the first
        // panel for the summary panel and copies goods, route, place ids and start date into
        // fields used by the purchase.
        if (requestCode == 1000 && resultCode == 1001) {
            firstPanel.setVisibility(View.GONE);
            secondPanel.setVisibility(View.VISIBLE);
            tempGoods = (TempGoodsEntity)data.getSerializableExtra("tempGoods");
            orderIdView.setText(tempGoods.orderid);
            startTimeView.setText(tempGoods.start_time);
            startPlace = tempGoods.startPlace;
            endPlace = tempGoods.endPlace;
            routeView.setText(startPlace + "-" + endPlace);

            startPlaceIdValue = tempGoods.startPlaceId;
            endPlaceIdValue = tempGoods.endPlaceId;

            carNumberView.setText(tempGoods.carNumber);
            goodsNameView.setText(tempGoods.goodsName);
            goodsCount = tempGoods.goodsCount;
            goodsUnit = tempGoods.goodsUnit;
            goodsWeightView.setText(goodsCount + goodsUnit);
            // Setting goodsType unlocks buying and the coverage choice, and updateRate below
            // matches the rate by it.
            goodsType = tempGoods.goodsType;

            date = tempGoods.date;

            updateRate();
        }
    }

    /**
     * Restores the login response stored as a Base64, Java-serialized object under key auth in
     * preferences named base64. It returns null when nothing is stored or when decoding or
     * deserializing fails, because the errors are only printed.
     */
    public BaseLoginResponse readProduct() {
        BaseLoginResponse base = null;
        SharedPreferences sp = getSharedPreferences("base64", MODE_PRIVATE);

        String productBase64 = sp.getString("auth", "");

        if (productBase64 != "") {
            byte[] base64Bytes = Base64.decodeBase64(productBase64.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(bais);
                try {
                    base = (BaseLoginResponse) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return base;
    }
}
