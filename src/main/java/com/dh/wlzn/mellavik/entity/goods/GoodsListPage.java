/*
 * Collects paging values and filter criteria on top of BasePage: route ids, vehicle type and size,
 * volume, weight, an amount range and an auction flag. It overrides the location and paging
 * accessors of BasePage to read and write its own private fields. A new instance starts at page 1
 * with 20 per page, UserId 0 and GoodsStateEnum 1.
 */
package com.dh.wlzn.mellavik.entity.goods;

import com.dh.wlzn.mellavik.entity.page.BasePage;

public class GoodsListPage extends BasePage{

	private static final long serialVersionUID = 1L;
	private String DuringCitys = "";
	private double Longitude;
	private double Latitude;
	private int EndPlaceId;
	private int StartPlaceId;
	private int VehicleTypeId;
	private int VehicleSizeId;
	private int goodsId;
	private double Volume;
	/**
	 * Its accessors are isiSAuction and setiSAuction, so bean-based tools see a property named
	 * iSAuction.
	 */
	private boolean iSAuction;
	/**
	 * Min and max of the amount range both default to 0, and neither setter compares them.
	 */
	private double GoodsAmountMin;
	private double GoodsAmountMax;
	private double GoodsWeight;

	public int UserId = 0;

	public int GoodsStateEnum = 1;

	/**
	 * These private paging fields stand apart from any state kept in BasePage, and the overrides
	 * below read and write only them.
	 */
	private int PageIndex = 1;


	private int PageSize = 20;
	public String getDuringCitys() {
		return DuringCitys;
	}

	/**
	 * Calls made through a BasePage reference dispatch here as well, so they see this class's
	 * Longitude rather than any value BasePage keeps; the other overrides work the same way.
	 */
	@Override
	public double getLongitude() {
		return Longitude;
	}

	@Override
	public double getLatitude() {
		return Latitude;
	}

	public int getEndPlaceId() {
		return EndPlaceId;
	}

	public int getStartPlaceId() {
		return StartPlaceId;
	}

	public int getVehicleTypeId() {
		return VehicleTypeId;
	}

	public int getVehicleSizeId() {
		return VehicleSizeId;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public double getVolume() {
		return Volume;
	}

	public boolean isiSAuction() {
		return iSAuction;
	}

	public double getGoodsAmountMin() {
		return GoodsAmountMin;
	}

	public double getGoodsAmountMax() {
		return GoodsAmountMax;
	}

	public double getGoodsWeight() {
		return GoodsWeight;
	}

	@Override
	public int getPageIndex() {
		return PageIndex;
	}

	@Override
	public int getPageSize() {
		return PageSize;
	}

	public void setDuringCitys(String duringCitys) {
		DuringCitys = duringCitys;
	}

	@Override
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	@Override
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setEndPlaceId(int endPlaceId) {
		EndPlaceId = endPlaceId;
	}

	public void setStartPlaceId(int startPlaceId) {
		StartPlaceId = startPlaceId;
	}

	public void setVehicleTypeId(int vehicleTypeId) {
		VehicleTypeId = vehicleTypeId;
	}

	public void setVehicleSizeId(int vehicleSizeId) {
		VehicleSizeId = vehicleSizeId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setVolume(double volume) {
		Volume = volume;
	}

	public void setiSAuction(boolean iSAuction) {
		this.iSAuction = iSAuction;
	}

	public void setGoodsAmountMin(double goodsAmountMin) {
		GoodsAmountMin = goodsAmountMin;
	}

	public void setGoodsAmountMax(double goodsAmountMax) {
		GoodsAmountMax = goodsAmountMax;
	}

	public void setGoodsWeight(double goodsWeight) {
		GoodsWeight = goodsWeight;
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
