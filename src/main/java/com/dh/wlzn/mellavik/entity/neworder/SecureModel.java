/*
 * Serializable insurance values: amount, fee and rate as doubles defaulting to 0.0; nothing here
 * derives the fee from the amount and rate, each is stored as set.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

public class SecureModel implements Serializable {
	private double SecureAmount;//保险金额
	private double SecureFee;//保险费
	private double SecureRate;//保险费率

	public double getSecureAmount() {
		return SecureAmount;
	}

	public double getSecureFee() {
		return SecureFee;
	}

	public double getSecureRate() {
		return SecureRate;
	}

	public void setSecureAmount(double secureAmount) {
		this.SecureAmount = secureAmount;
	}

	public void setSecureFee(double secureFee) {
		this.SecureFee = secureFee;
	}

	public void setSecureRate(double secureRate) {
		this.SecureRate = secureRate;
	}

	public SecureModel() {
		super();
	}


}
