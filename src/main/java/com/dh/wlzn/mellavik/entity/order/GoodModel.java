/*
 * Public fields of a goods listing; quantity, weight and times stay as strings, and IsCompany
 * defaults to false.
 */
package com.dh.wlzn.mellavik.entity.order;

import java.io.Serializable;

public class GoodModel implements Serializable {
    public int Id;
    public String StartPlace;
    public String EndPlace;
    public String DuringCitys;
    public String GoodsName;
    public String Quantity;
    public String UnitType;
    public String GoodsWeight;
    public String Addtime;
    public String GoodsUrl;
    public String ShipmentTime;
    public String Notice;
    public boolean IsCompany;
}
