/*
 * Posts a bidding action built from HandleBiding and turns the checkState result into text the
 * caller can show.
 */
package com.dh.wlzn.mellavik.service.biddingService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.goods.bidding.HandleBiding;

import org.androidannotations.annotations.EBean;

@EBean
public class HandleBidingService {

    public String getPriceResult(HandleBiding biding, String url) {

        String result = HttpUtils.doPost(url, ConvertUtil.getMap(biding));
        String results = FromJsonUtils.checkState(result);
        // Only "2" is replaced, by the fixed text "操作成功". Any other result, for example "1", is
        // returned as is.
        if (results.equals("2")) {

            return "操作成功";
        } else {
            return results;
        }
    }
}
