/*
 * Carries a list of TruckType as the Data payload of a BaseResponse; the setter stores the given
 * list reference and the getter returns that same reference.
 */
package com.mellavik.entity.response.truck;

import com.mellavik.entity.response.BaseResponse;
import com.mellavik.entity.truck.TruckType;

import java.util.List;

public class ResponseTruckType extends BaseResponse {
	private List<TruckType> Data;

	public List<TruckType> getData() {
		return Data;
	}

	public void setData(List<TruckType> data) {
		Data = data;
	}
}
