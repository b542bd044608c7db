/*
 * Holds a short goods record tied to a truck by TruckId. It carries transport type, shipment time,
 * coordinates, goods name and weight, and a device type preset to 4. It extends no entity base
 * class, and each private field has a plain getter and setter.
 */
package com.mellavik.entity.goods;

import java.io.Serializable;

/**
 * It is Serializable without an explicit serialVersionUID, so the derived id changes whenever
 * fields or methods are added or removed.
 */
public class GoodsTemp implements Serializable {
  
	/**
	 * Unlike the public DeviceType in GoodsInfo, this one starts at 4 but is private and changed
	 * only through setDeviceType.
	 */
	private int DeviceType =4;
	private String UnitType; // 运输类型
	private String ShipmentTime; // 运输时间
	private double Longitude;// 经度
	private double Latitude;// 纬度
	private String GoodsName;// 货品名称
	/**
	 * GoodsWeight and UnitType are Strings here, so they match GoodsEntity's UnitType type but not
	 * GoodsInfo's int UnitType.
	 */
	private String GoodsWeight;// 货品重量
	private int TruckId;// 车辆ID

	public String getShipmentTime() {
		return ShipmentTime;
	}

	public void setShipmentTime(String shipmentTime) {
		ShipmentTime = shipmentTime;
	}

	public int getTruckId() {
		return TruckId;
	}

	public void setTruckId(int truckId) {
		this.TruckId = truckId;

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

	public String getUnitType() {
		return UnitType;
	}

	public void setUnitType(String unitType) {
		UnitType = unitType;
	}

	public int getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}
}
