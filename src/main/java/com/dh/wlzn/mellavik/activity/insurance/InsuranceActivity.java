/*
 * Runs the screen for buying road cargo insurance on a chosen shipment. Goods come back from a
 * separate goods-picking screen (request 1000, result 1001), which fills the detail views and sets
 * goodsTypeValue. The goods type and the chosen insurance kind in secureType together pick
 * selectedType and the per-mille rate from the list loaded in the background. Editing the amount
 * recomputes the fee, and a fee change recomputes the discounted fee. Buying checks the inputs,
 * asks for the pay password, builds an Insurance, sends it off the UI thread and reports the
 * result back on the UI thread.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

@EActivity(R.layout.activity_insurance)
public class InsuranceActivity extends BaseActivity {
    @ViewById
    TextView goodsNameView, goodsWeightView, feeView, rateView;
    @ViewById
    EditText priceInput, favoreeNameInput, favoreePhoneInput;
    @ViewById
    CheckBox agreeCheckBox;
    @ViewById
    TextView iconView,introView,discountedFeeView,labelView,tipView;
    @ViewById
    Button buyButton;

    @ViewById
    RelativeLayout typeLayout;

    /**
     * MD5 of the password typed into the pay-password dialog, set just before the purchase request
     * is built.
     */
    String paywordMd5;

    /**
     * Filled by loadInsuranceTypes on a background thread, so it stays null until that call
     * returns.
     */
    List<InsuranceType> insuranceTypes;
    /**
     * Entry matching the current goods type and insurance kind; it supplies the rate and the
     * secure name and code fields of the purchase.
     */
    InsuranceType selectedType;
    /**
     * Per-mille rate used for the fee: 0.1 means 0.1‰, so a fee is amount × rate / 1000.
     */
    double rate;

    double secureFee, secureAmount;
    String goodsName, goodsWeight, favoreeName, favoreePhone, shipmentId, carLicence;

    /**
     * Fraction taken off the fee when showing the discounted fee; stays 0 unless the server
     * returns a positive value.
     */
    double discount;

    /**
     * Shipment date copied from the picked goods and sent as the insurance start time.
     */
    String startTime;

    @Bean
    InsuranceService insuranceService;
    @ViewById
    LinearLayout selectLayout, detailLayout;

    /**
     * Transit route id from the picked goods, sent as TransitRouteId.
     */
    private int transferplaceId;

    @ViewById
    TextView typeView;
    @ViewById
    TextView extraView;

    // insurance kind name -> secure type code reported by the server
    Map<String, Integer> typeCodeMap = new HashMap<>();

    /**
     * Name of the insurance kind, taken from the part of the type label after "-", or "短程险" when
     * the label has no "-".
     */
    String secureType = null;
    /**
     * Place ids stay 0 until goods are picked in onActivityResult.
     */
    int startPlaceIdValue = 0;
    int endPlaceIdValue = 0;
    /**
     * An empty value means no goods are picked yet; type selection and buying refuse to go on
     * until it is set.
     */
    String goodsTypeValue = "";

    @Override
    @AfterViews
    @SuppressLint("ResourceAsColor")
    protected void init() {
        setTitle("公路险");
        // May be null when nothing is stored or the stored data cannot be read; see readProduct.
        loginResponse = readProduct();
        iconView.setVisibility(View.GONE);
        iconView.setText("");
        iconView.setBackgroundResource(R.drawable.icon_secure_baodanjilv);
        // Both loads run on background threads, so the updateRate call inside selectDefaultType
        // finds insuranceTypes still null and changes nothing; the rate is settled later, when
        // goods return in onActivityResult.
        loadDiscount();
        loadInsuranceTypes();
        selectDefaultType();
        typeCodeMap.put("基本险", 1);
        typeCodeMap.put("综合险", 2);
        typeCodeMap.put("短程险", 1);


        // A caller can pass goods in the intent; if so, the goods screen opens at once with them,
        // and its result arrives in onActivityResult like a manual pick.
        tempGoods = (TempGoodsEntity) getIntent().getSerializableExtra("tempGoods");

        if(tempGoods!=null&&!tempGoods.equals("")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("tempGoods", tempGoods);
            intent.putExtras(bundle);
            intent.setClass(this, GetClassUtil.get(AddGoodsActivity.class));
            startActivityForResult(intent, 1000);
        }

        // Restricts what can be typed into the insured amount; the fee handlers parse this text as
        // a double.
        InputFilter[] filters = {new InsuranceInputFilter()};
        priceInput.setFilters(filters);
    }

    /**
     * Sets the fixed label "全程险-综合险" and makes the type row unclickable. Because that label
     * contains "-", secureType becomes "综合险" and the full-route intro text is shown.
     */
    void selectDefaultType() {
        typeView.setText("全程险-综合险");
        typeLayout.setClickable(false);
        String s = typeView.getText().toString();
        if (s.indexOf("-") != -1) {
            String temp = s.split("-")[1];
            secureType = temp;
            introView.setText("全程险简要介绍");
        } else {
            secureType = "短程险";
            introView.setText("短程险简要介绍");
        }
        updateRate();
    }

    @Click({R.id.buy_insurance, R.id.insuiance_type})
    void onClick2(View view) {
        switch (view.getId()) {
            case R.id.insuiance_type:
                if (goodsTypeValue.equals("")) {
                    T.show(getApplicationContext(), getString(R.string.goods_goodsName_notice), 3);
                } else {
                    // The dialog's callback receives the chosen label and splits secureType out of
                    // it the same way selectDefaultType does. It then calls updateRate so that the
                    // rate and selectedType follow the new kind.
                    SelectinsuranceType e = new SelectinsuranceType(this, new SelectinsuranceType.OnCustomDialogListener() {
                        @Override
                        public void back(String data) {
                            typeView.setText(data);
                            Log.e("险种-", data);
                            if (data.indexOf("-") != -1) {
                                String temp = data.split("-")[1];
                                secureType = temp;
                                introView.setText("全程险简要介绍");
                            } else {
                                secureType = "短程险";
                                introView.setText("短程险简要介绍");
                            }
                            updateRate();
                        }
                    }, 1);
                    e.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Window win = e.getWindow();
                    LayoutParams lp = e.getWindow().getAttributes();
                    // Stretches the type dialog to fill the screen; the password dialog below
                    // keeps its content height instead.
                    lp.width = LayoutParams.MATCH_PARENT;
                    lp.height = LayoutParams.MATCH_PARENT;
                    win.setAttributes(lp);
                    e.show();
                }
                break;
            case R.id.buy_insurance:
                // Checks run in order: goods, type label, amount, agreement box, then pay password
                // set. The first failing check shows its notice and stops.
                if (goodsTypeValue.equals("")) {
                    T.show(getApplicationContext(), getString(R.string.goods_goodsName_notice), 2);
                } else if (typeView.getText().equals("")) {
                    T.show(getApplicationContext(), getString(R.string.insurance_insuranceType_notice), 2);
                } else {
                    String insurancePrice = feeView.getText().toString();
                    String price = priceInput.getText().toString();
                    if (price.equals("")) {
                        T.show(getApplicationContext(), getString(R.string.insurance_inputInsurancePrice_notice), 2);
                    } else {
                        secureAmount = Double.parseDouble(price);
                        goodsName = goodsNameView.getText().toString();
                        goodsWeight = goodsWeightView.getText().toString();
                        favoreeName = favoreeNameInput.getText().toString();
                        favoreePhone = favoreePhoneInput.getText().toString();
                        // The undiscounted fee shown in feeView is what is sent as secureFee; the
                        // discounted figure is only passed to the password dialog.
                        secureFee = Double.parseDouble(insurancePrice);
                        if (!agreeCheckBox.isChecked()) {
                            T.show(getApplicationContext(), getString(R.string.user_xieyi_notice), 2);
                        } else {
                            shipmentId = orderIdView.getText().toString();

                            carLicence = carNumberView.getText().toString();

                            // Without a pay password set, the user is sent to set one instead of
                            // buying.
                            if (loginResponse.isPaywordSetted()) {
                                Paypassworddialog p = new Paypassworddialog(this, new Paypassworddialog.OnCustomDialogListener() {
                                    @Override
                                    public void back(String data) {
                                        // Only the MD5 hash of the typed password is stored and
                                        // sent.
                                        paywordMd5 = EncryptUtil.md5(data);
                                        if (selectedType == null) {
                                            T.show(getApplicationContext(), getString(R.string.insurance_insuranceType_notice), 2);
                                            return;
                                        }
                                        String secureRate = selectedType.getSecureRate();
                                        // When the type label is exactly "短程险", the rate sent is
                                        // fixed at "0.1" per mille, matching updateRate, whatever
                                        // the selected entry says.
                                        if (typeView.getText().equals("短程险")) {
                                            secureRate = "0.1";
                                        }

                                        Insurance insurance = new Insurance();
                                        insurance.setDeviceType(4);
                                        insurance.setStartTime(startTime);
                                        Log.i("time", "保险起运时间：" + startTime);
                                        insurance.setSecureRate(Double.parseDouble(secureRate));
                                        insurance.setSecureFee(secureFee);
                                        insurance.setSecureAmount(secureAmount);
                                        insurance.setStartPlaceId(startPlaceIdValue);
                                        insurance.setEndPlaceId(endPlaceIdValue);
                                        insurance.TransitRouteId = transferplaceId;
                                        insurance.setSecureName(selectedType.getSecureName());
                                        insurance.setSecureTypeName(selectedType.getSecureTypeName());
                                        insurance.setSecureTypeCode(selectedType.getSecureTypeCode());
                                        insurance.setGoodsName(goodsName);
                                        insurance.setSecureCode(selectedType.getSecureCode());
                                        insurance.setGoodsWeight(goodsWeight);
                                        insurance.setFavoreeName(favoreeName);
                                        insurance.setFavoreePhone(favoreePhone);
                                        insurance.setShipmentId(shipmentId);
                                        insurance.setCarLicence(carLicence);
                                        insurance.setPayword(paywordMd5);
                                        // Takes the contract id from tempGoods, which is filled by
                                        // the intent extra or by the goods screen's result.
                                        insurance.setContractId(String.valueOf(tempGoods.contractId));
                                        insurance.setSecureInsuranceKind(1);
                                        buyInsurance(insurance, RequestHttpUtil.insurance);
                                        // Blocks repeat taps while the request runs; showBuyResult
                                        // makes the button clickable again whatever the outcome.
                                        buyButton.setClickable(false);
                                    }
                                }, discountedFeeView.getText().toString());
                                p.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                Window window = p.getWindow();
                                LayoutParams layoutParams = p.getWindow().getAttributes();
                                layoutParams.width = LayoutParams.MATCH_PARENT;
                                layoutParams.height = LayoutParams.WRAP_CONTENT;
                                window.setAttributes(layoutParams);
                                p.show();
                            } else {
                                startActivity(new Intent(this, GetClassUtil.get(SetPaywordActivity.class)));
                            }
                        }
                    }
                }
                break;
        }

    }

    @Background
    void buyInsurance(Insurance insurance, String authorization) {
        String result = insuranceService.buyInsurance(insurance, authorization);
        showBuyResult(result);
    }

    @UiThread
    void showBuyResult(String result) {
        buyButton.setClickable(true);
        // The string "2" means success and opens the insurance records. One specific server
        // message sends the user to recharge the wallet. Any other text is shown as it is.
        if (result.equals("2")) {
            T.show(getApplicationContext(), "保险购买成功", 1);
            Intent intent = new Intent();
            intent.setClass(this, GetClassUtil.get(InsuranceRecordActivity.class));
            startActivity(intent);
        } else if (result.equals("钱包余额不足")) {
            startActivity(new Intent(this, GetClassUtil.get(RechargeActivity.class)));
        } else {
            T.show(getApplicationContext(), result, 2);
        }
    }


    @UiThread
    void updateInsuranceTypes(List<InsuranceType> data) {
        for (InsuranceType i : data) {
            String goodsName = goodsTypeValue;
            if (i.equals(goodsName)) {
                if (secureType.equals(i.getSecureTypes())) {
                    selectedType = i;
                }
            }
        }

    }

    /**
     * Picks selectedType as the last loaded entry whose secure name equals the goods type and
     * whose numeric getSecureTypes equals typeCodeMap's code for secureType. It does nothing until
     * both the type list and secureType exist.
     */
    private void updateRate() {
        if (insuranceTypes != null && secureType != null) {
            for (InsuranceType i : insuranceTypes) {
                if (i.getSecureName().equals(goodsTypeValue)) {
                    if (typeCodeMap.get(secureType) == Integer.parseInt(i.getSecureTypes())) {
                        selectedType = i;
                    }
                }
            }
        } else {
            return;
        }

        // rate is given per mille
        if (secureType.equals("短程险")) {
            // The short-route kind always uses 0.1‰, whatever entry was matched.
            rate = 0.1;
            rateView.setText("0.1‰");
        } else if (selectedType != null) {
            rate = Double.parseDouble(selectedType.getSecureRate());
            rateView.setText(rate + "‰");
        }
    }


    @Click(R.id.view_back)
    void onBackClick() {
        goBack();
        KeyBoardUtils.closeKeybord(priceInput, this);
    }


    @Click({R.id.view_addGoods, R.id.addGoods})
    void onAddGoodsClick() {
        Intent intent = new Intent();
        if (tempGoods != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("tempGoods", tempGoods);
            intent.putExtras(bundle);
        }
        intent.setClass(this, GetClassUtil.get(AddGoodsActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.insuranceRecord)
    void onRecordClick() {
        Intent intent = new Intent();
        intent.setClass(this, GetClassUtil.get(InsuranceRecordActivity.class));
        startActivity(intent);
    }

    @ViewById
    TextView startTimeView, routeView, carNumberView;
    @ViewById(R.id.orderid)
    TextView orderIdView;


    @Background
    void loadInsuranceTypes() {
        insuranceTypes = insuranceService.insuranceType(RequestHttpUtil.insuranceType, 1);
    }


    @TextChange(R.id.priceInput)
    void onPriceChanged() {
        if(typeView.getText().equals("")){
            T.show(getApplicationContext(), getString(R.string.insurance_insuranceType_notice), 2);
            priceInput.getText().clear();
        }else{
            double price;
            if (!priceInput.getText().toString().equals("")) {
                price = Double.parseDouble(priceInput.getText().toString());
            } else {
                price = 0;
            }

            if (typeView.getText().equals("短程险")) {
                // The upper limit is 300000 for the short-route kind and 2000000 otherwise. An
                // amount above it is cleared, which fires this handler again with an empty field,
                // so the fee ends up as 0.0.
                if (price > 300000) {
                    T.show(getApplicationContext(), getString(R.string.insurance_shortRisk_notice), 2);
                    priceInput.setText("");
                    price = 0;
                }
            } else {
                if (price > 2000000) {
                    T.show(getApplicationContext(), getString(R.string.insurance_longRisk_notice), 2);
                    priceInput.setText("");
                    price = 0;
                }
            }
            // fee = amount * per-mille rate, at least 10 when non-zero
            price = price * (rate / 1000);
            if (price < 10 && price > 0) {
                price = 10;
            }
            // Rounds to two decimals by scaling by 100, rounding to a long and scaling back.
            price = Math.round(price * 100d) / 100d;
            String fee = String.valueOf(price);
            feeView.setText(fee);
        }
    }

    @TextChange(R.id.insurancePrice)
    void onPriceIntChanged() {
        if (!priceInput.getText().toString().equals("")) {
            double price = Double.parseDouble(priceInput.getText().toString());
            String fee;
            double r = 0;
            r = price * (rate / 1000);
            if (r < 10 && r > 0) {
                r = 10;
            }
            fee = String.format("%.2f", r);
            feeView.setText(fee);
        }
    }

    @Background
    void loadDiscount() {
        double d = insuranceService.insuranceDiscount(RequestHttpUtil.insuranceDiscount);
        if (d > 0) {
            discount = d;
        }
    }


    @TextChange(R.id.feeView)
    void onFeeTextChanged() {
        double fee;
        String s = feeView.getText().toString();
        if(s.equals(""))
            s="0";
        fee = Double.valueOf(s);
        fee = fee - fee * discount;
        s = String.format("%.2f", fee);
        discountedFeeView.setText(s);
    }

    /**
     * Goods picked for this insurance; null until the intent or the goods screen provides it.
     */
    TempGoodsEntity tempGoods;
    //往来地点
    String startPlace;
    String endPlace;

    String goodsCount;
    String goodsUnit;

    @Click(R.id.info_introduce)
    void onIntroClick(){
        Intent intent = new Intent();
        String text = introView.getText().toString();
        if(text.indexOf("短程险")!=-1){
            intent.putExtra("viewType",14);
        }else{
            intent.putExtra("viewType",15);
        }

        intent.setClass(this,GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

    @Click(R.id.clause)
    void onClauseClick(){
        Intent intent = new Intent();
        intent.putExtra("viewType",17);
        intent.setClass(this,GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TempGoodsEntity g ;
        if (requestCode == 1000 && resultCode == 1001) {
            selectLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            g = (TempGoodsEntity) data.getSerializableExtra("tempGoods");
            tempGoods = g;
            orderIdView.setText(g.orderid);
            startTimeView.setText(g.start_time);
            startPlace = g.startPlace;
            endPlace = g.endPlace;
            routeView.setText(startPlace + "-" + endPlace);
            startPlaceIdValue = g.startPlaceId;
            endPlaceIdValue = g.endPlaceId;
            transferplaceId = g.TransitRouteId;
            carNumberView.setText(g.carNumber);
            goodsNameView.setText(g.goodsName);
            goodsCount = g.goodsCount;
            goodsUnit = g.goodsUnit;
            // Count and unit are joined without a space, so "20" and "t" show as "20t".
            goodsWeightView.setText(goodsCount + goodsUnit);
            goodsTypeValue = g.goodsType;
            startTime = g.date;
            // Runs again because goodsTypeValue just changed, and by now the insurance type list
            // has usually loaded.
            updateRate();
        }
    }

    BaseLoginResponse loginResponse;

    /**
     * Reads the login data saved under key "auth" in the "base64" preferences as Base64 text. It
     * decodes the bytes and deserializes them with Java object streams into a BaseLoginResponse.
     */
    public BaseLoginResponse readProduct() {
        SharedPreferences sp = this.getSharedPreferences("base64", MODE_PRIVATE);
        String productBase64 = sp.getString("auth", "");
        BaseLoginResponse product = null;
        //读取产品
        if (productBase64 != "") {
            //base64 to byte[]
            byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

            //byte[] 到 inputStream
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = null;
            // Any stream, corruption or missing-class error is only printed, and the method then
            // returns null.
            try {
                ois = new ObjectInputStream(bais);
                product = (BaseLoginResponse) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return product;
    }
}
