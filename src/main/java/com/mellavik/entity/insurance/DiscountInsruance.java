/*
 * Pairs an item id with a discount rate in public serializable fields.
 */
package com.mellavik.entity.insurance;

import java.io.Serializable;

public class DiscountInsruance implements Serializable{

	private static final long serialVersionUID = 1L;
	public String ItemId;
	public double DiscountRate;
}
