/*
 * Performs a bidding action. ConvertUtil turns the HandleBiding object into a parameter map, the
 * map is posted to the URL, and the status from checkState is returned.
 */
package com.mellavik.service.biddingService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.entity.goods.bidding.HandleBiding;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class HandleBidingService {
	/**
	 * 操作竞价
	 * 
	 * @param hanle
	 *            HandleBiding
	 * @param url
	 *            String
	 * @return
	 */
	public String getPriceResult(HandleBiding hanle, String url) {
		Map<String, Object> map = ConvertUtil.getMap(hanle);
		String msg = FromJsonUtils.checkState(HttpUtils.doPost(url, map));
		// Only a status of "2" is replaced with the readable success text; any other status comes
		// back unchanged.
		if (msg.equals("2")) {
			msg = "操作成功";
		}
		return msg;
	}
}
