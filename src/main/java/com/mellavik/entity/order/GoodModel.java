package com.mellavik.entity.order;

import java.io.Serializable;

/**
 * 获得物流订单（司机端）
 *
 */
public class GoodModel implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape.
	 */
	public int Id; // 订单id
	public String StartPlace; // 起点
	public String EndPlace; // 终点
	public String GoodsName; // 货物名称
	public String GoodsWeight; // 货物重量(可为空)
	public String ShipmentTime; // 发车时间
	public String Addtime; // 发货时间
	public String UnitType;
	public boolean IsCompany; // 是否为公司
	public String Notice; // 备注
	public String GoodsUrl; // 货物图片
	public String DuringCitys; // 经过城市
}
