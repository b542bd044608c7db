/*
 * Posts an already built parameter string to the given URL and returns the status text that
 * FromJsonUtils.checkState reads from the reply.
 */
package com.mellavik.service;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;

import org.androidannotations.annotations.EBean;

/**
 * 上传图片
 * 
 */
@EBean
public class UploadPicService {
	/**
	 * 上传图片
	 * 
	 * @param param
	 * @param url
	 * @return
	 */
	public String uploadPic(String param, String url) {
		String msg = FromJsonUtils.checkState(HttpUtils.doPost(url, param));
		return msg;
	}
}
