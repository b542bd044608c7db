/*
 * Holds one page of policy records together with the row count, page count, page index and page
 * size reported with it.
 */
package com.dh.wlzn.mellavik.entity.insurance;

import java.io.Serializable;
import java.util.List;

/**
 * 保单列表实体类
 *
 */
public class ResponseInsurance implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The four counts are stored as set. Nothing here derives PageCount from RowCount and
     * PageSize, or checks PageIndex against PageCount.
     */
    private int RowCount;// 总行数
    private int PageCount;// 总页数
    private int PageIndex;// 页码
    private int PageSize;// 每页条数
    /**
     * Null until setListData is called, so check an empty result for both null and size zero.
     */
    private List<InsuranceResponse> ListData;// 分页数据

    public List<InsuranceResponse> getListData() {
        return ListData;
    }

    public int getPageCount() {
        return PageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public int getRowCount() {
        return RowCount;
    }

    public void setListData(List<InsuranceResponse> listData) {
        ListData = listData;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setRowCount(int rowCount) {
        RowCount = rowCount;
    }

}
