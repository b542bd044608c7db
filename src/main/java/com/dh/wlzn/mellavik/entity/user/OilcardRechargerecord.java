/*
 * Serializable record with public fields whose ids mix types: OilCardId and PayUserId are Strings,
 * while ShippingId and ReciveUserId are ints.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

public class OilcardRechargerecord implements Serializable{
	public  int Oid;
	public  String OilCardId;//油卡Id
	public  String  PayUserId;//支付人id
	public  int  ShippingId;//运单Id
	public  int  DeviceType;
	public  double OilAccount;//总额——金额，日志
	public  int PayType;//0杉排余额，1托付支付，2微信公众号支付，3app支付，4PC支付
	public  int State;//交易状态，0未发起交易，1交易中，2交易成功，3交易失败（退款）
	public  int ReciveUserId;//收款人id
	public  String AddTime;//交易订单生成时间
	public  String OilCardNumber;//卡号
	public  String FinishedTime;//完成交易时间

}
