/*
 * Superclass holding two image strings, Thumb1 and Thumb2, which AuthCar, AuthDetailEnterprise and
 * AuthGooder all inherit with their accessors.
 */
package com.dh.wlzn.mellavik.entity.auth;

import java.io.Serializable;

public class BaseAuth implements Serializable {

	private String Thumb1;

	private String Thumb2;

	public String getThumb1() {
		return Thumb1;
	}

	public String getThumb2() {
		return Thumb2;
	}

	public void setThumb1(String Thumb1) {
		this.Thumb1 = Thumb1;
	}

	public void setThumb2(String Thumb2) {
		this.Thumb2 = Thumb2;
	}
}
