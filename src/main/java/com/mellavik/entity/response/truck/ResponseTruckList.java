/*
 * Carries a list of TruckDetail as the Data payload of a BaseResponse; the setter stores the given
 * list reference and the getter returns that same reference.
 */
package com.mellavik.entity.response.truck;

import com.mellavik.entity.response.BaseResponse;
import com.mellavik.entity.truck.TruckDetail;

import java.util.List;

public class ResponseTruckList extends BaseResponse {
	private List<TruckDetail> Data;

	public List<TruckDetail> getData() {
		return Data;
	}

	public void setData(List<TruckDetail> data) {
		Data = data;
	}

}
