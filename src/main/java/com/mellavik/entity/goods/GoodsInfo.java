/*
 * Carries the fields for publishing one goods listing, extending Base. They cover transport type,
 * shipment time, start and end place ids, cities passed, coordinates, goods name and weight,
 * vehicle type and size ids, a note and competition settings. Each private field has a plain
 * getter and setter. DeviceType is a public field preset to 4.
 */
package com.mellavik.entity.goods;

import com.mellavik.entity.Base;

public class GoodsInfo extends Base {
	/**
	 * Every new instance starts with DeviceType 4. The field has no accessor, so it can be
	 * overwritten only by a direct write.
	 */
	public int DeviceType = 4;
	private int UnitType; // 运输类型
	private String ShipmentTime; // 运输时间
	private int StartPlaceId;// 出发地ID
	private int EndPlaceId;// 目的地ID
	private String DuringCitys;// 途经城市
	private double Longitude;// 经度
	private double Latitude;// 纬度
	private String GoodsName;// 货品名称
	/**
	 * GoodsWeight is kept as a String, not a number, so any parsing is left to the code that reads
	 * it.
	 */
	private String GoodsWeight;// 货品重量
	private int VehicleTypeId;// 车型
	private int VehicleSizeId;// 车长
	private String Notice;// 备注
	private boolean Competition;// 是否开启定向运输
	/**
	 * CompetitionRange is an int here, while GoodsEntity keeps it as a String.
	 */
	private int CompetitionRange;// 定向运输范围
	

    
	public int getUnitType() {
		return UnitType;
	}

	public void setUnitType(int unitType) {
		UnitType = unitType;
	}

	public String getShipmentTime() {
		return ShipmentTime;
	}

	public void setShipmentTime(String shipmentTime) {
		ShipmentTime = shipmentTime;
	}

	public boolean isCompetition() {
		return Competition;
	}

	public void setCompetition(boolean competition) {
		Competition = competition;
	}

	public int getCompetitionRange() {
		return CompetitionRange;
	}

	public void setCompetitionRange(int competitionRange) {
		CompetitionRange = competitionRange;
	}

	public int getStartPlaceId() {
		return StartPlaceId;
	}

	public void setStartPlaceId(int startPlaceId) {
		StartPlaceId = startPlaceId;
	}

	public int getEndPlaceId() {
		return EndPlaceId;
	}

	public void setEndPlaceId(int endPlaceId) {
		EndPlaceId = endPlaceId;
	}

	/**
	 * getStartTime and setStartTime read and write ShipmentTime, making them a second name for
	 * getShipmentTime and setShipmentTime. For example, setStartTime("x") makes getShipmentTime()
	 * return "x".
	 */
	public String getStartTime() {
		return ShipmentTime;
	}

	public void setStartTime(String startTime) {
		this.ShipmentTime = startTime;
	}

	public String getDuringCitys() {
		return DuringCitys;
	}

	public void setDuringCitys(String duringCitys) {
		this.DuringCitys = duringCitys;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		this.GoodsName = goodsName;
	}

	public String getGoodsWeight() {
		return GoodsWeight;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.GoodsWeight = goodsWeight;
	}

	public int getVehicleTypeId() {
		return VehicleTypeId;
	}

	public void setVehicleTypeId(int vehicleTypeId) {
		VehicleTypeId = vehicleTypeId;
	}

	public int getVehicleSizeId() {
		return VehicleSizeId;
	}

	public void setVehicleSizeId(int vehicleSizeId) {
		VehicleSizeId = vehicleSizeId;
	}

	public String getNotice() {
		return Notice;
	}

	/**
	 * The parameter is named note but fills Notice, which getNotice returns.
	 */
	public void setNotice(String note) {
		this.Notice = note;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

}
