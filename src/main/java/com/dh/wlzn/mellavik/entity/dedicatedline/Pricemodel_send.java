/*
 * Price entry pairing a String Quantity with a double Price, both private behind plain accessors
 * and null or 0.0 until set.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

public class Pricemodel_send {
    private String Quantity;
    private double Price;


    public double getPrice() {
        return Price;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }


}
