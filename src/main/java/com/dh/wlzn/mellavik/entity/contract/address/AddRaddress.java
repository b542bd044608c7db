/*
 * Request body for adding or editing a consignee; DeviceType starts at 4 unless reassigned.
 */
package com.dh.wlzn.mellavik.entity.contract.address;

/**
 * describe:添加,修改收货方
 */
public class AddRaddress {
    public String Name;
    public String Phone;
    public String ConsigneeAddress;
    public int AddressId;
    public String Address;
    public int DeviceType=4;
}
