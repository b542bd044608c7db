/*
 * Posts a FindPassword entity as a form map to the given url and returns the response state
 * unchanged.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.entity.user.FindPassword;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class FindPasswordService {

	public String SetNewPasswrod(FindPassword findpws, String url) {
		Map<String, Object> map = ConvertUtil.getMap(findpws);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

}
