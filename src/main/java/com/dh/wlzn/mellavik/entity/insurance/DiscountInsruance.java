/*
 * Pairs an item id with its discount rate as public fields, and is serializable with a fixed
 * version id.
 */
package com.dh.wlzn.mellavik.entity.insurance;

import java.io.Serializable;

public class DiscountInsruance implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ItemId;
	public double DiscountRate;
}
