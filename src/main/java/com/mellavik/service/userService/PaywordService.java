/*
 * Sets and changes the payment password through one private helper. The helper flattens the
 * PaywordEntity into a form map, posts it to the given url and returns the response state. The two
 * public methods differ only in the url the caller passes.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.entity.wallet.PaywordEntity;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class PaywordService {

	public String setPayword(PaywordEntity payword, String url) {
		return doPost(payword, url);
	}

	public String changePayword(PaywordEntity payword, String url) {
		return doPost(payword, url);
	}

	private String doPost(PaywordEntity payword, String url) {
		Map<String, Object> map = ConvertUtil.getMap(payword);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		return state;
	}
}
