/*
 * Serializable bean of four card descriptors, each a String read and written through plain getters
 * and setters that use this-qualified assignment. Banknewservice.Checkcard passes this class to
 * FromJsonUtils to build its typed result.
 */
package com.dh.wlzn.mellavik.entity.user.bankcard;

import java.io.Serializable;

public class BankcardInfo  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Account length is kept as text rather than a number, so no range or format check happens
	 * here.
	 */
	private String wbi_accountLength;
	private String wbi_cardIssuer;
	private String wbi_cardKind;
	private String wbi_cardName;
	public String getWbi_accountLength() {
		return wbi_accountLength;
	}
	public String getWbi_cardIssuer() {
		return wbi_cardIssuer;
	}
	public String getWbi_cardKind() {
		return wbi_cardKind;
	}
	public String getWbi_cardName() {
		return wbi_cardName;
	}
	public void setWbi_accountLength(String wbi_accountLength) {
		this.wbi_accountLength = wbi_accountLength;
	}
	public void setWbi_cardIssuer(String wbi_cardIssuer) {
		this.wbi_cardIssuer = wbi_cardIssuer;
	}
	public void setWbi_cardKind(String wbi_cardKind) {
		this.wbi_cardKind = wbi_cardKind;
	}
	public void setWbi_cardName(String wbi_cardName) {
		this.wbi_cardName = wbi_cardName;
	}
}
