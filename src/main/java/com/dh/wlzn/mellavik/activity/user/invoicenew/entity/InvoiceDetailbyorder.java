/*
 * Serializable per-order invoice line: an order id with amount fields kept as strings, so callers
 * must parse them for arithmetic.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.entity;

import java.io.Serializable;

public class InvoiceDetailbyorder implements Serializable {
    public long OrderId;

    public String Mingx;

    public String Price;

    public String Taxation;

    public String Shipmentfee;

    public String SecurePrice;

    public String ServiceCharge;
}
