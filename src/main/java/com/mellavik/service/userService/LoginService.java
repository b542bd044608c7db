/*
 * Handles login requests. login and platformLogin flatten their entity into a form map, post it
 * and return the raw response body for the caller to parse. loginOut does a GET and returns only
 * the response state.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.entity.PlatformLogin;
import com.mellavik.entity.user.User;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class LoginService {

	/**
	 * Returns the whole response body, not a state, so the caller must run its own checkState or
	 * parse it.
	 */
	public String login(User user,String url) {
		String result="";
		Map<String, Object> map = ConvertUtil.getMap(user);
		result = HttpUtils.doPost(url, map);
		return result;
	}

	public String loginOut(String url) {
		
		String result = HttpUtils.doGet(url);
		String state = FromJsonUtils.checkState(result);
			
		return state;
	}

	public String platformLogin(PlatformLogin platform,String url) {
		String result="";
		Map<String, Object> map = ConvertUtil.getMap(platform);
		result = HttpUtils.doPost(url, map);
		return result;
	}

}
