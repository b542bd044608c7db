/*
 * Posts a Fankui entity as a form map and returns the response state. When the state is "2" it
 * returns a fixed message string instead.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.entity.user.Fankui;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class FankuiService {

	public String getFankuiResult(Fankui fankui, String url) {
		Map<String, Object> map = ConvertUtil.getMap(fankui);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			state = "操作成功";
		}
		return state;
	}

}
