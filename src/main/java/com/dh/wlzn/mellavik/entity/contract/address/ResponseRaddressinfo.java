/*
 * One page of consignee results: ListData holds the RaddressInfo entries, and the four ints give
 * the page's index, size, row total and page total. Every field is private and reached only
 * through plain getters and setters that neither check nor copy values.
 */
package com.dh.wlzn.mellavik.entity.contract.address;

import java.io.Serializable;
import java.util.List;

public class ResponseRaddressinfo implements Serializable{
    /**
     * The ints start at 0 and ListData at null until a setter runs, so check the list before
     * iterating it.
     */
    private int PageIndex;
    private int RowCount;
    private int PageCount;
    private int PageSize;
    private List<RaddressInfo> ListData;

    /**
     * Returns the stored list reference itself, so changes made through it change this object's
     * list.
     */
    public List<RaddressInfo> getListData() {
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

    public void setListData(List<RaddressInfo> listData) {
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
