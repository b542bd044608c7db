package com.mellavik.activity.insurance;

import java.io.Serializable;

/**
 * 货物对象
 */
public class TempGoodsEntity implements Serializable {
	/**
	 * goodsType and contractId start as "" and 0; the other fields start as null or 0 until set.
	 */
	private static final long serialVersionUID = 1L;
	public String orderid;//计划id
	public String goodsName;//货物名称
	public String goodsCount;//数量
	public String goodsUnit;//	单位
	public String date;//运输时间
	public String startPlace;//货物起始地文字
	public String endPlace;//	货物目的地文字
	public String carNumber;// 车牌号
	public String goodsType="";	// 货物类型
	public int contractId=0;// 合同号
	public int startPlaceId;// 起始地
	public int endPlaceId;// 目的地
	public String start_time;// 开始时间



}
