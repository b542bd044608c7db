/*
 * Adds an area id, a company name and an integer user role to BaseAuth's two thumbnail strings,
 * each behind a plain getter and setter.
 */
package com.dh.wlzn.mellavik.entity.auth;

public class AuthDetailEnterprise extends BaseAuth {

	private static final long serialVersionUID = 1L;

	private int AreaId;

	private String CompanyName;

	/**
	 * Integer role code; it stays 0 until setUserRole is called.
	 */
	private int UserRole;

	public int getAreaId() {
		return AreaId;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public int getUserRole() {
		return UserRole;
	}

	public void setAreaId(int AreaId) {
		this.AreaId = AreaId;
	}

	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}

	public void setUserRole(int UserRole) {
		this.UserRole = UserRole;
	}
}
