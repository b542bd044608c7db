/*
 * Handles truck insurance purchase, policy list and payment-result calls as an AndroidAnnotations
 * bean with no injected fields. Each call maps its argument with ConvertUtil.getMap, posts it to
 * the given URL and reads the state code. The purchase and payment calls return that state string,
 * and the list call decodes the payload with FromJsonUtils only on "2".
 */
package com.dh.wlzn.mellavik.service.insuranceService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.ResponseTruckSecureList;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckSecure;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckSecurePay;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckinsurancelistPage;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class NewInsuranceService {



    /*购买货车险的接口*/
    public String buyTruckSecure(String url, TruckSecure secure){
        String result =  HttpUtils.doPost(url, ConvertUtil.getMap(secure));
        return FromJsonUtils.checkState(result);
    }

    /*获得货车险列表的接口*/
    public List<ResponseTruckSecure> truckSecureList(String url, TruckinsurancelistPage insurancelistPage){
        // Returned as null for any state other than "2"; nothing is reported to the user here.
        List<ResponseTruckSecure> list = null;
        String result =  HttpUtils.doPost(url, ConvertUtil.getMap(insurancelistPage));
        String stateCode = FromJsonUtils.checkState(result);
        if (stateCode.equals("2")) {
            ResponseTruckSecureList secureList = (ResponseTruckSecureList) new FromJsonUtils(ResponseTruckSecureList.class, result).fromJson().getData();
            list = secureList.ListData;
        }
        return list;
    }
    /**
     * 获得车险支付结果
     * @param url
     * @param pay
     * @return
     */
    public String  truckSecurePay(String url, TruckSecurePay pay){
        // Only the state code is returned; any other body the endpoint sends is not parsed.
        String result =  HttpUtils.doPost(url, ConvertUtil.getMap(pay));
        return FromJsonUtils.checkState(result);
    }
}
