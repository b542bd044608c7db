/*
 * Submits an Evaluate entity by posting it as a form map to the given url and returns the raw
 * response state without interpreting it.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.entity.order.Evaluate;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class EvaluateService {

	public String Submitevaluate(Evaluate evaluate, String url) {
		Map<String, Object> map = ConvertUtil.getMap(evaluate);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		return state;
	}

}
