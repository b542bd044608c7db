/*
 * Response that adds a plain String Data payload to the BaseResponse state and message.
 */
package com.dh.wlzn.mellavik.entity.response;

import org.androidannotations.annotations.EBean;

@EBean
public class Common extends BaseResponse {
	private String Data;

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}
}
