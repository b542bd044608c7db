/*
 * Serializable address with id, name, phone and postcode, held in public fields that callers set
 * directly.
 */
package com.dh.wlzn.mellavik.entity.user.invoice.address;

import java.io.Serializable;

public class InvoiceAddress implements Serializable {

	public int Id;
	public String Name;
	public String Telephone;
	public String Address;
	public String Postcode;
}
