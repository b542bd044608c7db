/*
 * Pay password request extending Base, carrying the password, its repeat entry and a verification
 * code. The class never compares the two password fields; each setter stores its value exactly as
 * given.
 */
package com.dh.wlzn.mellavik.entity.wallet;

import com.dh.wlzn.mellavik.entity.Base;

public class PaywordEntity extends Base {

	private String PayPassword;
	private String PayPasswordAgain;
	private String VerifyCode; // 验证码

	public String getPayPassword() {
		return this.PayPassword;
	}

	public void setPayPassword(String PayPassword) {
		this.PayPassword = PayPassword;
	}

	public String getPayPasswordAgain() {
		return this.PayPasswordAgain;
	}

	public void setPayPasswordAgain(String PayPasswordAgain) {
		this.PayPasswordAgain = PayPasswordAgain;
	}

	public String getVerifyCode() {
		return VerifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		VerifyCode = verifyCode;
	}

}
