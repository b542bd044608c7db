/*
 * Sends a money transfer: the TransMoney is turned into a map through ConvertUtil and posted to
 * the URL. The reply is then parsed into a ResponseResult, and its message is returned.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.entity.wallet.TransMoney;

import java.util.Map;

import org.androidannotations.annotations.EBean;

/**
 * 转出处理类
 * 
 */
@EBean
public class TransAccountService {

	public String transAccount(TransMoney tm, String url) {
		Map<String, Object> tmMap = ConvertUtil.getMap(tm);
		String jsonstr = HttpUtils.doPost(url, tmMap);
		FromJsonUtils<String> fromJson = new FromJsonUtils<String>(
				String.class, jsonstr);
		ResponseResult<String> result = fromJson.fromJson();

		// If the reply cannot be parsed into a result, the fixed transfer-failed text is returned
		// instead of a server message.
		if (result == null) {
			return "转账失败";
		}
		return result.getMsg();
	}
}
