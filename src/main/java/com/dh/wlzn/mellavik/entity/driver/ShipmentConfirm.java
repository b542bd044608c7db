/*
 * Pairs a record id with a DriverId; DeviceType starts at 4.
 */
package com.dh.wlzn.mellavik.entity.driver;

import java.io.Serializable;

public class ShipmentConfirm implements Serializable {
    public int id;
    public int DriverId;
    public int DeviceType = 4;
}
