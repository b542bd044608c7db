/*
 * Wraps four POST calls to an insurance backend. Two of them submit a policy and two fetch a page
 * of policies. Each method turns its argument into a parameter map with ConvertUtil.getMap, posts
 * it to the caller's url and reads the state with FromJsonUtils.checkState. The submit methods
 * hand that state back, and the list methods parse the body only when the state equals "2".
 */
package com.mellavik.service.insuranceService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ParseJson;
import com.mellavik.entity.insurance.carSecure.ResponseTruckSecure;
import com.mellavik.entity.insurance.carSecure.ResponseTruckSecureList;
import com.mellavik.entity.insurance.carSecure.TruckSecure;
import com.mellavik.entity.insurance.homeSecure.HomeSecure;
import com.mellavik.entity.insurance.homeSecure.ResponseHomeSecure;
import com.mellavik.entity.insurance.homeSecure.ResponseHomeSecureList;
import com.mellavik.entity.page.BasePage;

import java.util.List;
import java.util.Map;

/**
 * 卡车保险 接口
 */
public class CarInsuranceService {

    /**
     * 投保卡车保险
     */
    public String buyTruckSecure(String url,TruckSecure truckSecure){
        Map<String,Object> params= ConvertUtil.getMap(truckSecure);
        String json= HttpUtils.doPost(url,params);
        String state= FromJsonUtils.checkState(json);
        return  state;
    }

    /**
     * 卡车保险-列表
     */
    public List<ResponseTruckSecure> buyTruckSecureList(String url, BasePage basePage){
        Map<String,Object> params= ConvertUtil.getMap(basePage);
        String json= HttpUtils.doPost(url,params);
        // Only state "2" leads to parsing. Any other state, or a null parse result, ends in a null
        // return, so callers must check for null rather than an empty list.
        if(FromJsonUtils.checkState(json).equals("2")){
            ResponseTruckSecureList list= ParseJson.parseJson(json,ResponseTruckSecureList.class);
            if(list!=null){
                return list.Data;
            }
        }
        return null;
    }


    /**
     * 车辆保险-投保
     */
    public String buyCarSecure(String url, HomeSecure carSecure){
        // The vehicle policy is sent as a HomeSecure object and goes through the same map
        // conversion as the truck policy.
        Map<String,Object> params= ConvertUtil.getMap(carSecure);
        String json= HttpUtils.doPost(url,params);
        String state= FromJsonUtils.checkState(json);
        return  state;
    }

    /**
     * 车辆保险-列表
     */
    public List<ResponseHomeSecure> buyCarSecureList(String url, BasePage basePage){
        Map<String,Object> params= ConvertUtil.getMap(basePage);
        String json= HttpUtils.doPost(url,params);
        // Same flow as buyTruckSecureList, but the body is read as ResponseHomeSecureList.
        if(FromJsonUtils.checkState(json).equals("2")){
            ResponseHomeSecureList list= ParseJson.parseJson(json,ResponseHomeSecureList.class);
            if(list!=null){
                return list.Data;
            }
        }
        return null;
    }

}
