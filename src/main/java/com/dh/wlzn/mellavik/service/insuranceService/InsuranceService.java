/*
 * Wraps insurance purchase, discount, record and type lookups over HTTP, as an AndroidAnnotations
 * bean whose root Context is injected into context. Each method sends a request, reads the state
 * code and parses the payload when it is "2". On any other state it passes the state string to
 * showToast, which the InsuranceService_ subclass runs on the UI thread. Depending on the method,
 * failure comes back as a non-"2" state string, 0 or null.
 */
package com.dh.wlzn.mellavik.service.insuranceService;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.insurance.DiscountInsruance;
import com.dh.wlzn.mellavik.entity.insurance.Insurance;
import com.dh.wlzn.mellavik.entity.insurance.InsurancePage;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceResponse;
import com.dh.wlzn.mellavik.entity.insurance.InsuranceType;
import com.dh.wlzn.mellavik.entity.insurance.ResponseInsurance;
import com.dh.wlzn.mellavik.entity.insurance.ResponseInsuranceType;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class InsuranceService {
    /**
     * InsuranceService_.init_ sets this from the Context given to getInstance_ or rebind, and
     * showToast needs it.
     */
    @RootContext
    Context context;
    /**
     * 购买保险
     * @param insurance
     * @param url
     * @return
     */
    public String buyInsurance(Insurance insurance, String url) {
        String result = HttpUtils
                .doPost(url, ConvertUtil.getMap(insurance));
        String state = FromJsonUtils.checkState(result);
        // A state other than "2" goes to showToast and is returned unchanged. On success the
        // literal "2" is returned, so the result always equals state and callers compare it with
        // "2".
        if (!state.equals("2")) {
            showToast(state);
            return state;
        } else {

            return "2";
        }

    }

    /**
     * 车险返现
     * @param url
     * @return
     */
    public double insuranceDiscount(String url) {
        // Stays 0 when the state is not "2", so a result of 0 cannot be told apart from a real
        // rate of 0.
        double discount = 0;
        // This call uses GET with no body, so any query must already be part of url.
        String result = HttpUtils.doGet(url);
        String state=FromJsonUtils.checkState(result);
       if(state.equals("2")){
           FromJsonUtils<DiscountInsruance> fromJsonUtils = new FromJsonUtils<DiscountInsruance>(DiscountInsruance.class, result);
           DiscountInsruance insruance=fromJsonUtils.fromJson().getData();
           discount=insruance.DiscountRate;
       }else{
           showToast(state);
       }
       return discount;
    }
    /**
     * 车险记录
     * @param insurancePage
     * @param url
     * @return
     */
    public List<InsuranceResponse> insuranceList(InsurancePage insurancePage, String url) {
        // Stays null when the state is not "2", so callers must check for null.
        List<InsuranceResponse> list = null;
        String result = HttpUtils.doPost(url, ConvertUtil.getMap(insurancePage));
        String state = FromJsonUtils.checkState(result);
        if (state.equals("2")) {
           ResponseInsurance responseInsurance=new FromJsonUtils<ResponseInsurance>(ResponseInsurance.class, result).fromJson().getData();
            list=responseInsurance.getListData();
        } else {
            showToast(state);
        }
        return list;
    }

    /**
     * 获得险种
     * @return
     */
    public List<InsuranceType> insuranceType(String url, int secure) {
        List<InsuranceType> list = null;
        // The kind goes as one key=value string rather than a map; for secure = 1 the body is
        // secureInsuranceKind=1.
        String param = "secureInsuranceKind=" + secure;
        String result = HttpUtils.doPost(url, param);
        String state = FromJsonUtils.checkState(result);
        if (state.equals("2")) {
            ResponseInsuranceType responseInsuranceType = (ResponseInsuranceType) ParseJson.parseJson(result, ResponseInsuranceType.class);
            // If the parse returns null, list stays null and showToast is not called, so this
            // failure is silent.
            if (responseInsuranceType != null) {
                list = responseInsuranceType.getData();
            }
        } else {
            showToast(state);
        }
        return list;
    }
    @UiThread
    void showToast(String str) {
        T.show(context, str, 3);
    }
}
