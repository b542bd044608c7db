/*
 * Response carrying a single CarDetail as Data on top of BaseResponse's own fields.
 */
package com.mellavik.entity.response;

import com.mellavik.entity.car.CarDetail;

public class ResponseCarDetail extends BaseResponse {
    private CarDetail Data;

    public CarDetail getData() {
        return Data;
    }

    public void setData(CarDetail data) {
        Data = data;
    }

}
