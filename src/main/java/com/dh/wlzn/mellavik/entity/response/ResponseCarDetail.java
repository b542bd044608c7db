/*
 * Response carrying a single CarDetail as its Data, on top of the BaseResponse state and message.
 */
package com.dh.wlzn.mellavik.entity.response;

import com.dh.wlzn.mellavik.entity.car.CarDetail;

public class ResponseCarDetail extends BaseResponse {

	private CarDetail Data;

	public CarDetail getData() {
		return Data;
	}

	public void setData(CarDetail data) {
		Data = data;
	}

}
