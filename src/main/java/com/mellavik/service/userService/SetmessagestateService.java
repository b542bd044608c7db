/*
 * Marks a message as read by posting its id to the given URL as the json form field, then reports
 * the state the server returns.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;

import org.androidannotations.annotations.EBean;

/**
 * 设置消息状态
 * 
 *
 */
@EBean
public class SetmessagestateService {
	public String SetMessageIsRead(String url,String MessageId ) {
		String jason=HttpUtils.doPost(url, "json=" + MessageId);
		String result = FromJsonUtils.checkState(jason);
		// A state of "2" becomes the success text; any other state string is returned unchanged.
		if (result.equals("2")) {
			result="操作成功";
		}
		return result;
	}
}
