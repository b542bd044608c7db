/*
 * Carries the IsPriceBackShipment flag as a String rather than a boolean, so callers compare its
 * text; ResponseIsPriceBackShipmentCommon nests it as Data.
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseIsPriceBackShipment extends BaseResponse {
    private String IsPriceBackShipment;

    public String getIsPriceBackShipment() {
        return IsPriceBackShipment;
    }

    public void setIsPriceBackShipment(String isPriceBackShipment) {
        IsPriceBackShipment = isPriceBackShipment;
    }
}
