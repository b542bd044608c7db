/*
 * Bean carrying a phone number, a random number and a code, all strings that start null and that
 * their setters store unchanged, with no format or length check.
 */
package com.dh.wlzn.mellavik.entity.user.code;

public class VerifyCode {
	private String Phone;
	private String RandomNumber;
	private String Code;

	public String getCode() {
		return Code;
	}

	public String getPhone() {
		return Phone;
	}

	public String getRandomNumber() {
		return RandomNumber;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setRandomNumber(String randomNumber) {
		RandomNumber = randomNumber;
	}

}
