/*
 * Posts form-encoded bodies to create and confirm receipts. Each method returns the state from
 * FromJsonUtils.checkState unchanged, where "2" means success. Both methods build the body string
 * by hand, and createReceipt passes each of its values through encodeParam.
 */
package com.mellavik.service.receipt;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;

import org.androidannotations.annotations.EBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@EBean
public class ReceiptService {

    /** 返回"2"：生成回执单成功。 否则返回原因 */
    public  String createReceipt(String url,String contractId,String trackingNumber,String expressCompanyName){
        String msg="";
        // Form body built from URL-encoded values, in this key order. The contract id goes under
        // the key "ContactId".
        String params=
                "ContactId="+encodeParam(contractId)+
                "&TrackingNumber="+encodeParam(trackingNumber)+
                "&ExpressCompanyName="+encodeParam(expressCompanyName);
        String json= HttpUtils.doPost(url,params);
        msg= FromJsonUtils.checkState(json);
        return  msg;
    }

    /** 返回"2"：确认单据成功。否则返回原因。 */
    public  String confirmReceipt(String url,String shipId){
        String msg="";
        String params="ShipId="+shipId;
        String json= HttpUtils.doPost(url,params);
        msg=FromJsonUtils.checkState(json);
        return msg;
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding, so a missing field
     * is sent as that word instead of throwing. The catch only wraps the checked exception, since
     * UTF-8 is always available.
     */
    private static String encodeParam(String value){
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
