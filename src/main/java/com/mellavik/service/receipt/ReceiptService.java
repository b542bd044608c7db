package com.mellavik.service.receipt;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils_2;

import org.androidannotations.annotations.EBean;

@EBean
public class ReceiptService {

    /** 返回"2"：生成回执单成功。 否则返回原因 */
    public  String createReceipt(String url,String contractId,String trackingNumber,String expressCompanyName){
        String msg="";
        // Form body built by plain concatenation, in this key order. The contract id goes under
        // the key "ContactId".
        String params=
                "ContactId="+contractId+
                "&TrackingNumber="+trackingNumber+
                "&ExpressCompanyName="+expressCompanyName;
        String json= HttpUtils_2.doPost(url,params);
        msg= FromJsonUtils.checkState(json);
        return  msg;
    }

    /** 返回"2"：确认单据成功。否则返回原因。 */
    public  String confirmReceipt(String url,String shipId){
        String msg="";
        // Only the ship id is sent. The state code is returned as it is, "2" meaning confirmed.
        String params="ShipId="+shipId;
        String json= HttpUtils_2.doPost(url,params);
        msg=FromJsonUtils.checkState(json);
        return msg;
    }
}
