/*
 * Invoice commit payload whose three ids default to 0 and DeviceType to 4;
 * Invoiceservice.Commitinvoices turns it into a POST map.
 */
package com.dh.wlzn.mellavik.entity.user.invoice;

public class Commitinvoice {
  public int DeviceType = 4;
  public int OrderId;
  public int InvoiceId;
  public int AddressId;

}
