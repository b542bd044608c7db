package com.dh.wlzn.mellavik.entity.response.car;

import com.dh.wlzn.mellavik.entity.car.CarEntity;

import java.util.List;

/**
 * Data of the car list response: one page of cars.
 */
public class ResponseCar {
	private List<CarEntity> ListData;

	public List<CarEntity> getListData() {
		return ListData;
	}
}
