/*
 * Collects a vehicle's number, load limit, size and type ids and volume behind getters and
 * setters. The licensing strings and TruckId are public. Most of the licensing strings start empty
 * rather than null.
 */
package com.dh.wlzn.mellavik.entity.car;

import java.io.Serializable;

public class AddCar implements Serializable {

	private String CarNumber;

	/**
	 * Defaults to 4, the same default that CarInfo gives its DeviceType.
	 */
	private int DeviceType = 4;

	/**
	 * The load limit is kept as a string here, while Volume is a double.
	 */
	private String LoadLimit;

	private int VehicleSizeId;

	private int VehicleTypeId;

	private double Volume;

	public String ClassificationCode;

	public String LicenseType;
	// 道路运输许可证号
	public String RoadTransportCertificateNumber = "";
	// 所有人
	public String Owner = "";
	// 道路运输证号
	public String PermitNumber = "";
	// 挂车牌照番号
	public String TrailerNum = "";

	/**
	 * Starts at -1 rather than Java's default of 0.
	 */
	public int TruckId = -1;

	public String getCarNumber() {
		return CarNumber;
	}

	public int getDeviceType() {
		return DeviceType;
	}

	public String getLoadLimit() {
		return LoadLimit;
	}

	public int getVehicleSizeId() {
		return VehicleSizeId;
	}

	public int getVehicleTypeId() {
		return VehicleTypeId;
	}

	public double getVolume() {
		return Volume;
	}

	public void setCarNumber(String CarNumber) {
		this.CarNumber = CarNumber;
	}

	public void setDeviceType(int DeviceType) {
		this.DeviceType = DeviceType;
	}

	public void setLoadLimit(String LoadLimit) {
		this.LoadLimit = LoadLimit;
	}

	public void setVehicleSizeId(int VehicleSizeId) {
		this.VehicleSizeId = VehicleSizeId;
	}

	public void setVehicleTypeId(int VehicleTypeId) {
		this.VehicleTypeId = VehicleTypeId;
	}

	public void setVolume(double Volume) {
		this.Volume = Volume;
	}

}
