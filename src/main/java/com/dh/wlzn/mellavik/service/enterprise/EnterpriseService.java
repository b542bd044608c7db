/*
 * Fetches enterprise lists from the server. Both methods post an entity converted by
 * ConvertUtil.getMap, check the reply with FromJsonUtils.checkState, and on status "2" parse a
 * ResponseEnterprise and return its listData. On any other status, getEnterprise returns null
 * silently, while getEnterpriseDetail also shows the status through showToast, which uses the
 * injected context.
 */
package com.dh.wlzn.mellavik.service.enterprise;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.enterprise.Enterprise;
import com.dh.wlzn.mellavik.entity.enterprise.EnterpriseDetail;
import com.dh.wlzn.mellavik.entity.enterprise.ResponseEnterprise;
import com.dh.wlzn.mellavik.entity.page.BasePage;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class EnterpriseService {
	/**
	 * Read only by showToast; the subclass sets it from the Context it is given.
	 */
	@RootContext
	Context context;

	public List<Enterprise> getEnterprise(BasePage page, String url) {
		List<Enterprise> data = null;
		String strResult = HttpUtils.doPost(url,
				ConvertUtil.getMap(page));
		String status = FromJsonUtils.checkState(strResult);
		if (status.equals("2")) {
			FromJsonUtils<ResponseEnterprise> json = new FromJsonUtils<ResponseEnterprise>(
					ResponseEnterprise.class, strResult);
			ResponseResult<ResponseEnterprise> result = json.fromJson();
			data = result.getData().getListData();
		} 
		return data;
	}

	/**
	 * The detail request also returns a list of Enterprise, taken from the same ResponseEnterprise
	 * shape as getEnterprise.
	 */
	public List<Enterprise> getEnterpriseDetail(EnterpriseDetail enterpriseDetail, String url) {
		List<Enterprise> data = null;
		String strResult = HttpUtils.doPost(url,
				ConvertUtil.getMap(enterpriseDetail));
		String status = FromJsonUtils.checkState(strResult);
		if (status.equals("2")) {
			FromJsonUtils<ResponseEnterprise> json = new FromJsonUtils<ResponseEnterprise>(
					ResponseEnterprise.class, strResult);
			ResponseResult<ResponseEnterprise> result = json.fromJson();
			data = result.getData().getListData();
		} else {
			// The status text itself becomes the toast message.
			showToast(status);
		}
		return data;
	}

	@UiThread
	void showToast(String text) {
		T.show(context, text, 2);
	}
}
