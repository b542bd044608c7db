package com.dh.wlzn.mellavik.entity.order;

/**
 * 订单状态
 * 
 */
public class OrderStateConst {

	/**
	 * 发布-可申请交易 /等待中 4
	 */
	public static final int wait = 4;
	/**
	 * 交易被取消 8
	 */
	public static final int cancel = 8;
	/**
	 * 双方申请交易 16
	 */
	public static final int applyContract = 16;
	/**
	 * 车方交易押金 32
	 */
	public static final int carWaitContract = 32;
	/**
	 * 车方支付运费 64
	 */
	public static final int carWaitPayTransPrice = 64;
	/**
	 * 支付货损保险 128
	 */
	public static final int buyInsurance = 128;
	/**
	 * 已支付运费 256
	 */
	public static final int buyTransPrice = 256;
	/**
	 * 已退还运费 512
	 */
	public static final int backTransPrice = 512;
	/**
	 * 车方或货方确认交易并修改合同 1024
	 */
	public static final int confirmContract = 1024;
	/**
	 * 等待合同 2048
	 */
	public static final int waitContract = 2048;
	/**
	 * 保险购买成功 4096
	 */
	public static final int butInsuranceSuccess = 4096;
	/**
	 * 运输中 8192
	 */
	public static final int transporting = 8192;
	/**
	 * 货方申请完成交易 16384
	 */
	public static final int applyFinish = 16384;
	/**
	 * 货方申请退还押金（完成交易 ） 32768
	 */
	public static final int backCerPrice = 32768;
	/**
	 * 车方运达货物并申请退还押金和运费（并完成交易） 65536
	 */
	public static final int backCerPriceAndPay = 65536;

	/**
	 * carCreateReceipt 车方向货方提供回执单 262144
	 */
	public static final int carCreateReceipt = 262144;
	/**
	 * 车方等待货方确认回执单 524288
	 */
	public static final int carWaitGooderConfirmReceipt = 524288;
	/**
	 * gooder 货方确认回执单 (完成交易) 1048576
	 */
	public static final int gooderConfirmReceipt = 1048576;
	/**
	 * 货方申请投诉 2097152
	 */
	public static final int applyComplaint = 2097152;
	/**
	 * 投诉处理中 4194304
	 */
	public static final int complainting = 4194304;
	/**
	 * 已处理完毕 8388608
	 */
	public static final int completeComplaint = 8388608;

	/**
	 * 拒收货物 16777216
	 */
	public static final int refuseGoods = 16777216;

	/**
	 * 申请交易 2
	 */
	public static final int applyTrade = 2;
	/**
	 * 货方向车方申请回执单 131072
	 */
	public static final int gooderWaitBackReceipt = 131072;

}
