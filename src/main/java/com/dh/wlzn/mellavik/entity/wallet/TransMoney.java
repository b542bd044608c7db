/*
 * Serializable transfer request with a pay password, a phone string and an amount; DeviceType is
 * preset to 4.
 */
package com.dh.wlzn.mellavik.entity.wallet;

import java.io.Serializable;

public class TransMoney implements Serializable {
	private static final long serialVersionUID = 1L;
	public int DeviceType = 4;
	public String payPassword;
	public String phone;
	public double amount;
}
