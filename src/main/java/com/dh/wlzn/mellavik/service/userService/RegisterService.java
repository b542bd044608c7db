/*
 * Posts registration forms to a URL the caller supplies: register and Childregister each flatten
 * their entity into a field map with ConvertUtil.getMap, send it through HttpUtils.doPost and
 * return whatever FromJsonUtils.checkState makes of the reply.
 */
package com.dh.wlzn.mellavik.service.userService;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.RegisterUser;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountRegist;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class RegisterService {
	/**
	 * RegisterService_.init_ fills this by copying that subclass's stored Context here, and
	 * showToast passes it to T.show.
	 */
	@RootContext
	Context context;

	/**
	 * 注册
	 */
	public String register(RegisterUser user,String url) {
		String response = HttpUtils.doPost(url, ConvertUtil.getMap(user));
		return FromJsonUtils.checkState(response);
	}

	/**
	 * 子账号注册
	 */
	public String Childregister(ChildAccountRegist user,String url) {
		String response = HttpUtils.doPost(url, ConvertUtil.getMap(user));
		return FromJsonUtils.checkState(response);
	}
	@UiThread
	void showToast(String str) {
		T.show(context, str, 3);
	}

}
