/*
 * Holds one page of goods results: the paging counters as public ints plus the GoodsEntity rows
 * for that page in ListData.
 */
package com.mellavik.entity.receiveGoods;

import com.mellavik.entity.goods.GoodsEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页返回的数据的实体类
 *
 */
public class ResponseReceiveGoods implements Serializable {
    public int PageIndex;
    public int PageSize;
    public int PageCount;
    public int RowCount;

    public List<GoodsEntity> ListData;
}
