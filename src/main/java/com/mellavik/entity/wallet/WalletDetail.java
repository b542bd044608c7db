/*
 * Holds a user's wallet figures: a level code, a balance, an int count, an insurance amount and a
 * second int count, each with a plain getter and setter. The money values are doubles, so sums of
 * them carry binary rounding; for example, 0.1 + 0.2 yields 0.30000000000000004. The class is
 * Serializable but declares no serialVersionUID.
 */
package com.mellavik.entity.wallet;

import java.io.Serializable;

public class WalletDetail implements Serializable {

	private int Classes;// 财保用户级别
	private double Balance;// 余额
	private int Guarantee;// 兑换券
	private double InsuranceBalance;// 保障金
	private int Popularize;// 理赔兑换券

	public int getClasses() {
		return Classes;
	}

	public void setClasses(int classes) {
		Classes = classes;
	}

	public double getInsuranceBalance() {
		return InsuranceBalance;
	}

	public void setInsuranceBalance(double insuranceBalance) {
		InsuranceBalance = insuranceBalance;
	}

	public void setBalance(double Balance) {
		// The parameter has the same name as the field, so the this. prefix is required; without
		// it the statement would only assign the parameter to itself.
		this.Balance = Balance;
	}

	public double getBalance() {
		return Balance;
	}

	public void setGuarantee(int Guarantee) {
		// As with the balance setter, this. is what makes the assignment reach the field instead
		// of the same-named parameter.
		this.Guarantee = Guarantee;
	}

	public int getGuarantee() {
		return Guarantee;
	}

	public void setPopularize(int Popularize) {
		// As with the balance setter, this. is what makes the assignment reach the field instead
		// of the same-named parameter.
		this.Popularize = Popularize;
	}

	public int getPopularize() {
		return Popularize;
	}

}
