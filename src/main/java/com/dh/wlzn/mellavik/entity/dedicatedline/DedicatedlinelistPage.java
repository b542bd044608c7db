/*
 * Query for a page of dedicated lines, filtered by CompanyName, start and end place ids and
 * ItemId; defaults are page 1, size 5 and an empty company name rather than null.
 */
package com.dh.wlzn.mellavik.entity.dedicatedline;

import com.dh.wlzn.mellavik.entity.page.BasePage;

public class DedicatedlinelistPage extends BasePage {
    /**
     * The overrides below read and write these fields, so calls through a BasePage reference use
     * them; PageSize is also public, and direct writes change the same field.
     */
    private int PageIndex = 1;

    public int PageSize = 5;
    public String CompanyName = "";
    public int StartPlaceId;
    public int EndPlaceId;
    public int ItemId;

    public DedicatedlinelistPage() {
        super();
    }

    @Override
    public int getPageIndex() {
        return PageIndex;
    }

    @Override
    public int getPageSize() {
        return PageSize;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    @Override
    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

}
