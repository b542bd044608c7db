/*
 * Serializable order request that pairs a TruckId with a GoodsId and adds the goods' name, source
 * type code, volume, weight, shipment fee, shipper address and company, a pay password, device
 * type and CerMoney. Unlike CarRequestOrder, Payword starts as an empty string and CerMoney is set
 * to 0 explicitly, so a request that is never filled in carries those values rather than null.
 */
package com.dh.wlzn.mellavik.entity.order;

import java.io.Serializable;

public class GoodsRequestOrder implements Serializable {
	private static final long serialVersionUID = 1L;
     private int TruckId;
    private int GoodsId;
    private String GoodsName;
    private int GoodsSourceTypeEnum;
    /**
     * Volume and weight are doubles here, whereas GoodModel keeps weight as text.
     */
    private double GoodsVolume;
    private double GoodsWeight;
    /**
     * Spelled Shipmentfee with a lower-case f, and its accessors follow that spelling, unlike
     * CarRequestOrder's ShipmentFee.
     */
    private double Shipmentfee;
    private String ShipperAddress;
    private String ShipperCompany;
    private String Payword ="";

    /**
     * Defaults to 4 unless setDeviceType replaces it.
     */
    private int DeviceType = 4;
    private int CerMoney =0; //保证金    

    public int getCerMoney() {
        return CerMoney;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public int getGoodsId() {
        return GoodsId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public int getGoodsSourceTypeEnum() {
        return GoodsSourceTypeEnum;
    }

    public double getGoodsVolume() {
        return GoodsVolume;
    }

    public double getGoodsWeight() {
        return GoodsWeight;
    }

    public String getPayword() {
        return Payword;
    }

    public double getShipmentfee() {
        return Shipmentfee;
    }

    public String getShipperAddress() {
        return ShipperAddress;
    }

    public String getShipperCompany() {
        return ShipperCompany;
    }

    public int getTruckId() {
        return TruckId;
    }

    public void setCerMoney(int CerMoney) {
        this.CerMoney = CerMoney;
    }

    public void setDeviceType(int DeviceType) {
        this.DeviceType = DeviceType;
    }

    public void setGoodsId(int GoodsId) {
        this.GoodsId = GoodsId;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public void setGoodsSourceTypeEnum(int GoodsSourceTypeEnum) {
        this.GoodsSourceTypeEnum = GoodsSourceTypeEnum;
    }

    public void setGoodsVolume(double GoodsVolume) {
        this.GoodsVolume = GoodsVolume;
    }

    public void setGoodsWeight(double GoodsWeight) {
        this.GoodsWeight = GoodsWeight;
    }

    public void setPayword(String Payword) {
        this.Payword = Payword;
    }

    public void setShipmentfee(double Shipmentfee) {
        this.Shipmentfee = Shipmentfee;
    }

    public void setShipperAddress(String ShipperAddress) {
        this.ShipperAddress = ShipperAddress;
    }

    public void setShipperCompany(String ShipperCompany) {
        this.ShipperCompany = ShipperCompany;
    }

    public void setTruckId(int TruckId) {
        this.TruckId = TruckId;
    }

	public GoodsRequestOrder() {
		super();
	}
	

}
