/*
 * Binds a bank card by posting the card's fields to the given URL, as a map from
 * ConvertUtil.getMap, and turning the response state into a message.
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.wallet.BankCard;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class BindbankcardService {

	public String getBindResult(BankCard bankCard,String url) {
		Map<String, Object> params = ConvertUtil.getMap(bankCard);
		String result = HttpUtils.doPost(url, params);
		String msg = FromJsonUtils.checkState(result);
		// State "2" becomes a fixed success text; any other state string is passed back unchanged.
		if (msg.equals("2"))
			return "操作成功";

		else {
			return msg;
		}

	}

}
