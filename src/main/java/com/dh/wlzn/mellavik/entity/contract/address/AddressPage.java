/*
 * Paging request for consignee lists: PageIndex starts at 1 and PageSize at 20 until the setters
 * change them, while type is a public field with no accessors.
 */
package com.dh.wlzn.mellavik.entity.contract.address;

public class AddressPage {
    private int PageIndex = 1;
    private int PageSize = 20;
    public int type;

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
