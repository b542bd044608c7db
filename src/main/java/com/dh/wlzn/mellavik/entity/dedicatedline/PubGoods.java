/*
 * Goods publishing request whose ints start at set values (UnitType 1, GoodsType 20, DeviceType 4,
 * AddedService 1) and whose UnitTypeString starts empty rather than null.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;

public class PubGoods implements Serializable {
    public String GoodsName;

    public int StartPlaceId;
    public int EndPlaceId;
    public int UnitType = 1;

    public int GoodsType = 20;
    public String SpecialTruckCode;

    public String ShipmentTime;
    public int DeviceType = 4;

    public String GoodsWeight;
    public double ExpectationPrice;
    public int AddedService = 1;

    public String UnitTypeString = "";


}
