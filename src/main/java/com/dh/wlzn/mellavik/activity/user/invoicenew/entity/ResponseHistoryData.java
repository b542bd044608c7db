/*
 * One page of invoice history: total row and page counts, page size and index, and the
 * PaperinvoiceResponseModel rows of the current page.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew.entity;

import java.util.List;

public class ResponseHistoryData {
    /**
     * 总条数;
     */
    public int RowCount;

    /**
     * 总页数
     */
    public int PageCount;

    /**
    * 每页条数
    */
    public int PageSize;

    /**
     * 当前页
     */
    public int PageIndex;

    /**
     * 数据
     */
    public List<PaperinvoiceResponseModel> ListData;
}
