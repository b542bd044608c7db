/*
 * Carries a goods order request: goods and truck ids, a goods source type code, goods name, weight
 * and volume, shipper address and company, shipment fee, pay password, device type and CerMoney.
 * Each field has a plain getter and setter that store or return the value with no range or null
 * checks. The setters are used to fill the object before it is sent.
 */
package com.mellavik.entity.order;

import java.io.Serializable;

public class GoodsRequestOrder implements Serializable {

	/**
	 * 物流订单实体
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are ints, so any id never set reads as 0.
	 */
	private int GoodsId;
	private int TruckId;
	private int GoodsSourceTypeEnum;
	private String GoodsName;
	/**
	 * Weight and volume are doubles here, while GoodModel and OrderInfo keep weight as a string.
	 */
	private double GoodsWeight;
	private double GoodsVolume;
	private String ShipperAddress;
	private String ShipperCompany;
	private double Shipmentfee;
	/**
	 * Starts as an empty string, so getPayword returns "" rather than null until set. DeviceType
	 * starts at 4 and CerMoney at 0.
	 */
	private String Payword = "";
	private int DeviceType = 4;
	private int CerMoney = 0;

	public int getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(int goodsId) {
		GoodsId = goodsId;
	}

	public int getTruckId() {
		return TruckId;
	}

	public void setTruckId(int truckId) {
		TruckId = truckId;
	}

	public int getGoodsSourceTypeEnum() {
		return GoodsSourceTypeEnum;
	}

	public void setGoodsSourceTypeEnum(int goodsSourceTypeEnum) {
		GoodsSourceTypeEnum = goodsSourceTypeEnum;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public double getGoodsWeight() {
		return GoodsWeight;
	}

	public void setGoodsWeight(double goodsWeight) {
		GoodsWeight = goodsWeight;
	}

	public double getGoodsVolume() {
		return GoodsVolume;
	}

	public void setGoodsVolume(double goodsVolume) {
		GoodsVolume = goodsVolume;
	}

	public String getShipperAddress() {
		return ShipperAddress;
	}

	public void setShipperAddress(String shipperAddress) {
		ShipperAddress = shipperAddress;
	}

	public String getShipperCompany() {
		return ShipperCompany;
	}

	public void setShipperCompany(String shipperCompany) {
		ShipperCompany = shipperCompany;
	}

	public double getShipmentfee() {
		return Shipmentfee;
	}

	public void setShipmentfee(double shipmentfee) {
		Shipmentfee = shipmentfee;
	}

	public int getCerMoney() {
		return CerMoney;
	}

	public void setCerMoney(int cerMoney) {
		CerMoney = cerMoney;
	}

	public String getPayword() {
		return Payword;
	}

	public void setPayword(String payword) {
		Payword = payword;
	}

	public int getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}

}
