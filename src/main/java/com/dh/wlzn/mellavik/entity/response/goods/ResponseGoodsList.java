/*
 * Carries a List of GoodsInfo as Data; the getter returns the stored list itself, so changes made
 * by callers show through this object.
 */
package com.dh.wlzn.mellavik.entity.response.goods;

import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.response.BaseResponse;

import java.util.List;

public class ResponseGoodsList extends BaseResponse {
    private List<GoodsInfo> Data;

    public List<GoodsInfo> getData() {
        return Data;
    }

    public void setData(List<GoodsInfo> data) {
        Data = data;
    }
}
