/*
 * Paging request for the nearby-cars list of a child account, carrying page, size, vehicle type,
 * area and user id.
 */
package com.dh.wlzn.mellavik.entity.page.child;

import java.io.Serializable;

/**
 * 子帐号  - 附近的车 -分页对象
 */
public class ChildcarlistPage implements Serializable {
    private static final long serialVersionUID = 1L;
    private int PageIndex = 1;
    private int PageSize = 20;

    /**
     * With every filter left at 0, a freshly built object asks for the first 20 cars with no
     * vehicle type or area restriction.
     */
    private int VehicleTypeId = 0;// 车辆类型 0为不限
    private int AreaId = 0; // 所在区域  0为不限
    /**
     * Defaults to 0; the accessors below change it only through setUserId.
     */
    private int UserId = 0; // 获取用户findtrucl id，没有传-1  （用于获取寻车独立的关注数据）

    public int getAreaId() {
        return AreaId;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public int getUserId() {
        return UserId;
    }

    public int getVehicleTypeId() {
        return VehicleTypeId;
    }

    public void setAreaId(int areaId) {
        AreaId = areaId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setVehicleTypeId(int vehicleTypeId) {
        VehicleTypeId = vehicleTypeId;
    }
}
