/*
 * Public fields for rating an order: its int id, a service score and text.
 */
package com.dh.wlzn.mellavik.entity.order;

public class Evaluate {
    public int OrderId;
    public int ServiceScore;
    public String Content;
}
