/*
 * Carries the IsReceiptPrice flag as a String, not a boolean, so callers compare its text;
 * ResponseIsReceiptPriceCommon nests it as Data.
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseIsReceiptPrice extends BaseResponse {
    private String IsReceiptPrice;

    public String getIsReceiptPrice() {
        return IsReceiptPrice;
    }

    public void setIsReceiptPrice(String isReceiptPrice) {
        IsReceiptPrice = isReceiptPrice;
    }
}
