/*
 * Holds a contract's data as public fields: a thumbnail string, contact id, two flags and shipping
 * tracking details.
 */
package com.dh.wlzn.mellavik.entity.contract;

import java.io.Serializable;

public class ContractInfo  implements Serializable {
	private static final long serialVersionUID = 1L;
	public String Thumb;
	public int ContactId;
	public boolean IsOnLine;
	public boolean IsBackShipmentPaper;
	public String ExpressCompanyName;
	public String TrackingNumber;
}
