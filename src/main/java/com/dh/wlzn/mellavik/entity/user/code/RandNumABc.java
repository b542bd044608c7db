/*
 * Bean pairing a random-number string with a code string through plain accessors; VerifyCode adds
 * a phone field to this same pair.
 */
package com.dh.wlzn.mellavik.entity.user.code;

public class RandNumABc {
	private String RandomNumber;
	private String Code;

	public String getCode() {
		return Code;
	}

	public String getRandomNumber() {
		return RandomNumber;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setRandomNumber(String randomNumber) {
		RandomNumber = randomNumber;
	}

}
