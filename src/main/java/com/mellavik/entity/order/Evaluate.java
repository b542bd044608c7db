package com.mellavik.entity.order;

/**
 * 评价实体
 *
 */
public class Evaluate {
	public int OrderId; // 订单id
	/**
	 * No range is enforced on the score here.
	 */
	public int ServiceScore; // 服务分数
	public String Content; // 评价内容
}
