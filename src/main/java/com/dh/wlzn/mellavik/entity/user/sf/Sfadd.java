/*
 * Serializable address record whose fields are private behind plain getters and setters that store
 * values unchanged. AdrsId is the exception: it is a public field with no accessor. Until
 * something assigns them, the int and long fields read 0 and the strings read null.
 */
package com.dh.wlzn.mellavik.entity.user.sf;

import java.io.Serializable;

public class Sfadd implements Serializable {

	/**
	 * Does nothing beyond the field defaults, so a fresh instance has every code at 0 and every
	 * string null.
	 */
	public Sfadd() {
		
	}

	private String AdrsCompany;

	/**
	 * Certificate type kept as an int code; no range is enforced here or in its setter.
	 */
	private int AdrsCertType;

	private String AdrsAddress;

	private String AdrsPhoneNum;

	/**
	 * User type is also a bare int code, stored as given by setAdrsUserType.
	 */
	private int AdrsUserType;

	private String AdrsUserId;

	private String AdrsCertValue;

	/**
	 * Public, unlike its neighbours, so callers assign it directly and no setter runs.
	 */
	public long AdrsId;

	private String AdrsTrueName;

	private String AdrsUserName;
	private String AdrsGuid;

	public String getAdrsCompany() {
		return this.AdrsCompany;
	}

	public void setAdrsCompany(String AdrsCompany) {
		this.AdrsCompany = AdrsCompany;
	}

	public int getAdrsCertType() {
		return this.AdrsCertType;
	}

	public void setAdrsCertType(int AdrsCertType) {
		this.AdrsCertType = AdrsCertType;
	}

	public String getAdrsAddress() {
		return this.AdrsAddress;
	}

	public void setAdrsAddress(String AdrsAddress) {
		this.AdrsAddress = AdrsAddress;
	}

	public String getAdrsPhoneNum() {
		return this.AdrsPhoneNum;
	}

	public void setAdrsPhoneNum(String AdrsPhoneNum) {
		this.AdrsPhoneNum = AdrsPhoneNum;
	}

	public int getAdrsUserType() {
		return this.AdrsUserType;
	}

	public void setAdrsUserType(int AdrsUserType) {
		this.AdrsUserType = AdrsUserType;
	}

	public String getAdrsUserId() {
		return this.AdrsUserId;
	}

	public void setAdrsUserId(String AdrsUserId) {
		this.AdrsUserId = AdrsUserId;
	}

	public String getAdrsCertValue() {
		return this.AdrsCertValue;
	}

	public void setAdrsCertValue(String AdrsCertValue) {
		this.AdrsCertValue = AdrsCertValue;
	}

	public String getAdrsTrueName() {
		return this.AdrsTrueName;
	}

	public void setAdrsTrueName(String AdrsTrueName) {
		this.AdrsTrueName = AdrsTrueName;
	}

	public String getAdrsUserName() {
		return this.AdrsUserName;
	}

	public void setAdrsUserName(String AdrsUserName) {
		this.AdrsUserName = AdrsUserName;
	}

	public String getAdrsGuid() {
		return this.AdrsGuid;
	}

	public void setAdrsGuid(String AdrsGuid) {
		this.AdrsGuid = AdrsGuid;
	}

}
