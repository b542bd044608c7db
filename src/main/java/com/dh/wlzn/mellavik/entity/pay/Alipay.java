/*
 * Alipay payment request holding the amount as a String and an int pay type code.
 */
package com.dh.wlzn.mellavik.entity.pay;

/**
 * 支付宝支付
 * 
 */
public class Alipay {

	private String amount;
	private int PayType;// 1,充值保险余额，运费 2,货币支付号
	public String getAmount() {
		return amount;
	}
	public int getPayType() {
		return PayType;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setPayType(int payType) {
		PayType = payType;
	}
}
