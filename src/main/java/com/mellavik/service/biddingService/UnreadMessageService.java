/*
 * Fetches an UnreadMessage with a GET request and returns it only when checkState reports "2".
 * Otherwise it returns null without showing anything, so callers must handle null.
 */
package com.mellavik.service.biddingService;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.entity.UnreadMessage;

import org.androidannotations.annotations.EBean;

/**
 * 获取未读消息
 * 
 */
@EBean
public class UnreadMessageService {

	/**
	 * 获取未读消息
	 * 
	 * @param url
	 * @return
	 */
	public UnreadMessage getUnread(String url) {
		UnreadMessage main = null;
		String result = HttpUtils.doGet(url);
		// The reply is read twice: first for its status, then again in full through FromJsonUtils
		// to get the typed data.
		if (FromJsonUtils.checkState(result).equals("2")) {
			ResponseResult<UnreadMessage> common = new FromJsonUtils<UnreadMessage>(UnreadMessage.class, result)
					.fromJson();
			main = common.getData();
		}
		return main;
	}
}
