/*
 * Serializable reply envelope holding State, Msg, BackUrl and a single Invoicelist in Data.
 */
package com.dh.wlzn.mellavik.entity.user.invoice;

import java.io.Serializable;

public class InvoicelistModel   implements Serializable{
  private static final long serialVersionUID = 1L;
  public int State;
  public String Msg;
  public String BackUrl;
  public Invoicelist Data;
}
