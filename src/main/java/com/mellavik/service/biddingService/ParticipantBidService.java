/*
 * Posts a ParticipantBid, converted to a parameter map by ConvertUtil, to the URL. It returns the
 * raw status string from checkState, and unlike HandleBidingService it does not rewrite "2".
 */
package com.mellavik.service.biddingService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.entity.goods.bidding.ParticipantBid;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class ParticipantBidService {
	public String getPriceResult(ParticipantBid pap, String url) {
		Map<String, Object> map = ConvertUtil.getMap(pap);
		String msg = FromJsonUtils.checkState(HttpUtils.doPost(url, map));
		return msg;
	}
}
