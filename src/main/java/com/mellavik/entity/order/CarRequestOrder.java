/*
 * Carries a truck order request: truck and goods ids, shipment fee, a CerMoney amount, a pay
 * password, a device type and an int note. Each field has a plain getter and setter that store or
 * return it with no checks.
 */
package com.mellavik.entity.order;

import java.io.Serializable;

public class CarRequestOrder implements Serializable {

	/**
	 * 车的订单
	 */
	private static final long serialVersionUID = 1L;

	private int TruckId;
	private int GoodsId;
	private double ShipmentFee;
	private int CerMoney;
	private String Payword;
	/**
	 * Starts at 4 and stays 4 unless setDeviceType is called.
	 */
	private int DeviceType = 4;
	/**
	 * An int, so an unset note reads as 0.
	 */
	private int Note;

	public int getTruckId() {
		return TruckId;
	}

	public void setTruckId(int truckId) {
		TruckId = truckId;
	}

	public int getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(int goodsId) {
		GoodsId = goodsId;
	}

	public double getShipmentFee() {
		return ShipmentFee;
	}

	public void setShipmentFee(double shipmentFee) {
		ShipmentFee = shipmentFee;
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

	public int getNote() {
		return Note;
	}

	public void setNote(int note) {
		Note = note;
	}
}
