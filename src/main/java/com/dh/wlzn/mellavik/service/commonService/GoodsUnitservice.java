/*
 * Both lists come from one path: getUnitList GETs a URL and, on state "2", parses the reply's Data
 * into Goodsunit items. getGoodsTypeList is the same call with the goods-kind URL.
 */
package com.dh.wlzn.mellavik.service.commonService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.common.Goodsunit;

import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Goods units and goods kinds. Each list is null when the reply is not a success.
 */
@EBean
public class GoodsUnitservice {

    static class ResponseGoodsunit {
        /**
         * Matched by field name, so only the reply's Data array is read.
         */
        List<Goodsunit> Data;
    }

    public List<Goodsunit> getUnitList(String url) {
        String json = HttpUtils.doGet(url);
        if (FromJsonUtils.checkState(json).equals("2")) {
            ResponseGoodsunit response = ParseJson.parseJson(json, ResponseGoodsunit.class);
            // A success reply without Data also returns null here.
            return response.Data;
        }
        return null;
    }

    public List<Goodsunit> getGoodsTypeList() {
        return getUnitList(RequestHttpUtil.goodsKindList);
    }
}
