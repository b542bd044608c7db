/*
 * Paging request for driver lists; PageIndex starts at 1 and PageSize at 20 until the setters
 * change them, and neither setter checks its argument.
 */
package com.dh.wlzn.mellavik.entity.driver;

import java.io.Serializable;

public class DriverPage implements Serializable{
    private int PageIndex = 1;
    private int PageSize = 20;

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
