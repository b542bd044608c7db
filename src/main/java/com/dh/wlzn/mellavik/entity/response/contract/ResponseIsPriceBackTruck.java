/*
 * Carries the IsPriceBackTruck flag as a String rather than a boolean, so callers compare its
 * text; ResponseIsPriceBackTruckCommon nests it as Data.
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseIsPriceBackTruck extends BaseResponse {
    private String IsPriceBackTruck;

    public String getIsPriceBackTruck() {
        return IsPriceBackTruck;
    }

    public void setIsPriceBackTruck(String isPriceBackTruck) {
        IsPriceBackTruck = isPriceBackTruck;
    }
}
