/*
 * Paging request for the goods-to-receive list, page 1 and size 20 by default, filtered by the
 * receiver's phone.
 */
package com.dh.wlzn.mellavik.entity.receiveGoods;

import java.io.Serializable;

/**
 * 确认接收货列表
 * 
 */
public class ReceiveListPage implements Serializable {

	private static final long serialVersionUID = 1L;

	public int PageIndex =1;
	public int PageSize =20;
	public String telPhone; // 接受方的手机号码
}
