/*
 * Holds one order's detail record: the goods and truck ids, names and prices, the start and end
 * places and the add time, each behind a plain getter and setter with no checks or conversion.
 * Prices and ids are ints, while goods weight and truck length are Strings, so any parsing or unit
 * handling of those two happens outside this class.
 */
package com.dh.wlzn.mellavik.entity.order;

import java.io.Serializable;

public class OrderDetail implements Serializable
{
    /**
     * A fixed version id keeps serialized instances readable across rebuilds as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String AddTime;
    private int GoodsId;
    private String GoodsName;
    private String GoodsUrl;
    private String GoodsWeight;
    /**
     * Prices are whole ints here, so a fractional amount cannot be stored without being rounded or
     * scaled first.
     */
    private int ShipmentPrice;
    private String StartPlace;
    private String EndPlace;
    private int TruckId;
    private String TruckLength;
    private int TruckPrice;
    private String TruckType;

    public String getAddTime()
    {
        return AddTime;
    }

    public String getEndPlace()
    {
        return EndPlace;
    }

    public int getGoodsId()
    {
        return GoodsId;
    }

    public String getGoodsName()
    {
        return GoodsName;
    }

    public String getGoodsUrl()
    {
        return GoodsUrl;
    }

    public String getGoodsWeight()
    {
        return GoodsWeight;
    }

    public int getId()
    {
        return id;
    }

    public int getShipmentPrice()
    {
        return ShipmentPrice;
    }

    public String getStartPlace()
    {
        return StartPlace;
    }

    public int getTruckId()
    {
        return TruckId;
    }

    public String getTruckLength()
    {
        return TruckLength;
    }

    public int getTruckPrice()
    {
        return TruckPrice;
    }

    public String getTruckType()
    {
        return TruckType;
    }

    public void setAddTime(String addTime)
    {
        AddTime = addTime;
    }

    public void setEndPlace(String endPlace)
    {
        EndPlace = endPlace;
    }

    public void setGoodsId(int goodsId)
    {
        GoodsId = goodsId;
    }

    public void setGoodsName(String goodsName)
    {
        GoodsName = goodsName;
    }

    public void setGoodsUrl(String goodsUrl)
    {
        GoodsUrl = goodsUrl;
    }

    public void setGoodsWeight(String goodsWeight)
    {
        GoodsWeight = goodsWeight;
    }

    /**
     * Only this setter needs this.id, because its parameter has the same lowercase name as the
     * field; the capitalized fields elsewhere never clash with their lowercase parameters.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    public void setShipmentPrice(int shipmentPrice)
    {
        ShipmentPrice = shipmentPrice;
    }

    public void setStartPlace(String startPlace)
    {
        StartPlace = startPlace;
    }

    public void setTruckId(int truckId)
    {
        TruckId = truckId;
    }

    public void setTruckLength(String truckLength)
    {
        TruckLength = truckLength;
    }

    public void setTruckPrice(int truckPrice)
    {
        TruckPrice = truckPrice;
    }

    public void setTruckType(String truckType)
    {
        TruckType = truckType;
    }



}
