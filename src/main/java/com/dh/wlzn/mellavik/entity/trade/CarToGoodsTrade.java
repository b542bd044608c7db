/*
 * Serializable holder of seven String fields that pairs a ShipmentId with a TruckId and VehicleId
 * and carries a Name, Phone, NumberId and TruckPric; it has no logic beyond plain getters and
 * setters.
 */
package com.dh.wlzn.mellavik.entity.trade;

import java.io.Serializable;

public class CarToGoodsTrade implements Serializable
{
    private String Name;

    private String NumberId;
    private String Phone;
    private String ShipmentId;
    private String TruckId;

    /**
     * TruckPric is a String like the rest, so a caller doing arithmetic on it must parse it first,
     * and an unset value stays null rather than 0.
     */
    private String TruckPric;
    private String VehicleId;

    public String getName()
    {
        return Name;
    }

    public String getNumberId()
    {
        return NumberId;
    }

    public String getPhone()
    {
        return Phone;
    }

    public String getShipmentId()
    {
        return ShipmentId;
    }

    public String getTruckId()
    {
        return TruckId;
    }

    public String getTruckPric()
    {
        return TruckPric;
    }

    public String getVehicleId()
    {
        return VehicleId;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public void setNumberId(String numberId)
    {
        NumberId = numberId;
    }

    public void setPhone(String phone)
    {
        Phone = phone;
    }

    public void setShipmentId(String shipmentId)
    {
        ShipmentId = shipmentId;
    }

    public void setTruckId(String truckId)
    {
        TruckId = truckId;
    }

    public void setTruckPric(String truckPric)
    {
        TruckPric = truckPric;
    }

    public void setVehicleId(String vehicleId)
    {
        VehicleId = vehicleId;
    }
}
