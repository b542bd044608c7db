/*
 * Serializable holder of public fields for the goods, route, contract and vehicle of a cargo
 * insurance order; goodsType starts empty and the int ids start at 0.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import java.io.Serializable;

/**
 * 货物保险临时保存货物信息
 */
public class TempGoodsEntity implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String orderid;
	public String goodsType="";//货物大类;
	public String goodsName;//货物名称;
	public String goodsUnit;//计量单位
	public String goodsCount;//数量
	public String start_time;// 开始时间
	public String date;//交易日期
	public String startPlace;//起运地;
	public String endPlace ;//运往地;
	public int startPlaceId;
	public int endPlaceId;
	public int contractId = 0;

	public int  TransitRouteId;
	public String carNumber ;
}
