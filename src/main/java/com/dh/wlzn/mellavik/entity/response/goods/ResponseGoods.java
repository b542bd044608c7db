package com.dh.wlzn.mellavik.entity.response.goods;

import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;

import java.util.List;

/**
 * Data of the goods list response: one page of goods.
 */
public class ResponseGoods {
	private List<GoodsEntity> ListData;

	public List<GoodsEntity> getListData() {
		return ListData;
	}
}
