/*
 * Response wrapper pairing a state code, message and return URL with a list of Addressinfo
 * entries.
 */
package com.dh.wlzn.mellavik.entity.user.invoice.address;

import java.util.List;

public class invoiceAddressmain {

	public int State;
	public String Msg;
	public String BackUrl;
	public List<Addressinfo> Data;

}
