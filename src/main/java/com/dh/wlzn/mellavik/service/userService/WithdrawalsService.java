/*
 * Posts a Withdrawcash form to the given URL as a field map; a checkState result of "2" becomes
 * the success text "操作成功", and any other state passes through as is.
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.wallet.Withdrawcash;

import org.androidannotations.annotations.EBean;

@EBean
public class WithdrawalsService {
	public String getWithdrawcash(Withdrawcash withdrawcash,String url) {
		String result = HttpUtils.doPost(url, ConvertUtil.getMap(withdrawcash));
		String state = FromJsonUtils.checkState(result);
		return state.equals("2")?"操作成功":state;
	}
}
