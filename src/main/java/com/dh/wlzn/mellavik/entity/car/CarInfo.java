/*
 * Extends BasePage with shipment fields: start and end place ids, shipment time and fee, vehicle
 * id, the cities passed through, a note, a position and a device type. It overrides BasePage's
 * latitude and longitude accessors so that they use the fields here rather than anything in the
 * superclass.
 */
package com.dh.wlzn.mellavik.entity.car;

import com.dh.wlzn.mellavik.entity.page.BasePage;

public class CarInfo extends BasePage {

	private static final long serialVersionUID = 1L;

	private int EndPlaceId;

	/**
	 * The string fields start empty and the coordinates start at 0, so an untouched instance
	 * returns "" and 0.0 rather than null.
	 */
	private String ShipmentTime = "";

	private int StartPlaceId;

	/**
	 * The fee is a double here, while CarDetail holds it as an int.
	 */
	private double ShipmentFee;

	private int VehicleId;

	private String DuringCitys = "";

	private String Note = "";

	private double Longitude = 0;

	private double Latitude = 0;

	/**
	 * Defaults to 4, matching AddCar's DeviceType default.
	 */
	private int DeviceType = 4;

	public int getDeviceType() {
		return DeviceType;
	}

	public String getDuringCitys() {
		return DuringCitys;
	}

	public int getEndPlaceId() {
		return EndPlaceId;
	}

	@Override
	public double getLatitude() {
		return Latitude;
	}

	@Override
	public double getLongitude() {
		return Longitude;
	}

	public String getNote() {
		return Note;
	}

	public double getShipmentFee() {
		return ShipmentFee;
	}

	public String getShipmentTime() {
		return ShipmentTime;
	}

	public int getStartPlaceId() {
		return StartPlaceId;
	}

	public int getVehicleId() {
		return VehicleId;
	}

	public void setDeviceType(int DeviceType) {
		this.DeviceType = DeviceType;
	}

	public void setDuringCitys(String DuringCitys) {
		this.DuringCitys = DuringCitys;
	}

	public void setEndPlaceId(int EndPlaceId) {
		this.EndPlaceId = EndPlaceId;
	}

	@Override
	public void setLatitude(double Latitude) {
		this.Latitude = Latitude;
	}

	@Override
	public void setLongitude(double Longitude) {
		this.Longitude = Longitude;
	}

	public void setNote(String Note) {
		this.Note = Note;
	}

	public void setShipmentFee(double ShipmentFee) {
		this.ShipmentFee = ShipmentFee;
	}

	public void setShipmentTime(String ShipmentTime) {
		this.ShipmentTime = ShipmentTime;
	}

	public void setStartPlaceId(int StartPlaceId) {
		this.StartPlaceId = StartPlaceId;
	}

	public void setVehicleId(int VehicleId) {
		this.VehicleId = VehicleId;
	}
}
