/*
 * Submits an evaluation by posting the Evaluate object's fields to the given URL. It returns the
 * raw state string from checkState and does not map "2" to a message.
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.order.Evaluate;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class EvaluateService {

	public String Submitevaluate(Evaluate dposEnter,String url) {

		Map<String, Object> params = ConvertUtil.getMap(dposEnter);

		String result = HttpUtils.doPost(url, params);

		return FromJsonUtils.checkState(result);

	}

}
