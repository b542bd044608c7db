/*
 * Turns a server JSON reply into one string. Each method parses the reply with ParseJson into its
 * own response type. When the status equals "2" it returns one field from the data part; otherwise
 * it returns the message field. The four methods differ only in the response type and the field
 * they read. None keeps state, so subclasses such as CarService can call them in any order.
 */
package com.dh.wlzn.mellavik.service;

import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.response.Common;
import com.dh.wlzn.mellavik.entity.response.contract.ResponseActiveCommon;
import com.dh.wlzn.mellavik.entity.response.contract.ResponseIdCommon;
import com.dh.wlzn.mellavik.entity.response.contract.ResponseIsReceiptPriceCommon;

public class BaseService {


    /**
     * 对返回值中 active 的解析
     */
    public String commonActiveResult(String result) {
        ResponseActiveCommon responseActiveCommon = ParseJson.parseJson(result, ResponseActiveCommon.class);
        // The status is compared as the string "2"; any other value, for example "1", goes to the
        // message branch.
        if (responseActiveCommon.getStatus().equals("2")) {
            // Success data and error message share the String return type, so a caller cannot tell
            // them apart by type alone.
            return responseActiveCommon.getData().getActive();
        } else {
            return responseActiveCommon.getMsg();
        }
    }

    /**
     * 对返回值中 id 的解析
     */
    public String commonIdResult(String result) {
        ResponseIdCommon responseIdCommon = ParseJson.parseJson(result, ResponseIdCommon.class);
        if (responseIdCommon.getStatus().equals("2")) {
            return responseIdCommon.getData().getId();
        } else {
            return responseIdCommon.getMsg();
        }
    }

    /**
     * 对返回值中 isReceiptPrice 的解析
     */
   public String commonIsReceiptPriceResult(String result){
       ResponseIsReceiptPriceCommon responseIsReceiptPriceCommon = ParseJson.parseJson(result,ResponseIsReceiptPriceCommon.class);
       if (responseIsReceiptPriceCommon.getStatus().equals("2")){
           return responseIsReceiptPriceCommon.getData().getIsReceiptPrice();
       }
       else {
           return responseIsReceiptPriceCommon.getMsg();
       }
   }
    /**
     * 对返回结果进行解析
     * @param result  服务器返回 string
     */
    public String commonResult(String result) {
        Common common = ParseJson.parseJson(result, Common.class);
        if (common.getStatus().equals("2")) {
            // Common exposes data as a String, so it is returned directly with no further field
            // lookup.
            return common.getData();
        } else {
            return common.getMsg();
        }
    }
}
