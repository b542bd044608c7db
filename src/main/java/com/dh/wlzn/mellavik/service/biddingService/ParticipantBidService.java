/*
 * Posts a ParticipantBid's fields and returns the checkState result unchanged. Unlike
 * HandleBidingService, a "2" result comes back as "2", and the caller must interpret it.
 */
package com.dh.wlzn.mellavik.service.biddingService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.goods.bidding.ParticipantBid;

import org.androidannotations.annotations.EBean;

@EBean
public class ParticipantBidService {

    public String getPriceResult(ParticipantBid participantBid,String url) {

        String result = HttpUtils.doPost(url, ConvertUtil.getMap(participantBid));
        return FromJsonUtils.checkState(result);
    }
}
