/*
 * Serializable holder of eight String fields that links a ShipmentId to a TruckId alongside a
 * title, shipment type id, price, volume, weight and auction flag; nothing is converted here, so
 * every value stays text until a caller parses it.
 */
package com.dh.wlzn.mellavik.entity.trade;

import java.io.Serializable;

public class GoodsToCarTrade implements Serializable
{
    /**
     * IsAuction is a String rather than a boolean, so it holds whatever text the caller stores and
     * an unset field is null, not false.
     */
    private String IsAuction;
    private String ShipmentId;
    private String ShipmentTypeId;
    private String ShipmetPric;
    private String Title;
    private String TruckId;
    /**
     * Volume and Weight are text, so comparing them needs parsing first; as Strings, "9" sorts
     * after "10".
     */
    private String Volume;
    private String Weight;

    public String getIsAuction()
    {
        return IsAuction;
    }

    public String getShipmentId()
    {
        return ShipmentId;
    }

    public String getShipmentTypeId()
    {
        return ShipmentTypeId;
    }

    public String getShipmetPric()
    {
        return ShipmetPric;
    }

    public String getTitle()
    {
        return Title;
    }

    public String getTruckId()
    {
        return TruckId;
    }

    public String getVolume()
    {
        return Volume;
    }

    public String getWeight()
    {
        return Weight;
    }

    public void setIsAuction(String isAuction)
    {
        IsAuction = isAuction;
    }

    public void setShipmentId(String shipmentId)
    {
        ShipmentId = shipmentId;
    }

    public void setShipmentTypeId(String shipmentTypeId)
    {
        ShipmentTypeId = shipmentTypeId;
    }

    public void setShipmetPric(String shipmetPric)
    {
        ShipmetPric = shipmetPric;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public void setTruckId(String truckId)
    {
        TruckId = truckId;
    }

    public void setVolume(String volume)
    {
        Volume = volume;
    }

    public void setWeight(String weight)
    {
        Weight = weight;
    }
}
