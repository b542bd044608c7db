package com.mellavik.entity.response.goods;

import com.mellavik.entity.goods.GoodsInfo;
import com.mellavik.entity.response.BaseResponse;

import java.util.List;

public class ResponseGoodsList extends BaseResponse {
    /**
     * Data may be null rather than an empty list, so check before iterating.
     */
    private List<GoodsInfo> Data;

    public List<GoodsInfo> getData() {
        return Data;
    }

    public void setData(List<GoodsInfo> data) {
        Data = data;
    }
}
