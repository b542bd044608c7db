/*
 * Wraps a single TruckDetail as the Data payload of a BaseResponse, held and returned through one
 * getter and setter pair.
 */
package com.mellavik.entity.response.truck;

import com.mellavik.entity.response.BaseResponse;
import com.mellavik.entity.truck.TruckDetail;

public class ResponseTruckDetail extends BaseResponse {
	private TruckDetail Data;

	public TruckDetail getData() {
		return Data;
	}

	public void setData(TruckDetail data) {
		Data = data;
	}

}
