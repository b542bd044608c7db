/*
 * Nests a ResponseIsReceiptPrice as Data, so the flag is read through
 * getData().getIsReceiptPrice() after a null check on Data.
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseIsReceiptPriceCommon extends BaseResponse {
    private ResponseIsReceiptPrice Data;

    public ResponseIsReceiptPrice getData() {
        return Data;
    }

    public void setData(ResponseIsReceiptPrice data) {
        Data = data;
    }

}
