/*
 * Pairs a public int CarId, 0 until assigned, with a private oilCarNo String behind a getter and
 * setter.
 */
package com.dh.wlzn.mellavik.entity.user;

public class Addoilcard {
	public int CarId;
	private String oilCarNo;

	public String getOilCarNo() {
		return oilCarNo;
	}

	public void setOilCarNo(String oilCarNo) {
		this.oilCarNo = oilCarNo;
	}

}
