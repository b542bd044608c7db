/*
 * Holds a device type and a price for a trade, both as Strings, so any parsing or numeric check of
 * the price must happen outside this class.
 */
package com.mellavik.entity.trade;

import java.io.Serializable;

public class BaseTrade implements Serializable {
	private String DeviceType;
	private String Price;

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

}
