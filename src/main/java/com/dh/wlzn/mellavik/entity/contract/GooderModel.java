/*
 * Extends BaseModel's public name, phone and address with a class string and three flags, which
 * stay private behind getters and setters.
 */
package com.dh.wlzn.mellavik.entity.contract;

/**
 * Adds the member type and the certified, activated and star flags to BaseModel.
 */
public class GooderModel extends BaseModel{
	private String Classes;
	private boolean IsCer;
	private boolean IsAuth;
	private boolean IsDHStar;

	public String getClasses() {
		return Classes;
	}

	public void setClasses(String classes) {
		Classes = classes;
	}

	/**
	 * Each flag reads false until its setter runs, and Classes reads null until setClasses is
	 * called.
	 */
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

	public boolean isIsDHStar() {
		return IsDHStar;
	}

	public void setIsDHStar(boolean isDHStar) {
		IsDHStar = isDHStar;
	}
}
