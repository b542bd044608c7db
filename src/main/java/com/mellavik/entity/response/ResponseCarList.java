/*
 * Response carrying a list of CarDetail as Data; the getter hands back the stored list itself.
 */
package com.mellavik.entity.response;

import com.mellavik.entity.car.CarDetail;

import java.util.List;

public class ResponseCarList extends BaseResponse {
    private List<CarDetail> Data;

    public List<CarDetail> getData() {
        return Data;
    }

    public void setData(List<CarDetail> data) {
        Data = data;
    }

}
