/*
 * Checks a payment password with the server. The plain password is MD5-hashed by EncryptUtil and
 * sent as a form body to the fixed check URL, and success is a state of "2".
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CheckPaywordService {

	@RootContext
	Context context;

	/**
	 * Starts at false and turns true only on state "2", so any other state gives false.
	 */
	public boolean checkPayword(String payword) {
		boolean result = false;
		String objPayword = HttpUtils.doPost(RequestHttpUtil.checkPayPasswordUrl, "Payword="
				+ EncryptUtil.md5(payword));
		if (FromJsonUtils.checkState(objPayword).equals("2"))
			result = true;
		return result;

	}

}
