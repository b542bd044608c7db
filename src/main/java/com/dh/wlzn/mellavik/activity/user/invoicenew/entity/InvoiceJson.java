/*
 * Serializable order selection; PaperFragment sends json as OrderIdJson and parses price with
 * Double.parseDouble.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.entity;

import java.io.Serializable;

public class InvoiceJson implements Serializable {
    public String json;
    public String price;
    public int state;
}
