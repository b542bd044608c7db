/*
 * Holder of three public int counters, each zero until assigned.
 */
package com.dh.wlzn.mellavik.entity;

public class GetMainNumber {
    public int GoodNumber;
    public int TruckInfoNumber;
    public int TruckNumber;
}
