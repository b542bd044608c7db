/*
 * Wraps a single TruckDetail as the Data payload of a BaseResponse, reached only through its
 * getter and setter.
 */
package com.dh.wlzn.mellavik.entity.response.truck;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;
import com.dh.wlzn.mellavik.entity.truck.TruckDetail;

public class ResponseTruckDetail extends BaseResponse{
	private TruckDetail Data;

	public TruckDetail getData() {
		return Data;
	}

	public void setData(TruckDetail data) {
		Data = data;
	}
	
}
