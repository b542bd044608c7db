/*
 * Paging query for a user's truck policies; page number and size default to 1 and 20 behind
 * accessors.
 */
package com.dh.wlzn.mellavik.entity.insurance.newInsurance;

public class TruckinsurancelistPage {
    private int PageIndex = 1;//页码(默认为1)
    private int PageSize = 20;//一页多少条得到数据(默认20条)
    public int userId;//用户id
    public int SecureCompany;//接口调用者(1:瑞宝,2:安心保)
    public int itemId;//文件id(可传可不传)


    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    /**
     * No range check: a page of 0 or below is stored as given.
     */
    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
