/*
 * One page of the order list: paging defaults of page 1 and size 20, the row and page counts, and
 * the orders.
 */
package com.dh.wlzn.mellavik.entity.order;

import com.dh.wlzn.mellavik.entity.neworder.ListData;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 *
 */
public class ResponseOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int PageIndex = 1;
	public int PageSize = 20;
	public int RowCount;
	public int PageCount;
	public List<ListData> ListData;//  订单列表
}
