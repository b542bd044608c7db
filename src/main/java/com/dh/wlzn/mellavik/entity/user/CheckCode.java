/*
 * Two public Strings, code and phone, set and read directly with no accessors.
 */
package com.dh.wlzn.mellavik.entity.user;

public class CheckCode {

	public String code;
	public String phone;

}
