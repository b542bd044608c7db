/*
 * Integer codes for order trade states. Every value is a distinct power of two, from 2 up to
 * 16777216, so no two share a bit. For example, carWaitContract | carWaitPayTransPrice gives 96,
 * and both codes can still be tested in it. Source order is not numeric order.
 */
package com.mellavik.entity.order;

public class OrderStateConst {
	public static final int wait = 4;
	public static final int applyTrade = 2;
	public static final int cancel = 8;
	public static final int applyContract = 16;
	public static final int carWaitContract = 32; // 车主等待合同
	public static final int carWaitPayTransPrice = 64; // 车主等待支付运输价
	public static final int buyTransPrice = 256; // 购买保证保险
	public static final int backTransPrice = 512; // 返还运输价格
	/**
	 * 128 fills the gap between 64 and 256, though it is declared after both.
	 */
	public static final int buyInsurance = 128; // 购买保险
	public static final int confirmContract = 1024; // 合同确认完成
	public static final int waitContract = 2048; 
	public static final int butInsuranceSuccess = 4096; 
	public static final int transporting = 8192; 
	public static final int applyFinish = 16384; 
	public static final int backCerPrice = 32768; 
	public static final int backCerPriceAndPay = 65536; 
	public static final int gooderWaitBackReceipt = 131072; // 货主等待填写签收
	public static final int carCreateReceipt = 262144; // 车主等待填写签收
	public static final int carWaitGooderConfirmReceipt = 524288; // 车主等待货主确认签收
	public static final int gooderConfirmReceipt = 1048576; // 货主确认签收
	public static final int applyComplaint = 2097152; // 申请投诉
	public static final int complainting = 4194304; // 投诉中
	public static final int completeComplaint = 8388608; // 完成投诉
	public static final int refuseGoods = 16777216; // 拒收
}
