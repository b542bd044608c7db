/*
 * Serializable holder of goods values as text and numbers. ShipmentTime, Volume and Total start
 * empty and DeviceType starts at 4. Its accessors copy values in and out without checks.
 */
package com.dh.wlzn.mellavik.entity.goods;

import java.io.Serializable;

/**
 * 发布货源临时保存实体
 *
 */
public class GoodsTemp implements Serializable{

	private String GoodsName;
	
	/**
	 * Public with no accessors, so it is read and written as a field; 0 until set.
	 */
	public int GoodsTypeCode;
	
	private String ShipmentTime="";//装货时间
	private String UnitType;
	
	private String GoodsWeight;
	/**
	 * Public text fields with no accessors; both start empty instead of null.
	 */
	public String Volume = "";
	public String Total = "";
	
	
	private int TruckId;//车ID
	private double Freight;//运费
	private double Longitude;
	private double Latitude;
	
	public int getDeviceType() {
		return DeviceType;
	}
	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}
	public double getFreight() {
		return Freight;
	}
	public void setFreight(double freight) {
		Freight = freight;
	}
	/**
	 * Declared after its accessors, which does not affect them; each new instance starts with 4.
	 */
	private int DeviceType = 4;


	public String getShipmentTime() {
		return ShipmentTime;
	}
	public void setShipmentTime(String shipmentTime) {
		ShipmentTime = shipmentTime;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getUnitType() {
		return UnitType;
	}
	public void setUnitType(String unitType) {
		UnitType = unitType;
	}
	public String getGoodsWeight() {
		return GoodsWeight;
	}
	public void setGoodsWeight(String goodsWeight) {
		GoodsWeight = goodsWeight;
	}
	public int getTruckId() {
		return TruckId;
	}
	public void setTruckId(int truckId) {
		TruckId = truckId;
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
