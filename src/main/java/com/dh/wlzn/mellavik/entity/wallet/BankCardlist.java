/*
 * Serializable bank card list entry with item id, user id, card number, bank name and bound phone.
 * Its fields are public and also have getters and setters, so callers may use either path and see
 * the same value.
 */
package com.dh.wlzn.mellavik.entity.wallet;

import java.io.Serializable;

public class BankCardlist implements Serializable {
	/**
	 * Fixed version id, as in BankCard, so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int ItemId;

	public int UserId;

	public String CardNumber;

	public String BankName;
	
	public String BankBindPhone;

	public int getItemId() {
		return ItemId;
	}

	public void setItemId(int itemId) {
		ItemId = itemId;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String cardNumber) {
		CardNumber = cardNumber;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getBankBindPhone() {
		return BankBindPhone;
	}

	public void setBankBindPhone(String bankBindPhone) {
		BankBindPhone = bankBindPhone;
	}

}
