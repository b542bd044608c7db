/*
 * One page of dedicated-line results: ListData holds the Dedicatedline entries, and the four ints
 * give the page's count, index, size and row total. All fields are private behind plain getters
 * and setters that do no checking or copying.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import java.io.Serializable;
import java.util.List;

public class Dedicatedlineresponse implements Serializable {

    /**
     * ListData stays null and the ints 0 until set, so an unfilled response reads as zero pages
     * and no list.
     */
    private List<Dedicatedline> ListData;
    private int PageCount;
    private int PageIndex;
    private int PageSize;
    private int RowCount;


    /**
     * Hands back the stored reference, so edits through it change this response's list.
     */
    public List<Dedicatedline> getListData() {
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

    public void setListData(List<Dedicatedline> listData) {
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
