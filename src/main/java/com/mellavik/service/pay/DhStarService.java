/*
 * Sends a payment password as a form body. It returns the reply's message text on state "2", or
 * the state text otherwise.
 */
package com.mellavik.service.pay;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DhStarService {
    public String getDhStarResult(String passwrod,String url){
        String pass;
        try {
            // The value is URL-encoded under the key printpayword. UTF-8 is always supported by
            // Java, so the catch only turns the checked exception into an unchecked one.
            pass="printpayword="+URLEncoder.encode(passwrod,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String json= HttpUtils.doPost(url,pass);
        String msg=FromJsonUtils.checkState(json);
        if(msg.equals("2")){
            FromJsonUtils<String> fromJsonUtils=new FromJsonUtils<String>(String.class,json);
            ResponseResult<String> responseResult=fromJsonUtils.fromJson();
            // Reads getMsg, not getData as the other payment services do.
            msg=responseResult.getMsg();
        }
        return msg;
    }
}
