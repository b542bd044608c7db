/*
 * Serializable order request that pairs a TruckId with a GoodsId and carries a Note code, pay
 * password, shipment fee, CerMoney and device type.
 */
package com.dh.wlzn.mellavik.entity.order;

import java.io.Serializable;

public class CarRequestOrder implements Serializable {
    private static final long serialVersionUID = 1L;
     private int TruckId;
    private int GoodsId;
    /**
     * Note is an int here, not text.
     */
    private int Note;
    /**
     * Payword starts null, unlike GoodsRequestOrder where it starts empty.
     */
    private String Payword ;

    /**
     * Sent as 4 unless setDeviceType replaces it.
     */
    private int DeviceType = 4;
    private double ShipmentFee;
    /**
     * CerMoney is a whole-number int while ShipmentFee is a double.
     */
    private int CerMoney ;

    public int getCerMoney() {
        return CerMoney;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public int getGoodsId() {
        return GoodsId;
    }

    public int getNote() {
        return Note;
    }

    public String getPayword() {
        return Payword;
    }

    public double getShipmentFee() {
        return ShipmentFee;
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

    public void setNote(int Note) {
        this.Note = Note;
    }

    public void setPayword(String Payword) {
        this.Payword = Payword;
    }

    public void setShipmentFee(double ShipmentFee) {
        this.ShipmentFee = ShipmentFee;
    }

    public void setTruckId(int TruckId) {
        this.TruckId = TruckId;
    }

	public CarRequestOrder() {
		super();
	}

}
