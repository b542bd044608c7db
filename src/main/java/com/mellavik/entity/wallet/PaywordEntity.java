package com.mellavik.entity.wallet;

import com.mellavik.entity.Base;

public class PaywordEntity extends Base {

	/**
	 * VerifyCode is an int, so a code typed with leading zeros loses them.
	 */
	private int VerifyCode;
	private String PayPassword;
	/**
	 * This class never compares PayPasswordAgain with PayPassword.
	 */
	private String PayPasswordAgain;

	public int getVerifyCode() {
		return VerifyCode;
	}

	public void setVerifyCode(int verifyCode) {
		VerifyCode = verifyCode;
	}

	public String getPayPassword() {
		return PayPassword;
	}

	public void setPayPassword(String payPassword) {
		PayPassword = payPassword;
	}

	public String getPayPasswordAgain() {
		return PayPasswordAgain;
	}

	public void setPayPasswordAgain(String payPasswordAgain) {
		PayPasswordAgain = payPasswordAgain;
	}

}
