/*
 * Posts a PubGoods form to the addSpecialLineGoods endpoint and returns a string: the response's
 * data field when the reply's state is "2", otherwise "1".
 */
package com.dh.wlzn.mellavik.model.dedicatedline;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.dedicatedline.PubGoods;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class DedicatedlineModel implements IDedicatedlineModel {

	@Override
	public String submitApply(PubGoods goods) {
		// A null goods skips the request entirely and falls through to the "1" result.
		if (goods != null) {// 判断传入的数据是否为空
			Map<String, Object> params = ConvertUtil.getMap(goods);
			String result = HttpUtils.doPost(RequestHttpUtil.addSpecialLineGoods, params);
			String state = FromJsonUtils.checkState(result);
			// Only state "2" leads to parsing the body as a String payload; any other state
			// returns "1" below.
			if (state.equals("2")) {
				FromJsonUtils fromJson = new FromJsonUtils(String.class, result);
				return (String) fromJson.fromJson().getData();
			}
		}
		return "1";
	}

}
