/*
 * One page of Enterprise results on top of Base: ListData holds the entries, and the four ints
 * give the page's count, index, size and row total.
 */
package com.dh.wlzn.mellavik.entity.enterprise;

import com.dh.wlzn.mellavik.entity.Base;

import java.util.List;

public class ResponseEnterprise extends Base{

    /**
     * ListData is null and the ints 0 until set; getListData hands back the stored reference, so
     * changes to it change this object's list.
     */
    private List<Enterprise> ListData;
    private int PageCount;
    private int PageIndex;
    private int PageSize;
    private int RowCount;

    public List<Enterprise> getListData() {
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

    public void setListData(List<Enterprise> listData) {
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
