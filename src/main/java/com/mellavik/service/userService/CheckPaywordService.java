/*
 * Checks a payment password on the server. EncryptUtil.md5 hashes the password, the hash is posted
 * as the Payword field to the fixed RequestHttpUtil.checkPayPasswordUrl, and the result is true
 * only when the state is "2".
 */
package com.mellavik.service.userService;

import android.content.Context;

import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.RequestHttpUtil;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CheckPaywordService {

	@RootContext
	Context context;

	public boolean checkPayword(String payword) {
		String result = HttpUtils.doPost(RequestHttpUtil.checkPayPasswordUrl,
				"Payword=" + EncryptUtil.md5(payword));
		String state = FromJsonUtils.checkState(result);
		return state.equals("2");
	}

}
