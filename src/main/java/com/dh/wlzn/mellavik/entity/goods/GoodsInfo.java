/*
 * Carries a goods record whose defaults are filled in at construction. DuringCitys, Volume and
 * Total start as empty strings, ExpectationPrice as "0", VehicleTypeId and VehicleSizeId as 1, and
 * DeviceType as 4. Unlike GoodsEntity, weight is text here while CompetitionRange and UnitType are
 * ints. The shipment time is reached through two accessor pairs that share one field.
 */
package com.dh.wlzn.mellavik.entity.goods;

import com.dh.wlzn.mellavik.entity.Base;

public class GoodsInfo extends Base{

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty rather than null, so getDuringCitys returns "" if never set.
	 */
	private String DuringCitys = "";
	private int CompetitionRange;
	private int EndPlaceId;
	
	private String GoodsName;
	
	private String GoodsWeight;
	private double Latitude;
	private double Longitude;
	private String Notice;
	private String ShipmentTime;
	private int StartPlaceId;
	private int UnitType;
	private boolean Competition;
	/**
	 * Both vehicle ids start at 1 rather than 0, so a fresh instance reports 1 for each.
	 */
	private int VehicleTypeId=1;
	private int VehicleSizeId=1;
	/**
	 * Public with no accessors; both start empty instead of null.
	 */
	public String Volume = "";
	public String Total = "";


	/**
	 * Alias for setShipmentTime. Both write ShipmentTime, so getStartTime and getShipmentTime
	 * always return the same value.
	 */
	public  void setStartTime(String startTime) {		this.ShipmentTime = startTime;	}

	public  String getStartTime() { return this.ShipmentTime; }

	public int getUnitType() {
		return UnitType;
	}

	public void setUnitType(int unitType) {
		UnitType = unitType;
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

	public String getDuringCitys() {
		return DuringCitys;
	}

	public int getCompetitionRange() {
		return CompetitionRange;
	}

	public int getEndPlaceId() {
		return EndPlaceId;
	}

	public int getStartPlaceId() {
		return StartPlaceId;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public String getGoodsWeight() {
		return GoodsWeight;
	}

	public double getLatitude() {
		return Latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public boolean isCompetition() {
		return Competition;
	}

	public void setDuringCitys(String duringCitys) {
		DuringCitys = duringCitys;
	}

	public void setCompetition(boolean competition) {
		Competition = competition;
	}

	public void setCompetitionRange(int competitionRange) {
		CompetitionRange = competitionRange;
	}

	public void setEndPlaceId(int endPlaceId) {
		EndPlaceId = endPlaceId;
	}

	public void setStartPlaceId(int startPlaceId) {
		StartPlaceId = startPlaceId;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public void setGoodsWeight(String goodsWeight) {
		GoodsWeight = goodsWeight;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getShipmentTime() {
		return ShipmentTime;
	}

	public void setShipmentTime(String shipmentTime) {
		ShipmentTime = shipmentTime;
	}

	public String getNotice() {
		return Notice;
	}

	public void setNotice(String notice) {
		Notice = notice;
	}
	
	/**
	 * Public field declared after the accessors; every new instance holds 4 until it is
	 * overwritten.
	 */
	public int DeviceType = 4;
	/**
	 * Starts as the text "0", so the getter gives null only if a caller has set null.
	 */
	private String ExpectationPrice = "0";
	
	public String getExpectationPrice() {
		return ExpectationPrice;
	}

	public void setExpectationPrice(String expectationPrice) {
		ExpectationPrice = expectationPrice;
	}
}
