/*
 * Posts password-recovery requests. Both methods flatten their entity into POST parameters with
 * ConvertUtil.getMap and return the raw state string from checkState, leaving callers to compare
 * it against "2".
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.user.CheckCode;
import com.dh.wlzn.mellavik.entity.user.FindPassword;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class FindPasswordService {

	public String SetNewPasswrod(FindPassword findPassword,String url) {

		Map<String, Object> params = ConvertUtil.getMap(findPassword);

		String result = HttpUtils.doPost(url, params);

		return FromJsonUtils.checkState(result);

	}

	/**
	 * Verifies a CheckCode entity at the given URL. It follows the same flow that SetNewPasswrod
	 * uses with a FindPassword entity.
	 */
	public String CheckCode(CheckCode checkCode,String url) {

		Map<String, Object> params = ConvertUtil.getMap(checkCode);

		String result = HttpUtils.doPost(url, params);

		return FromJsonUtils.checkState(result);

	}

}
