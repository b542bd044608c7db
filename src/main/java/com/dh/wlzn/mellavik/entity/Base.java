/*
 * Serializable base class carrying a device-type number, which defaults to 4 until setDevtype
 * overwrites it, and an error message, each behind a plain getter and setter.
 */
package com.dh.wlzn.mellavik.entity;

import java.io.Serializable;

public class Base implements Serializable {
    private static final long serialVersionUID = 1L;

	private int DeviceType = 4;

	private String errorMsg;

	public int getDevtype() {
		return DeviceType;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setDevtype(int devtype) {
		this.DeviceType = devtype;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
