/*
 * Nests a ResponseIsPriceBackTruck as Data, so the flag sits two levels down: wrapper, then
 * getData(), then getIsPriceBackTruck().
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseIsPriceBackTruckCommon extends BaseResponse {
    private ResponseIsPriceBackTruck Data;

    public ResponseIsPriceBackTruck getData() {
        return Data;
    }

    public void setData(ResponseIsPriceBackTruck data) {
        Data = data;
    }

}
