/*
 * Wraps four insurance HTTP calls that each turn a request object into a map with
 * ConvertUtil.getMap, post it to a URL the caller supplies, and read the state code from the
 * response. The two buy methods return that state string directly. The two list methods parse the
 * full JSON with ParseJson only when the state is "2" and return its Data list, or null in every
 * other case. The class holds no fields, so calls share no state and may come in any order.
 */
package com.dh.wlzn.mellavik.service.insuranceService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.insurance.carSecure.ResponseTruckSecure;
import com.dh.wlzn.mellavik.entity.insurance.carSecure.ResponseTruckSecureList;
import com.dh.wlzn.mellavik.entity.insurance.carSecure.TruckSecure;
import com.dh.wlzn.mellavik.entity.insurance.homeSecure.HomeSecure;
import com.dh.wlzn.mellavik.entity.insurance.homeSecure.ResponseHomeSecure;
import com.dh.wlzn.mellavik.entity.insurance.homeSecure.ResponseHomeSecureList;
import com.dh.wlzn.mellavik.entity.page.BasePage;

import java.util.List;

/**
 * Each call posts through HttpUtils and reads the state code; "2" is the only code treated as
 * success here.
 */
public class CarInsuranceService {

    /*购买车险的接口*/
    public String buyCarSecure(String url,HomeSecure secure){
    	// Callers get only the state string; the rest of the response body is dropped.
    	String result =  HttpUtils.doPost(url, ConvertUtil.getMap(secure));
        return FromJsonUtils.checkState(result);
    }
    /*获得车险列表的接口*/
    public List<ResponseHomeSecure> buyCarSecureList(String url,BasePage page){
    	String result =  HttpUtils.doPost(url, ConvertUtil.getMap(page));
        String stateCode = FromJsonUtils.checkState(result);
        // If the parse yields null, the method falls through to the same null return as a non-"2"
        // state, so callers cannot tell the two apart.
        if (stateCode.equals("2")) {
            ResponseHomeSecureList responseHomeSecureList = (ResponseHomeSecureList) ParseJson.parseJson(result,ResponseHomeSecureList.class);
            if (responseHomeSecureList!=null) {
              return responseHomeSecureList.Data;
            }
        }
        return null;
    }
    /*购买货车险的接口*/
    public String buyTruckSecure(String url,TruckSecure secure){
    	String result =  HttpUtils.doPost(url, ConvertUtil.getMap(secure));
        return FromJsonUtils.checkState(result);
    }
    /*获得货车险列表的接口*/
    public List<ResponseTruckSecure> buyTruckSecureList(String url,BasePage page){
        String result =  HttpUtils.doPost(url, ConvertUtil.getMap(page));
        String stateCode = FromJsonUtils.checkState(result);
        // Same flow as buyCarSecureList, but the JSON is parsed into ResponseTruckSecureList.
        if (stateCode.equals("2")) {
            ResponseTruckSecureList responseTruckSecureList = (ResponseTruckSecureList) ParseJson.parseJson(result,ResponseTruckSecureList.class);
            if (responseTruckSecureList!=null) {
                return responseTruckSecureList.Data;
            }
        }
        return null;
    }
}
