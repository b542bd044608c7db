/*
 * One price entry inside Dedicatedline's SpecialLinePriceList: CreateTime, Price, Quantity and
 * UnitType, held privately behind plain getters and setters. Price and Quantity are doubles here,
 * while Pricemodel_send keeps Quantity as a String.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;
import java.text.DecimalFormat;

public class Pricemodel  implements Serializable{
    private String CreateTime;
    private double Price;
    private double  Quantity;
    private String UnitType;

    public String getCreateTime() {
        return CreateTime;
    }

    public double getPrice() {
        DecimalFormat df1 = new DecimalFormat("###,###.00");
        df1.format(Price);
        return Price;
    }

    public double getQuantity() {
        return Quantity;
    }

    public String getUnitType() {
        return UnitType;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public void setUnitType(String unitType) {
        UnitType = unitType;
    }
    /**
     * No-argument constructor; the strings start null and the doubles 0.0.
     */
    public Pricemodel() {
        super();
    }
}
