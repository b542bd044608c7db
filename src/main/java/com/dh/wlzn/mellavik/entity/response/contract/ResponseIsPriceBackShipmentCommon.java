/*
 * Nests a ResponseIsPriceBackShipment as Data, so the flag sits two levels down: wrapper, then
 * getData(), then getIsPriceBackShipment().
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseIsPriceBackShipmentCommon extends BaseResponse {
    private ResponseIsPriceBackShipment Data;

    public ResponseIsPriceBackShipment getData() {
        return Data;
    }

    public void setData(ResponseIsPriceBackShipment data) {
        Data = data;
    }

}
