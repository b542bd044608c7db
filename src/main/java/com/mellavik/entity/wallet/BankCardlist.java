/*
 * Describes one bank card: its item id, bank name, card number, the phone bound to the card, and
 * the owning user's id.
 */
package com.mellavik.entity.wallet;

public class BankCardlist {
	public int ItemId;
	public String BankName;
	public String CardNumber;
	public String BankBindPhone;
	public int UserId;
}
