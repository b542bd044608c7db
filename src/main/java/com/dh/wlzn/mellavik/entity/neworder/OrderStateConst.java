/*
 * Named integer codes for each trade state, plus a lookup that turns a code into a display label.
 * getTradeString fills a new HashMap on every call, keyed by these constants, so a new state needs
 * both a constant and a map entry. Two pairs of constants share a value, so a stored code cannot
 * tell the members of those pairs apart.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易状态类型
 *
 */
public class OrderStateConst {
	public static final int applyTrade = 1; // 申请交易
	public static final int carFindGoods = 2; // 车主发起交易
	/**
	 * Same value as carFindGoods, so either name means code 2.
	 */
	public static final int waitDeal = 2; // 等待处理申请
	public static final int createContract = 3; // 创建合同
	public static final int goodsFindCar = 4; // 货主发起交易
	/**
	 * Same value as goodsFindCar, so code 4 gets only one label in getTradeString.
	 */
	public static final int waitCreateContract = 4; // 等待创建合同
	public static final int confirmContract = 5; // 确认合同
	public static final int waitConfirmContract = 6; // 等待确认合同
	public static final int waitPay = 7; // 等待预付运费
	public static final int buyInsurance = 8; // 购买保险
	public static final int pay = 9; // 预付运费到平台
	public static final int backMoney = 10; // 退回保证金
	public static final int transporting = 11; // 运输途中
	public static final int waitReceivedReceipt = 12; // 等待寄回回单
	public static final int createReceipt = 13; // 创建回单
	public static final int waitConfirmReceipt = 14; // 等待确认回单
	public static final int confirmReceipt = 15; // 确认回单
	public static final int waitComment = 16; // 等待评价 交易完成
	public static final int applyRights = 17; // 申请维权
	public static final int rightsing= 18; // 维权中
	public static final int rightsComplete = 19; // 维权完成
	public static final int refuseGoods =20; // 拒绝收货


	public static final int tradeComplete = 21; // 交易完成
	public static String getTradeString(int tradeState) {
		Map<Integer,String> map=new HashMap<Integer, String>();
		map.put(applyTrade,"确认交易");
		map.put(carFindGoods, "等待处理申请");
		map.put(createContract, "创建合同");
		map.put(goodsFindCar, "等待创建合同");
		map.put(confirmContract, "确认合同");
		map.put(waitConfirmContract, "等待确认合同");
		map.put(waitPay, "等待预付运费");
		map.put(buyInsurance, "购买保险");
		map.put(pay, "预付运费到平台");
		map.put(backMoney, "退回保证金");
		map.put(transporting, "运输途中");
		map.put(waitReceivedReceipt, "等待寄回回单");
		map.put(createReceipt, "创建回单");
		map.put(waitConfirmReceipt, "等待确认回单");
		map.put(confirmReceipt, "确认回单");
		// waitComment (16) and tradeComplete (21) map to the same label.
		map.put(waitComment, "交易完成");
		map.put(applyRights, "申请维权");
		map.put(rightsing, "维权中");
		map.put(rightsComplete, "维权完成");
		map.put(refuseGoods, "拒绝收货");
		map.put(tradeComplete, "交易完成");
		// Codes 22 and 23 have labels but no named constant.
		map.put(22, "打款给车主");
		map.put(23, "等待货主打款");
		
		// Any code without an entry, such as 0 or 24, gives null, so callers must handle a missing
		// label.
		return map.get(tradeState);
	}
}
