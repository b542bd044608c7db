/*
 * Base paging request with page 1 and size 20 defaults, a record filter, a truck enum, the user id
 * and a position.
 */
package com.dh.wlzn.mellavik.entity.page;

import java.io.Serializable;

/**
 * 基础分页对象
 *
 */
public class BasePage implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 分页采用的字段
     */
    private int PageIndex = 1;
    /**
     * A new page object asks for the first 20 records until setPageIndex or setPageSize changes
     * this.
     */
    private int PageSize = 20;
    /**
     * recordType 1.发布只能是车 2.若是搜车，则不发送这个属性，默认为0表示不过滤
     */
    public int recordType; // 状态值
    /**
     * Starts at 2, unlike recordType, which starts at 0.
     */
    public int truckEnum = 2;
    private int userId; // 用户id
    /**
     * Latitude and longitude stay 0.0 until set, so a request built without a position carries
     * 0,0.
     */
    private double Latitude;
    private double Longitude;

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    /**
     * The accessors use a lowercase "u" (getuserId, setuserId), so callers must use that exact
     * spelling.
     */
    public int getuserId() {
        return userId;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setuserId(int userId) {
        this.userId = userId;
    }
}
