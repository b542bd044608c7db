/*
 * Submits a rights-protection request: the Weiquan is converted to a map and posted to the URL,
 * and the reply state is returned.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.entity.user.Weiquan;

import java.util.Map;

import org.androidannotations.annotations.EBean;

/**
 * 维权申请
 * 
 */
@EBean
public class WeiquanService {
	public String getWeiquanResult(Weiquan wq, String url) {
		Map<String, Object> wqMap = ConvertUtil.getMap(wq);
		String jsonstr = HttpUtils.doPost(url, wqMap);
		String result=FromJsonUtils.checkState(jsonstr);
		// State "2" is turned into the success text, and any other state passes through as is.
		if (result.equals("2")) {
			result="操作成功";
		}
		return result;
	}
}
