/*
 * Carries the filters and paging for a goods search, extending BasePage. The filters are route
 * place ids, cities passed, coordinates, an amount range, weight, volume, vehicle size and type
 * ids and an auction flag. The overridden coordinate and paging accessors read and write this
 * class's own fields, so values set through them are stored here and start from this class's
 * defaults.
 */
package com.mellavik.entity.goods;

import com.mellavik.entity.page.BasePage;

/**
 * 搜索货品实体类
 * 
 */
public class GoodsListPage extends BasePage {
	private int goodsId;
	/**
	 * DuringCitys starts as an empty string, not null, so reading it before any set returns "".
	 */
	private String DuringCitys = "";// 途径城市
	private int StartPlaceId; // 出发地（区县)
	private int EndPlaceId; // 目的地(区县)
	/**
	 * UserId is a public field with no accessor and starts at 0.
	 */
	public int UserId = 0;// 用户ID
	private double Longitude;// 经度
	private double Latitude;// 纬度
	/**
	 * Unless the setters are called, a new search asks for page 1 with 20 items per page.
	 */
	private int PageIndex = 1;// 页索引
	private int PageSize = 20;// 页大小
	/**
	 * Both amount bounds start at 0.0. The setters store each bound as given, with no ordering
	 * check between minimum and maximum.
	 */
	private double GoodsAmountMax;// 货品金额最大值
	private double GoodsAmountMin;// 货品金额最小值
	private double GoodsWeight; // 货品重量
	private double Volume;// 货品体积
	private int VehicleSizeId;// 车长
	private int VehicleTypeId;// 车型
	private boolean iSAuction;// 是否包含竟价货品信息

    
	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public double getGoodsAmountMax() {
		return GoodsAmountMax;
	}

	public void setGoodsAmountMax(double goodsAmountMax) {
		GoodsAmountMax = goodsAmountMax;
	}

	public double getGoodsAmountMin() {
		return GoodsAmountMin;
	}

	public void setGoodsAmountMin(double goodsAmountMin) {
		GoodsAmountMin = goodsAmountMin;
	}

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

	/**
	 * The accessors follow the field name as it stands: isiSAuction and setiSAuction.
	 */
	public boolean isiSAuction() {
		return iSAuction;
	}

	public void setiSAuction(boolean iSAuction) {
		this.iSAuction = iSAuction;
	}

	public double getGoodsWeight() {
		return GoodsWeight;
	}

	public void setGoodsWeight(double goodsWeight) {
		GoodsWeight = goodsWeight;
	}

	public double getVolume() {
		return Volume;
	}

	public void setVolume(double volume) {
		Volume = volume;
	}
}
