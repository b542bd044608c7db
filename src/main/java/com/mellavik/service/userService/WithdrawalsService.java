/*
 * Submits a cash withdrawal: the Withdrawcash is converted to a map and posted to the URL, and the
 * server state is returned.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.entity.wallet.Withdrawcash;

import java.util.Map;

import org.androidannotations.annotations.EBean;

/**
 * 提现处理类
 * 
 */
@EBean
public class WithdrawalsService {
	public String getWithdrawcash(Withdrawcash withdrawcash, String url) {
		Map<String, Object> wcMap = ConvertUtil.getMap(withdrawcash);
		String jsonstr=HttpUtils.doPost(url, wcMap);
		String result=FromJsonUtils.checkState(jsonstr);
		// Only state "2" is rewritten to the success text; other states, such as error messages,
		// are returned unchanged.
		if (result.equals("2")) {
			result="操作成功";
		}
		return result;
	}
	
}
