/*
 * Minimal paging request: page 1 and size 20 by default behind accessors, plus a public UserId
 * field.
 */
package com.dh.wlzn.mellavik.entity.page;

import java.io.Serializable;

public class CommonBasepage implements Serializable {
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Set directly, since no accessor exists for it; it stays 0 until assigned.
     */
    public int UserId;

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }
}
