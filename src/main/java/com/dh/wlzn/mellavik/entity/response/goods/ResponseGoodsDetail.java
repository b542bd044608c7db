/*
 * Carries one GoodsInfo as Data alongside BaseResponse's own fields; ResponseGoodsList holds the
 * list form of the same payload.
 */
package com.dh.wlzn.mellavik.entity.response.goods;

import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseGoodsDetail extends BaseResponse {
    private GoodsInfo Data;

    public GoodsInfo getData() {
        return Data;
    }

    public void setData(GoodsInfo data) {
        Data = data;
    }

}
