/*
 * Carries a request to join bidding on a goods listing with a chosen truck and price.
 */
package com.dh.wlzn.mellavik.entity.goods.bidding;

/**
 * 参与竞标
 *
 */
public class ParticipantBid {
    /**
     * Every new instance starts at 4, and the request carries that device type unless
     * setDeviceType overrides it.
     */
    private int DeviceType = 4;
    /**
     * 货源id
     */
    private int goodsId;
    /**
     * 价格
     */
    private double price;
    /**
     * 车源id
     */
    private int truckId;

    public int getDeviceType() {
        return DeviceType;
    }

    public int getGoodsId() {
        return goodsId;
    }

    /**
     * Returns 0.0 when never set, because the field is a primitive double rather than a nullable
     * Double.
     */
    public double getPrice() {
        return price;
    }

    public int getTruckId() {
        return truckId;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTruckId(int truckId) {
        this.truckId = truckId;
    }

}
