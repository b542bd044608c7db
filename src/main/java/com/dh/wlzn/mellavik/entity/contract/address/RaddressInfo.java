/*
 * One consignee entry as carried in ResponseRaddressinfo's ListData; IsDefault is an int, not a
 * boolean.
 */
package com.dh.wlzn.mellavik.entity.contract.address;

import java.io.Serializable;

/**
 * describe:收货方 内容
 */
public class RaddressInfo implements Serializable{
    public int Id;
    public String Name;
    public String Phone;
    public String Address;
    public String DetaildAddress;
    public int IsDefault;
}
