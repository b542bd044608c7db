/*
 * Serializable bank card detail with card number, bank name, bound phone and a Printverif string.
 * Each field is private behind plain getters and setters that store values unchanged.
 */
package com.dh.wlzn.mellavik.entity.wallet;

import java.io.Serializable;

public class BankCard implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the value stays the same.
	 * Changing it makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String CardNumber;

	private String BankName;

	private String BankBindPhone;
	
	private String Printverif;

	public String getCardNumber() {
		return this.CardNumber;
	}

	public void setCardNumber(String CardNumber) {
		this.CardNumber = CardNumber;
	}

	public String getBankName() {
		return this.BankName;
	}

	public void setBankName(String BankName) {
		this.BankName = BankName;
	}

	public String getBankBindPhone() {
		return this.BankBindPhone;
	}

	public void setBankBindPhone(String BankBindPhone) {
		this.BankBindPhone = BankBindPhone;
	}

	public String getPrintverif() {
		return Printverif;
	}

	public void setPrintverif(String printverif) {
		Printverif = printverif;
	}

}
