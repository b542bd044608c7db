/*
 * Holds one size entry: an int Id and a double Length, both zero until set through the plain
 * accessors.
 */
package com.mellavik.entity.car;

public class CarSize {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public double getLength() {
        return Length;
    }

    public void setLength(double length) {
        Length = length;
    }

    private double Length;
}
