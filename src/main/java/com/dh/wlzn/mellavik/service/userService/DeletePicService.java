/*
 * Deletes a picture by posting the DeletePic fields to the given URL and turning the response
 * state into a message.
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.user.DeletePic;

import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class DeletePicService {

	public String DeletepicResult(DeletePic deletePic, String url) {

		Map<String, Object> params = ConvertUtil.getMap(deletePic);
		String result = HttpUtils.doPost(url, params);
		String msg = FromJsonUtils.checkState(result);
		// State "2" becomes a fixed success text; any other state string is returned unchanged.
		if (msg.equals("2"))
			return "操作成功";

		else {
			return msg;
		}

	}

}
