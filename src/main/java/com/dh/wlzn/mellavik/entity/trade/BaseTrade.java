/*
 * Serializable holder for a DeviceType and a Price, both kept as Strings, so no numeric parsing or
 * validation happens in this class.
 */
package com.dh.wlzn.mellavik.entity.trade;

import java.io.Serializable;

public class BaseTrade implements Serializable
{
    private String DeviceType;
    
    private String Price;

    public String getDeviceType()
    {
        return DeviceType;
    }

    public String getPrice()
    {
        return Price;
    }

    public void setDeviceType(String deviceType)
    {
        DeviceType = deviceType;
    }

    public void setPrice(String price)
    {
        Price = price;
    }
}
