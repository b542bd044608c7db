/*
 * Response carrying a list of CarDetail as its Data; the list is null until it is set.
 */
package com.dh.wlzn.mellavik.entity.response;

import com.dh.wlzn.mellavik.entity.car.CarDetail;

import java.util.List;

public class ResponseCarList extends BaseResponse {

	private List<CarDetail> Data;

	public List<CarDetail> getData() {
		return Data;
	}

	public void setData(List<CarDetail> data) {
		Data = data;
	}

}
