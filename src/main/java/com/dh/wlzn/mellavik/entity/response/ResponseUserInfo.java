/*
 * Response carrying one UserInfo as its Data, on top of the BaseResponse state and message.
 */
package com.dh.wlzn.mellavik.entity.response;

import com.dh.wlzn.mellavik.entity.user.UserInfo;

public class ResponseUserInfo extends BaseResponse {

	private UserInfo Data;

	public UserInfo getData() {
		return Data;
	}

	public void setData(UserInfo data) {
		Data = data;
	}

}
