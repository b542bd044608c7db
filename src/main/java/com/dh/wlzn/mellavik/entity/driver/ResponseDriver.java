/*
 * One page of driver results: ListData holds the Mydriver entries, and the four ints give the
 * page's count, index, size and row total. Every field is private behind plain getters and setters
 * with no checks.
 */
package com.dh.wlzn.mellavik.entity.driver;

import java.io.Serializable;
import java.util.List;

public class ResponseDriver implements Serializable {

    /**
     * ListData is null and the ints 0 until set; getListData returns this same reference, not a
     * copy.
     */
    private List<Mydriver> ListData;
    private int PageCount;
    private int PageIndex;
    private int PageSize;
    private int RowCount;

    public List<Mydriver> getListData() {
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

    public void setListData(List<Mydriver> listData) {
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
