/*
 * Driver add or edit body; DriverQualification starts empty rather than null, and DeviceType
 * starts at 4.
 */
package com.dh.wlzn.mellavik.entity.driver;

/**
 * describe:司机操作实体类
 */
public class AddDriver {
    public String DriverName;
    public String DriverPhone;
    public String DriverQualification = "";
    public int DriverId;
    public int DeviceType = 4;

}
