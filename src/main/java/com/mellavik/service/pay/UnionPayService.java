/*
 * Posts an Alipay object to the caller's url. It returns the reply's data string on state "2" and
 * the state text on any other state.
 */
package com.mellavik.service.pay;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.entity.pay.Alipay;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class UnionPayService {

    public String getUnionPayResult(Alipay alipay,String url){
        Map<String,Object> params= ConvertUtil.getMap(alipay);
        String json=HttpUtils.doPost(url,params);
        String msg=FromJsonUtils.checkState(json);
        // Same flow as AlipayService.getAlipayResult, so success also yields the data string
        // rather than "2".
        if(msg.equals("2")){
            FromJsonUtils<String> fromJsonUtils=new FromJsonUtils<String>(String.class,json);
            ResponseResult<String> responseResult=fromJsonUtils.fromJson();
            msg=responseResult.getData();
        }
        return msg;
    }
}
