/*
 * Posts a TransMoney form, flattened by ConvertUtil.getMap, to the given URL and returns the
 * message from the parsed ResponseResult.
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.entity.wallet.TransMoney;

import org.androidannotations.annotations.EBean;

@EBean
public class TransAccountService {
	public String transAccount(TransMoney transMoney,String url) {
		String result = HttpUtils.doPost(url, ConvertUtil.getMap(transMoney));
		ResponseResult response = new FromJsonUtils(String.class, result).fromJson();
		// A reply that parses to null yields the fixed failure text "转账失败" instead of a server
		// message.
		return response==null?"转账失败":response.getMsg();
	}
}
