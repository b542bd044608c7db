/*
 * One page of OrderStateInfo rows with counts. PageIndex starts at 1 and PageSize at 20 until
 * filled.
 */
package com.mellavik.entity.order;

import java.io.Serializable;
import java.util.List;

public class ResponseOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<OrderStateInfo> ListData; // 订单列表
    public int RowCount; // 行数
    public int PageCount; // 页数
    public int PageIndex = 1;
    public int PageSize = 20;

}
