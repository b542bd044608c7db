/*
 * Holds a verification code and a payment password entered twice, on top of whatever Base carries.
 * Nothing in this class checks that the two password fields match; each value is stored exactly as
 * given.
 */
package com.mellavik.entity.wallet;

import com.mellavik.entity.Base;

public class PaywordEntity extends Base {

	private String VerifyCode;
	private String PayPassword;
	private String PayPasswordAgain;

	public String getVerifyCode() {
		return VerifyCode;
	}

	public void setVerifyCode(String verifyCode) {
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
