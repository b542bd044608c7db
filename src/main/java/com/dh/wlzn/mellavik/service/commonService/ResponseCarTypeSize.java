package com.dh.wlzn.mellavik.service.commonService;

import com.dh.wlzn.mellavik.entity.car.CarType;

import java.util.List;

/**
 * Reply of carTypeSizeUrl: the usual State/Msg envelope with the vehicle types as Data.
 */
public class ResponseCarTypeSize {
	public List<CarType> Data;
	public String Msg;
	public int State;

	public List<CarType> getData() {
		return Data;
	}
}
