/*
 * Collects the details for an insurance purchase and returns them to the calling screen. The user
 * picks a goods type from a list fetched in the background, then enters the insured amount, the
 * insured person and a phone number. The screen shows the per-mille rate and the premium computed
 * from it. Picking a type writes its name into typeText, and that text-change handler finds the
 * matching entry to set m_rate. Each price edit then recomputes the premium from m_rate. An
 * incoming "model" extra pre-fills the form, and its type id and name are reused on submit when no
 * new type is picked.
 */
package com.dh.wlzn.mellavik.activity.newInsurance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypePopWin;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.ContractinsuranceModel;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceType;
import com.dh.wlzn.mellavik.service.insuranceService.InsuranceService;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_insurancecontract)
public class InsuranceContractActivity extends BaseActivity {

    @ViewById
    LinearLayout goodsTypeLayout;

    @ViewById
    TextView typeText;

    @ViewById
    TextView rateText;

    @ViewById
    TextView premiumText;

    @ViewById
    TextView agreementText;

    @ViewById
    TextView claimProcessText;

    @ViewById
    EditText priceEdit;

    @ViewById
    EditText insurerEdit;

    @ViewById
    EditText phoneEdit;

    @ViewById
    CheckBox readCheckBox;

    @Bean
    InsuranceService insuranceService;

    /**
     * Created in init and filled only on a successful submit, so each submit returns a new object
     * rather than the caller's "model".
     */
    ContractinsuranceModel contractModel;
    /**
     * Per-mille rate. It comes from the incoming model or from the matched type, and stays 0 until
     * one of these sets it.
     */
    private double m_rate;
    /**
     * Stays null until loadInsuranceTypes returns, so onGoodsTypeChanged does nothing before the
     * list has been fetched once.
     */
    private List<InsuranceType> list;
    /**
     * The last type matched by name. On submit it takes precedence over conModel.
     */
    private InsuranceType m_insuranceType;
    private ContractinsuranceModel conModel;

    @UiThread
    void showTypePopup(List<InsuranceType> list) {
        // The callback only sets the type name. The resulting text change runs onGoodsTypeChanged,
        // which resolves the entry and the rate from list.
        GoodsTypePopWin goodstype = new GoodsTypePopWin(1, list,
                InsuranceContractActivity.this,
                new GoodsTypePopWin.OnCustomDialogListener() {
                    @Override
                    public void back(InsuranceType obj) {
                        typeText.setText(obj.getSecureName());
                    }
                });
        goodstype.showAsDropDown(title);
    }

    @Click(R.id.insurancegood_type)
    void onGoodsTypeClick() {
        loadInsuranceTypes();
    }

    /**
     * Checks run in a fixed order: agreement box, price, insured person, phone. The first failure
     * shows a toast and stops. Fields are only tested for being empty.
     */
    @Click(R.id.buy_insurance)
    void onSubmitClick() {

        String price = priceEdit.getText().toString();
        String insurance = insurerEdit.getText().toString();
        String telephone = phoneEdit.getText().toString();

        boolean isRead = readCheckBox.isChecked();
        if (!isRead) {
            T.show(getApplicationContext(), getString(R.string.user_xieyi_notice), 2);
        } else if (price.equals("")) {
            T.show(getApplicationContext(), "请填写保险金额", 2);
        } else if (insurance.equals("")) {
            T.show(getApplicationContext(), "请填写被保险人", 2);
        } else if (telephone.equals("")) {
            T.show(getApplicationContext(), "请填写电话号码", 2);
        } else {

            if (m_insuranceType != null) {
                contractModel.SecureId = m_insuranceType.SecureId;
                contractModel.insuranceGoodtype = m_insuranceType
                        .getSecureName();
            }

            // With no picked type and no incoming model, SecureId and insuranceGoodtype keep the
            // defaults of a new ContractinsuranceModel.
            if (m_insuranceType == null && conModel != null) {
                contractModel.SecureId = conModel.SecureId;
                contractModel.insuranceGoodtype = conModel.insuranceGoodtype;
            }

            contractModel.Price = price;
            contractModel.FavoreeName = insurance;
            contractModel.FavoreePhone = telephone;
            // The premium is copied from the displayed text, so it is whatever onPriceChanged last
            // wrote.
            contractModel.afterPrice = premiumText.getText().toString();
            contractModel.Ratemsg = m_rate;

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cModel", contractModel);
            intent.putExtras(bundle);
            // The caller reads the model under "cModel" when the result code is 1003.
            setResult(1003, intent);
            finish();
        }
    }

    /**
     * Runs on every change of the type text, including the pre-fill in init. An entry must match
     * the name and have secure type code 2. If several match, the last one wins.
     */
    @TextChange(R.id.type)
    void onGoodsTypeChanged() {

        String goodsType = typeText.getText().toString();

        if (list != null) {
            for (InsuranceType insuranceType : list) {
                if (insuranceType.getSecureName().equals(goodsType)
                        && Integer.parseInt(insuranceType.getSecureTypes()) == 2) {
                    m_insuranceType = insuranceType;
                }
            }

            m_rate = Double.parseDouble(m_insuranceType.getSecureRate());
            rateText.setText(m_rate + "‰");
        }
    }


    /**
     * Runs on every price edit. If no type has been chosen yet, the typed price is cleared instead
     * of priced. Unparseable text counts as 0.
     */
    @TextChange(R.id.insurance_price)
    void onPriceChanged() {

        String price = priceEdit.getText().toString();

        if (typeText.getText().equals("")) {
            T.show(getApplicationContext(), "请先选择货物类型", 2);
            priceEdit.getText().clear();
        } else {
            double d_amount = 0;
            if (!price.equals("")) {
                try {
                    d_amount = Double.parseDouble(price.toString());
                } catch (NumberFormatException e) {
                    d_amount = 0;
                }
            }
            // Amounts above 2,000,000 clear the field and price as zero.
            if (d_amount > 2000000) {
                T.show(getApplicationContext(), getString(R.string.insurance_longRisk_notice), 2);
                priceEdit.setText("");
                d_amount = 0;
            }
            //保费按千分比计算，最低为10
            double result = d_amount * (m_rate / 1000);

            // With a rate of 0.5, a price of 10000 gives 5, which is raised to 10. A price of
            // 50000 gives 25, which is kept. Zero stays 0, so an empty field shows 0.0.
            if (result < 10 && result > 0) {
                result = 10;
            }
            // Rounds to two decimals: 12.345 becomes 1234.5, which rounds to 1235 and gives 12.35.
            result = Math.round(result * 100) / 100.0;
            premiumText.setText(String.valueOf(result));
        }
    }

    @Background
    void loadInsuranceTypes() {
        //获取所有保险类型
        list = insuranceService.insuranceType(RequestHttpUtil.insuranceType, 1);
        showTypePopup(list);
    }

    @Click(R.id.tv_claim_process)
    void onClaimProcessClick() {
        Intent intent = new Intent();
        // viewType 17 selects which page WebViewActivity shows; the agreement link below uses 15.
        intent.putExtra("viewType", 17);
        intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

    @Click(R.id.tv_xieyi)
    void  onAgreementClick(){
        Intent intent = new Intent();
        intent.putExtra("viewType", 15);
        intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
        startActivity(intent);
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("保险信息");

        conModel = (ContractinsuranceModel) getIntent().getSerializableExtra("model");
        if (conModel != null) {
            typeText.setText(conModel.insuranceGoodtype);
            m_rate = conModel.Ratemsg;
            priceEdit.setText(conModel.Price);
            insurerEdit.setText(conModel.FavoreeName);
            phoneEdit.setText(conModel.FavoreePhone);
            rateText.setText(m_rate + "‰");
        }
        contractModel = new ContractinsuranceModel();
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }
}
