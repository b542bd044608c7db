/*
 * Holds a company profile as private fields: name, business, introduction, image URL, address,
 * three yes/no flags, an int class and a user id. Each field is read and written only through a
 * plain getter and setter that stores or returns the value unchanged, with no checks.
 */
package com.mellavik.entity.enterprise;

import java.io.Serializable;

/**
 * It is Serializable with no explicit serialVersionUID, so Java derives one from the class shape,
 * and adding or removing a member changes it.
 */
public class Enterprise implements Serializable {
	private String Company;
	private String Business;
	private String Introduce;
	private String ImgUrl;
	private String Address;
	private boolean IsAuth;
	private boolean IsCer;
	private boolean IsDHStar;
	private int Classes;
	private int UserId;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getClasses() {
		return Classes;
	}

	public void setClasses(int classes) {
		Classes = classes;
	}

	/**
	 * Boolean accessors put "is" before the full field name, giving names such as isIsDHStar, and
	 * callers must use these names as they stand.
	 */
	public boolean isIsDHStar() {
		return IsDHStar;
	}

	public void setIsDHStar(boolean isDHStar) {
		IsDHStar = isDHStar;
	}

	public boolean isIsCer() {
		return IsCer;
	}

	public void setIsCer(boolean isCer) {
		IsCer = isCer;
	}

	public boolean isIsAuth() {
		return IsAuth;
	}

	public void setIsAuth(boolean isAuth) {
		IsAuth = isAuth;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getBusiness() {
		return Business;
	}

	public void setBusiness(String business) {
		Business = business;
	}

	public String getIntroduce() {
		return Introduce;
	}

	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

}
