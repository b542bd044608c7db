/*
 * Registers a user by posting the RegisterUser entity as a form map and returning the response
 * state. showMsg is marked to run on the UI thread and shows a message through T.show with the
 * injected context. register does not call showMsg.
 */
package com.mellavik.service.userService;

import android.content.Context;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.user.RegisterUser;

import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class RegisterService {

	@RootContext Context context;
	
	public String register(RegisterUser registerUser,String url) {
		Map<String, Object> map = ConvertUtil.getMap(registerUser);
		String result = HttpUtils.doPost(url, map);
		String state = FromJsonUtils.checkState(result);
		return state;
	}
	
	@UiThread
	void showMsg(String msg){
		T.show(context, msg, 3);
	}

}
