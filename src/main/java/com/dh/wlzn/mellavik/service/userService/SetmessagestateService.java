/*
 * Posts a message id as a "json=" form body to the given URL, and turns a checkState result of "2"
 * into the success text "操作成功"; any other state is returned unchanged.
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;

import org.androidannotations.annotations.EBean;

@EBean
public class SetmessagestateService {
	public String SetMessageIsRead(String url,String strId) {
		String response = HttpUtils.doPost(url, "json="+strId);
		String state = FromJsonUtils.checkState(response);
		return state.equals("2")?"操作成功":state;
	}
}
