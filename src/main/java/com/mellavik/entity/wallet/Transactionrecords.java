/*
 * Describes one recorded money movement: an id, a state code, a Pid, an amount, a currency, a pay
 * time, a pay method and a type code. The int fields default to 0 when they are never set.
 * According to the field comments, 0 is itself a valid state and a valid type, so a record left
 * unset cannot be told apart from one that truly holds those codes.
 */
package com.mellavik.entity.wallet;

public class Transactionrecords {
	private int RchargeId;
	private int RecordState;// 交易状态 <0交易失败 0待付款 1已付款 2已收货 3未完成>
	private int Pid;
	/**
	 * This is a boxed Double, so it stays null until it is set. A caller that unboxes the result
	 * of getMoney into a double gets a NullPointerException in that case.
	 */
	private Double Money;
	private String Currency;
	private String PayTime;
	private String PayMethod;
	private int RecordType;// 记录类型 [0默认 1余额充值 2余额提现 3银行卡充值 4盟信交易 5运费险 6兑换券激活返利]

	public int getRchargeId() {
		return RchargeId;
	}

	public void setRchargeId(int rchargeId) {
		RchargeId = rchargeId;
	}

	public int getRecordState() {
		return RecordState;
	}

	public void setRecordState(int recordState) {
		RecordState = recordState;
	}

	public int getPid() {
		return Pid;
	}

	public void setPid(int pid) {
		Pid = pid;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getPayTime() {
		return PayTime;
	}

	public void setPayTime(String payTime) {
		PayTime = payTime;
	}

	public String getPayMethod() {
		return PayMethod;
	}

	public void setPayMethod(String payMethod) {
		PayMethod = payMethod;
	}

	public int getRecordType() {
		return RecordType;
	}

	public void setRecordType(int recordType) {
		RecordType = recordType;
	}

	public Double getMoney() {
		return Money;
	}

	public void setMoney(Double money) {
		Money = money;
	}

}
