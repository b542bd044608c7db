/*
 * Search criteria for a vehicle list query: route place ids, route cities, size and type ids, load
 * and volume limits, a user id, coordinates and paging. It overrides BasePage's coordinate and
 * paging accessors, so code that holds it as a BasePage sees this class's values, starting at page
 * 1 with 20 items per page.
 */
package com.mellavik.entity.car;

import com.mellavik.entity.page.BasePage;

public class CarListPage extends BasePage {

    /**
     * 车源搜索页面
     */
    private int StartPlaceId;
    private int EndPlaceId;
    /**
     * Starts as an empty string rather than null, until a setter replaces it.
     */
    private String DuringCitys = "";
    private int VehicleSizeId;
    private int VehicleTypeId;
    private double LoadedLimit;
    private double Volume;

    /**
     * UserId is public, starts at 0 and has no accessor, so callers set it directly.
     */
    public int UserId = 0;

    @Override
    public double getLongitude() {
        return Longitude;
    }

    @Override
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return Latitude;
    }

    @Override
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    /**
     * These public fields are the same storage the overriding getters and setters use, so setting
     * Longitude directly or through setLongitude has the same effect.
     */
    public double Longitude;
    public double Latitude;

    @Override
    public int getPageIndex() {
        return PageIndex;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    @Override
    public int getPageSize() {
        return PageSize;
    }

    @Override
    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    /**
     * The defaults give page 1 of 20 items; the setters accept any int, including zero or
     * negative, without checks.
     */
    private int PageIndex = 1;
    private int PageSize = 20;

    public int getStartPlaceId() {
        return StartPlaceId;
    }

    public void setStartPlaceId(int startPlaceId) {
        StartPlaceId = startPlaceId;
    }

    public int getEndPlaceId() {
        return EndPlaceId;
    }

    public void setEndPlaceId(int endPlaceId) {
        EndPlaceId = endPlaceId;
    }

    public String getDuringCitys() {
        return DuringCitys;
    }

    public void setDuringCitys(String duringCitys) {
        DuringCitys = duringCitys;
    }

    public int getVehicleSizeId() {
        return VehicleSizeId;
    }

    public void setVehicleSizeId(int vehicleSizeId) {
        VehicleSizeId = vehicleSizeId;
    }

    public int getVehicleTypeId() {
        return VehicleTypeId;
    }

    public void setVehicleTypeId(int vehicleTypeId) {
        VehicleTypeId = vehicleTypeId;
    }

    public double getLoadedLimit() {
        return LoadedLimit;
    }

    public void setLoadedLimit(double loadedLimit) {
        LoadedLimit = loadedLimit;
    }

    public double getVolume() {
        return Volume;
    }

    public void setVolume(double volume) {
        Volume = volume;
    }


}
