/*
 * Adds an area id, an identity card and a true name to BaseAuth's thumbnail pair; each field is
 * private, with a matching getter and setter that does no checking.
 */
package com.dh.wlzn.mellavik.entity.auth;

public class AuthGooder extends BaseAuth {

	private static final long serialVersionUID = 1L;

	private int AreaId;
	private String IdentityCard;
	private String TrueName;

	public int getAreaId() {
		return AreaId;
	}

	public String getIdentityCard() {
		return IdentityCard;
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setAreaId(int AreaId) {
		this.AreaId = AreaId;
	}

	public void setIdentityCard(String IdentityCard) {
		this.IdentityCard = IdentityCard;
	}

	public void setTrueName(String TrueName) {
		this.TrueName = TrueName;
	}
}
