/*
 * Fetches order list entries by converting a RequestWholeOrder to a parameter map, posting it to a
 * URL, and parsing the JSON reply into ParseWholeOrderJson. getWholeOrder always posts to
 * newListOrderUrl, while getWholeOrders takes the URL from the caller. Both follow the same steps
 * and return null when the state check is not "2" or parsing yields null.
 */
package com.dh.wlzn.mellavik.model.impl;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.ParseWholeOrderJson;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;
import com.dh.wlzn.mellavik.model.IWholeModel;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class WholeOrderModel implements IWholeModel {
	/**
	 * Filled by init_ in WholeOrderModel_; an instance made with new, as in MyReceiver, leaves it
	 * null.
	 */
	@RootContext
	Context context;

	@Override
	public List<ListData> getWholeOrder(RequestWholeOrder request) {
		/**
		 * 获得查询参数
		 */
		Map<String, Object> params = ConvertUtil.getMap(request);
		String result = HttpUtils.doPost(RequestHttpUtil.newListOrderUrl, params);
		String state = FromJsonUtils.checkState(result);
		// Any state other than "2" ends in null, so callers must handle null as well as an empty
		// list.
		if (state.equals("2")) {
			ParseWholeOrderJson response = (ParseWholeOrderJson) ParseJson.parseJson(result, ParseWholeOrderJson.class);
			if (response != null) {
				return response.Data.getListData();
			}
		}
		return null;
	}
	
	public List<ListData> getWholeOrders(RequestWholeOrder request,String url) {
		/**
		 * 获得查询参数
		 */
		Map<String, Object> params = ConvertUtil.getMap(request);
		String result = HttpUtils.doPost(url, params);
		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			ParseWholeOrderJson response = (ParseWholeOrderJson) ParseJson.parseJson(result, ParseWholeOrderJson.class);
			if (response != null) {
				return response.Data.getListData();
			}
		}
		return null;
	}

}
