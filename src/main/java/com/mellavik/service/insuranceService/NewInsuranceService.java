/*
 * Calls the newer truck insurance endpoints to submit a policy, list policies by page and pay for
 * one. Each method turns its argument into a parameter map with ConvertUtil.getMap, POSTs it to
 * the caller's url and checks the state with FromJsonUtils.checkState. The submit and pay methods
 * return that state, where "2" means success. The list method parses the body into a
 * ResponseResult only on "2". No messages are shown here, so callers decide how to report a failed
 * state.
 */
package com.mellavik.service.insuranceService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.entity.insurance.newInsurance.ResponseTruckSecure;
import com.mellavik.entity.insurance.newInsurance.ResponseTruckSecureList;
import com.mellavik.entity.insurance.newInsurance.TruckSecure;
import com.mellavik.entity.insurance.newInsurance.TruckSecurePay;
import com.mellavik.entity.page.BasePage;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;

/**
 * 卡车保险 接口（新）
 */
@EBean
public class NewInsuranceService {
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
    public List<ResponseTruckSecure> truckSecureList(String url, BasePage basePage){
        // Stays null when the state is not "2". On success it takes ListData from the parsed
        // wrapper's data.
        List<ResponseTruckSecure> listData=null;
        Map<String,Object> params= ConvertUtil.getMap(basePage);
        String json= HttpUtils.doPost(url,params);
        if(FromJsonUtils.checkState(json).equals("2")){
            FromJsonUtils<ResponseTruckSecureList> response= new FromJsonUtils<ResponseTruckSecureList>(ResponseTruckSecureList.class,json);
            ResponseResult<ResponseTruckSecureList> responseTruckSecureListResponseResult=response.fromJson();
            listData=    responseTruckSecureListResponseResult.getData().ListData;

        }
        return listData;
    }

    /**
     * 卡车保险-支付
     * @return  2为成功，其他为失败
     */

    public String truckSecurePay(String url, TruckSecurePay securePay){
        Map<String,Object> map=ConvertUtil.getMap(securePay);
        String json=HttpUtils.doPost(url,map);
        String code= FromJsonUtils.checkState(json);
        return code;
    }

}
