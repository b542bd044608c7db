/*
 * Withdrawal request holding bank name, card number, pay password and amount behind accessors,
 * with a public DeviceType preset to 4. Unlike the other wallet requests it is not Serializable,
 * and Amount reads 0.0 until set.
 */
package com.dh.wlzn.mellavik.entity.wallet;

public class Withdrawcash {

	private String BankName;

	private String CardNumber;

	private String Payword;
	
	private double Amount;
	public int DeviceType = 4;

	public String getBankName() {
		return this.BankName;
	}

	public void setBankName(String BankName) {
		this.BankName = BankName;
	}

	public String getCardNumber() {
		return this.CardNumber;
	}

	public void setCardNumber(String CardNumber) {
		this.CardNumber = CardNumber;
	}

	public String getPayword() {
		return this.Payword;
	}

	public void setPayword(String Payword) {
		this.Payword = Payword;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

}
