/*
 * Posts a Weiquan form, flattened into a field map by ConvertUtil.getMap, to the given URL and
 * returns FromJsonUtils.checkState's reading of the reply unchanged.
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.user.Weiquan;

import org.androidannotations.annotations.EBean;

@EBean
public class WeiquanService {
	public String getWeiquanResult(Weiquan weiquan,String url) {
		String result = HttpUtils.doPost(url, ConvertUtil.getMap(weiquan));
		return FromJsonUtils.checkState(result);
	}
}
