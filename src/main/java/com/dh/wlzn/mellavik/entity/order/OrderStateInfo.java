/*
 * Bundles everything shown for one order's state: its OrderInfo, the viewer's role, the trade
 * progress code and text, and the models for each party, contract, truck and goods, as public
 * fields only.
 */
package com.dh.wlzn.mellavik.entity.order;

import com.dh.wlzn.mellavik.entity.contract.ContractInfo;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.contract.ReceiverModel;
import com.dh.wlzn.mellavik.entity.contract.TruckModel;

import java.io.Serializable;

/****
 * 订单状态详情
 *
 */
public class OrderStateInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The field shares its type's name; within this class a bare OrderInfo in an expression
	 * resolves to the field, not the type.
	 */
	public OrderInfo OrderInfo;
	public int ApplyRole;// 当前登录人是发车方还是
							// 接货方 1:发车方 2:接货方(此值是该订单下的属性，不同订单此值不同)
	public int TradeStatus;// 交易进度
	public String TradeStatusString;// 交易进度解释
	public GooderModel GooderModel;// 发车方信息
	public TruckModel TruckModel;// 司机信息
	public ContractInfo ContactInfo;// 合同信息
	/**
	 * Same type as TruckModel above; the two are told apart only by field name.
	 */
	public TruckModel TruckerModel;// 车辆信息
	public GoodModel GoodModel;// 货物信息
	/**
	 * Unlike the two TruckModel fields, this one is a TruckersModel.
	 */
	public TruckersModel TruckModel2;// 接货方信息
	public ReceiverModel ReceiverModel;// 接货方信息（等同于接货方信息）
}
