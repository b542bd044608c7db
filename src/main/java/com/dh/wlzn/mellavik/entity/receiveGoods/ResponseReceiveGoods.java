/*
 * One page of GoodsEntity items with paging counts; with no defaults, every count starts at 0.
 */
package com.dh.wlzn.mellavik.entity.receiveGoods;

import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;

import java.io.Serializable;
import java.util.List;

public class ResponseReceiveGoods implements Serializable {
	public int PageSize;
	public int PageCount;
	public int PageIndex;
	public int RowCount;
	public List<GoodsEntity> ListData;
}
