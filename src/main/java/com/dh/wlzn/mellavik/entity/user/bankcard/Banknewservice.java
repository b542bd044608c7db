/*
 * Looks up card details with one GET to a caller-given URL and turns the reply into a
 * ResponseResult of BankcardInfo.
 */
package com.dh.wlzn.mellavik.entity.user.bankcard;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;

import org.androidannotations.annotations.EBean;

@EBean
public class Banknewservice {
	
	public Banknewservice(){
		
	}
	
public ResponseResult<BankcardInfo> Checkcard(String url) {
		String result = HttpUtils.doGet(url, "");
		String state = FromJsonUtils.checkState(result);
		// Only a checkState result of "2" is parsed; for any other state the reply is dropped and
		// the caller receives null, so callers must null-check.
		if (state.equals("2")) {
			FromJsonUtils fromJsonUtils = new FromJsonUtils(
					BankcardInfo.class, result);
			ResponseResult<BankcardInfo> responseClienOrder = fromJsonUtils
					.fromJson();
			return responseClienOrder;
		}
		return null;
	}
}
