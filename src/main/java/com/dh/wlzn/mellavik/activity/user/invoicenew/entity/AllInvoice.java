/*
 * Serializable pair holding a price total and an integer count.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.entity;

import java.io.Serializable;

public class AllInvoice implements Serializable{
    public double  Price;
    public int Count;
}
