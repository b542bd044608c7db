/*
 * Serializable wallet summary with a class code, balance, guarantee and popularize ints, and an
 * insurance balance. All fields are private behind plain getters and setters.
 */
package com.dh.wlzn.mellavik.entity.wallet;

import java.io.Serializable;

public class WalletDetail implements Serializable {

	private int Classes;

	private double Balance;

	private int Guarantee;

	/**
	 * These accessors are declared above the field they use. Java allows members in any order, so
	 * behaviour is the same as if they came after it.
	 */
	public double getInsuranceBalance() {
		return InsuranceBalance;
	}

	public void setInsuranceBalance(double insuranceBalance) {
		InsuranceBalance = insuranceBalance;
	}

	private double InsuranceBalance;

	private int Popularize;

	public int getClasses() {
		return this.Classes;
	}

	public void setClasses(int Classes) {
		this.Classes = Classes;
	}

	public double getBalance() {
		return this.Balance;
	}

	public void setBalance(double Balance) {
		this.Balance = Balance;
	}

	public int getGuarantee() {
		return this.Guarantee;
	}

	public void setGuarantee(int Guarantee) {
		this.Guarantee = Guarantee;
	}

	public int getPopularize() {
		return this.Popularize;
	}

	public void setPopularize(int Popularize) {
		this.Popularize = Popularize;
	}

}
