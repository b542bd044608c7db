/*
 * Serializable truck description for an order: plate, start and end places, cities on the way,
 * load limit, length and type. Every value is a String, so units and number formats depend on
 * whoever sets them; getters return null until a value is set.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

public class TruckModel implements Serializable {
	private String CarNumber;//车牌号
	private String DuringCitys;//中途经过城市
	private String EndPlace;
	private String LoadLimit;//载重
	private String StartPlace;

	public String getCarNumber() {
		return CarNumber;
	}

	public String getDuringCitys() {
		return DuringCitys;
	}

	public String getEndPlace() {
		return EndPlace;
	}

	public String getLoadLimit() {
		return LoadLimit;
	}

	public String getStartPlace() {
		return StartPlace;
	}

	public String getTruckLength() {
		return TruckLength;
	}

	public String getTruckType() {
		return TruckType;
	}

	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}

	public void setDuringCitys(String duringCitys) {
		DuringCitys = duringCitys;
	}

	public void setEndPlace(String endPlace) {
		EndPlace = endPlace;
	}

	public void setLoadLimit(String loadLimit) {
		LoadLimit = loadLimit;
	}

	public void setStartPlace(String startPlace) {
		StartPlace = startPlace;
	}

	public void setTruckLength(String truckLength) {
		TruckLength = truckLength;
	}

	public void setTruckType(String truckType) {
		TruckType = truckType;
	}

	/**
	 * Declared after the accessors but used by getTruckLength and setTruckLength like the other
	 * fields.
	 */
	private String TruckLength;//车长
	private String TruckType;//车型


	public TruckModel() {
		super();
	}
}
