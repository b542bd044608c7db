/*
 * Extends BasePage with an area id, route ids, size and type ids, a load limit, a volume and a
 * position. It declares its own PageIndex and PageSize and overrides BasePage's page and
 * coordinate accessors, so reads and writes through those methods use the fields here.
 */
package com.dh.wlzn.mellavik.entity.car;

import com.dh.wlzn.mellavik.entity.page.BasePage;

public class CarListPage extends BasePage {

	private int AreaId;

	private int id;

	/**
	 * Starts empty rather than null.
	 */
	private String DuringCitys = "";

	private int EndPlaceId;

	private double LoadedLimit;

	private int StartPlaceId;

	private int VehicleSizeId;

	private int VehicleTypeId;

	private double Volume;

	/**
	 * Public, and also wrapped by the overridden accessors, so a direct field write and
	 * setLatitude or setLongitude reach the same value.
	 */
	public double Latitude;

	public double Longitude;

	/**
	 * UserId defaults to 0 and TruckEnum to 1; both are public and have no accessors.
	 */
	public int UserId = 0;

	public int TruckEnum = 1;

	/**
	 * Defaults to page 1 with 20 items. Because the accessors are overridden, these fields, not
	 * any in BasePage, answer getPageIndex and getPageSize.
	 */
	private int PageIndex = 1;

	private int PageSize = 20;

	public int getAreaId() {
		return AreaId;
	}

	public String getDuringCitys() {
		return DuringCitys;
	}

	public int getEndPlaceId() {
		return EndPlaceId;
	}

	public int getId() {
		return id;
	}

	@Override
	public double getLatitude() {
		return Latitude;
	}

	public double getLoadedLimit() {
		return LoadedLimit;
	}

	@Override
	public double getLongitude() {
		return Longitude;
	}

	@Override
	public int getPageIndex() {
		return PageIndex;
	}

	@Override
	public int getPageSize() {
		return PageSize;
	}

	public int getStartPlaceId() {
		return StartPlaceId;
	}

	public int getVehicleSizeId() {
		return VehicleSizeId;
	}

	public int getVehicleTypeId() {
		return VehicleTypeId;
	}

	public double getVolume() {
		return Volume;
	}

	public void setAreaId(int AreaId) {
		this.AreaId = AreaId;
	}

	public void setDuringCitys(String DuringCitys) {
		this.DuringCitys = DuringCitys;
	}

	public void setEndPlaceId(int EndPlaceId) {
		this.EndPlaceId = EndPlaceId;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public void setLatitude(double Latitude) {
		this.Latitude = Latitude;
	}

	public void setLoadedLimit(double LoadedLimit) {
		this.LoadedLimit = LoadedLimit;
	}

	@Override
	public void setLongitude(double Longitude) {
		this.Longitude = Longitude;
	}

	@Override
	public void setPageIndex(int PageIndex) {
		this.PageIndex = PageIndex;
	}

	@Override
	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}

	public void setStartPlaceId(int StartPlaceId) {
		this.StartPlaceId = StartPlaceId;
	}

	public void setVehicleSizeId(int VehicleSizeId) {
		this.VehicleSizeId = VehicleSizeId;
	}

	public void setVehicleTypeId(int VehicleTypeId) {
		this.VehicleTypeId = VehicleTypeId;
	}

	public void setVolume(double Volume) {
		this.Volume = Volume;
	}

}
