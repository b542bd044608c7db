/*
 * One page of order rows with its paging counters, read from the Data part of a response.
 * setListData keeps the caller's list itself, so getListData returns that same list, or null when
 * none was set; the int counters default to 0.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.util.List;

public class ResponseAllData {
    private List<ListData> ListData;
    private int PageCount;
    private int PageIndex;
    private int PageSize;
    private int RowCount;

    public List<ListData> getListData() {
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

    public void setListData(List<ListData> listData) {
        ListData = listData;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public void setRowCount(int RowCount) {
        this.RowCount = RowCount;
    }
}
