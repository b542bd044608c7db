/*
 * Holds one wallet transaction as private fields behind plain getters and setters that store
 * values unchanged. RecordState numbers only make sense together with RecordType: state 3 is a
 * successful withdrawal, while state 6 is a successful transfer.
 */
package com.dh.wlzn.mellavik.entity.wallet;

public class Transactionrecords {

	/**
	 * Boxed Double, so it is null until set, unlike the primitive amounts in the other wallet
	 * classes.
	 */
	private Double Money; // 交易金额

	private int Pid; // 流水id

	private String BankName; // 银行名称

	private int RecordType; // 交易类型 1充值
							// （提现:2提现成功3提现失败）（转账:4转账调拨成功
							// 5转账扫码成功 6转账系统入账成功）（运费分账 ：7 消费调拨成功）均圈入账8

	private int RchargeId;
	private String PayMethod; // 交易方式
	private String CardNumber; // 银行卡号
	private int RecordState; // 当前状态:1充值
							// （提现:2交易中3交易成功4交易失败）（转账:5交易中6交易成功7交易失败）（运费分账
							// ：8交易中9交易成功10交易失败）（均圈入账11交易中12交易成功13交易失败）
	private String PayTime; // 交易时间
	private String Currency; // 货币类型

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

	public String getCurrency() {
		return this.Currency;
	}

	public void setCurrency(String Currency) {
		this.Currency = Currency;
	}

	public Double getMoney() {
		return this.Money;
	}

	public void setMoney(Double Money) {
		this.Money = Money;
	}

	public String getPayMethod() {
		return this.PayMethod;
	}

	public void setPayMethod(String PayMethod) {
		this.PayMethod = PayMethod;
	}

	public String getPayTime() {
		return this.PayTime;
	}

	public void setPayTime(String PayTime) {
		this.PayTime = PayTime;
	}

	public int getPid() {
		return this.Pid;
	}

	public void setPid(int Pid) {
		this.Pid = Pid;
	}

	public int getRchargeId() {
		return this.RchargeId;
	}

	public void setRchargeId(int RchargeId) {
		this.RchargeId = RchargeId;
	}

	public int getRecordState() {
		return this.RecordState;
	}

	public void setRecordState(int RecordState) {
		this.RecordState = RecordState;
	}

	/**
	 * Returns the raw code unchanged; turning it into text is up to callers.
	 */
	public int getRecordType() {
		return this.RecordType;
	}

	public void setRecordType(int RecordType) {
		this.RecordType = RecordType;
	}

}
