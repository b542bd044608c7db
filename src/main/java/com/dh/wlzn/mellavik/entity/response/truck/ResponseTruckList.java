/*
 * Wraps a list of TruckDetail as the Data payload of a BaseResponse; the list reference is stored
 * and returned as given, not copied.
 */
package com.dh.wlzn.mellavik.entity.response.truck;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;
import com.dh.wlzn.mellavik.entity.truck.TruckDetail;

import java.util.List;

public class ResponseTruckList extends BaseResponse{

	private List<TruckDetail> Data;

	public List<TruckDetail> getData() {
		return Data;
	}

	public void setData(List<TruckDetail> data) {
		Data = data;
	}
	
	
}
