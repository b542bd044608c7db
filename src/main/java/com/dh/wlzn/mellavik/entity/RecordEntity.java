/*
 * Serializable bean describing a route between a start and an end place, each with an integer id,
 * plus truck length, type, load limit and volume.
 */
package com.dh.wlzn.mellavik.entity;

import java.io.Serializable;

public class RecordEntity implements Serializable {

	private String EndPlace;
	private String LoadLimit;
	private String StartPlace;
	private String TruckLength;
	private String TruckType;
	/**
	 * Boxed Double, so unlike the int ids it can be null: getVolume returns null until setVolume
	 * is called, and unboxing that null into a double would throw.
	 */
	private Double Volume;
	/**
	 * Primitive ints default to 0 when never set, so a 0 id cannot be told apart from an unset
	 * one.
	 */
	private int endId;
	private int startId;

	public int getEndId() {
		return endId;
	}

	public String getEndPlace() {
		return EndPlace;
	}

	public String getLoadLimit() {
		return LoadLimit;
	}

	public int getStartId() {
		return startId;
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

	public Double getVolume() {
		return Volume;
	}

	public void setEndId(int endId) {
		this.endId = endId;
	}

	public void setEndPlace(String endPlace) {
		EndPlace = endPlace;
	}

	public void setLoadLimit(String loadLimit) {
		LoadLimit = loadLimit;
	}

	public void setStartId(int startId) {
		this.startId = startId;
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

	public void setVolume(Double volume) {
		Volume = volume;
	}
}
