/*
 * Calls insurance endpoints to buy a policy, read the discount rate, and list policies and policy
 * types. Whenever the state is not "2", the backend's state text is shown to the user. Each method
 * sends a request with HttpUtils, either a POST of a ConvertUtil map or a GET, and checks the
 * state with FromJsonUtils.checkState. Data is parsed only when the state is "2". showMsg depends
 * on the injected Context, so it must be bound before any call fails.
 */
package com.mellavik.service.insuranceService;

import android.content.Context;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ParseJson;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.T;
import com.mellavik.entity.insurance.DiscountInsruance;
import com.mellavik.entity.insurance.Insurance;
import com.mellavik.entity.insurance.InsuranceResponse;
import com.mellavik.entity.insurance.InsuranceType;
import com.mellavik.entity.insurance.ResponseInsurance;
import com.mellavik.entity.insurance.ResponseInsuranceType;
import com.mellavik.entity.page.BasePage;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class InsuranceService {

    /**
     * The subclass fills this in from the context it is built or rebound with. Only showMsg reads
     * it.
     */
    @RootContext
    Context context;

    /** 投保 （返回"2":投保成功。否则提示并返回原因） */
    public  String buyInsurance(Insurance insurance,String url){
        String msg="";
        Map<String,Object> params= ConvertUtil.getMap(insurance);
        String json= HttpUtils.doPost(url,params);
        // On success the returned value is "2". On failure the same state text is both shown and
        // returned, so callers compare the result against "2".
        msg=FromJsonUtils.checkState(json);
        if(msg.equals("2")){
            msg="2";
        }
        else{
            showMsg(msg);
        }

    return  msg;
    }

    /** 获取保险折扣率 */
    public  double  insuranceDiscount(String url){
        // Stays 0 when the state is not "2", so a zero result looks the same as a real zero rate,
        // apart from the shown message.
        double discount=0;
        String json=HttpUtils.doGet(url);
        String msg=FromJsonUtils.checkState(json);
        if(msg.equals("2")){
            FromJsonUtils<DiscountInsruance> fromJsonUtils=new FromJsonUtils<DiscountInsruance>(DiscountInsruance.class,json);
            ResponseResult<DiscountInsruance> discountInsruanceResponseResult=fromJsonUtils.fromJson();
            discount=discountInsruanceResponseResult.getData().DiscountRate;
        }
        else{
          showMsg(msg);
        }
        return  discount;
    }

    /** 获取保险列表 */
    public List<InsuranceResponse> insuranceList(BasePage basePage,String url){
        // Null unless the state is "2". On success the list comes from getListData of the parsed
        // ResponseInsurance.
        List<InsuranceResponse> data=null;
        Map<String,Object> params=ConvertUtil.getMap(basePage);
        String json= HttpUtils.doPost(url,params);
        String msg=FromJsonUtils.checkState(json);
        if(msg.equals("2")){
            FromJsonUtils<ResponseInsurance> fromJsonUtils=new FromJsonUtils<ResponseInsurance>(ResponseInsurance.class,json);
            ResponseResult<ResponseInsurance> responseInsuranceResult= fromJsonUtils.fromJson();
            data=responseInsuranceResult.getData().getListData();
        }
        else{
            showMsg(msg);
        }
        return  data;
    }

    /** 获取保险类型 */
    public  List<InsuranceType> insuranceType(String url){
        String  json= HttpUtils.doGet( url);
        List<InsuranceType> data=null;
        String msg=FromJsonUtils.checkState(json);
        if(msg.equals("2")){
            ResponseInsuranceType response= ParseJson.parseJson(json,ResponseInsuranceType.class);
             data=response.getData();
        }
        else{
               showMsg(msg);
        }
    return  data;
    }

    @UiThread
    void showMsg(String msg){
        T.show(context,msg, 3);
    }
}
