/*
 * Pairs an order id, kept as a string, with a pay password for paying an insurance order.
 */
package com.mellavik.entity.insurance.newInsurance;

import java.io.Serializable;

public class TruckSecurePay implements Serializable {

	private static final long serialVersionUID = 1L;
	public String truckSecureId; // 订单号
	public String payWord;//支付密码


}
