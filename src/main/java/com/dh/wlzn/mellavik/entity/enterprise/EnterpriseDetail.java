/*
 * Paging request for one enterprise's details, keyed by userId; PageIndex starts at 1 and PageSize
 * at 20.
 */
package com.dh.wlzn.mellavik.entity.enterprise;

import java.io.Serializable;

public class EnterpriseDetail implements Serializable {
    private int userId;
    private int PageIndex = 1;
    private int PageSize = 20;

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public int getUserId() {
        return userId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    /**
     * Stores the id as given; 0 is also the value read back when this setter is never called.
     */
    public void setUserId(int id) {
        this.userId = id;
    }
}
