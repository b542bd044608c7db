package com.dh.wlzn.mellavik.entity.contract;

import java.io.Serializable;

/**
 * One split waybill of a contract.
 */
public class WaybillMsg implements Serializable {
	public String DeliveryNumber;
	public double Price;
	public String Quantity;
	public String ReceiveName;
	public String ReceiveAddress;
}
