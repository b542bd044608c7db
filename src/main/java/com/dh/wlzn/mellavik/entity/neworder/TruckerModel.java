/*
 * Serializable profile of the trucker on an order: address, name, phone, user id, an int Classes
 * value and four boolean flags. The booleans default to false and the ints to 0 until set, and
 * each setter stores its argument unchanged.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

public class TruckerModel implements Serializable {
	private String Address;
	private int Classes;
	private boolean IsAuth;
	private boolean IsCer;
	private boolean IsCompany;
	private boolean IsDHStar;
	private String Name;
	private String Phone;
	private int UserId;

	public String getAddress() {
		return Address;
	}

	public int getClasses() {
		return Classes;
	}

	/**
	 * Boolean accessors are named getIsX and setIsX rather than isX.
	 */
	public boolean getIsAuth() {
		return IsAuth;
	}

	public boolean getIsCer() {
		return IsCer;
	}

	public boolean getIsCompany() {
		return IsCompany;
	}

	public boolean getIsDHStar() {
		return IsDHStar;
	}

	public String getName() {
		return Name;
	}

	public String getPhone() {
		return Phone;
	}

	public int getUserId() {
		return UserId;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public void setClasses(int Classes) {
		this.Classes = Classes;
	}

	public void setIsAuth(boolean IsAuth) {
		this.IsAuth = IsAuth;
	}

	public void setIsCer(boolean IsCer) {
		this.IsCer = IsCer;
	}

	public void setIsCompany(boolean IsCompany) {
		this.IsCompany = IsCompany;
	}

	public void setIsDHStar(boolean IsDHStar) {
		this.IsDHStar = IsDHStar;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public void setUserId(int UserId) {
		this.UserId = UserId;
	}

	public TruckerModel() {
		super();
	}


}
