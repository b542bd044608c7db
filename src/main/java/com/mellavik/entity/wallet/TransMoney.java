/*
 * Holds a transfer amount as a double and the payment password, together with the phone field, all
 * as public fields. The class is Serializable with a fixed version of 1.
 */
package com.mellavik.entity.wallet;

import java.io.Serializable;

public class TransMoney implements Serializable {
	private static final long serialVersionUID = 1L;
	public double amount;
	public String payPassword;
	public String phone;// 转账目标用户号码

}
