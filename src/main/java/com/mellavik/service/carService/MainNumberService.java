/*
 * Fetches a GetMainNumber with a GET request and returns it parsed when checkState reports "2", or
 * null otherwise.
 */
package com.mellavik.service.carService;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.entity.GetMainNumber;

import org.androidannotations.annotations.EBean;

/**
 * 获取主页数字
 * 
 */
@EBean
public class MainNumberService {

	/**
	 * 获取主页数字
	 * 
	 * @param url
	 * @return
	 */
	 public GetMainNumber getGetMainNumberResult(String url) {
		GetMainNumber main = null;
		String result = HttpUtils.doGet(url);
		// No message is shown on failure, so null is the only sign of it that callers see.
		if (FromJsonUtils.checkState(result).equals("2")) {
			ResponseResult<GetMainNumber> common = new FromJsonUtils<GetMainNumber>(GetMainNumber.class, result)
					.fromJson();
			main = common.getData();
		}
		return main;
	}
}
