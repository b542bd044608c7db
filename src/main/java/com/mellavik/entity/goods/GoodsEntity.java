/*
 * Holds one goods listing as a flat record extending Base. It covers ids, route places and their
 * ids, coordinates, truck needs, weight and volume, contact details, flags, competition settings
 * and paging numbers. Most fields are private behind plain getters and setters. Latitude,
 * Longitude, Shipmentfee, GoodMoneyGood and CarMoney are public, and the last three have no
 * accessors, so they are reached only as fields. No accessor validates or converts anything.
 */
package com.mellavik.entity.goods;

import com.mellavik.entity.Base;

/**
 * 货品实体对象
 * 
 */
public class GoodsEntity extends Base {
	/**
	 * goodsId and Id are separate fields with separate accessors, so setting one leaves the other
	 * unchanged.
	 */
	private int goodsId;
	private boolean IsCer;
	private boolean IsAuth;
	private boolean IsDHStar;
	private int Active;
	/**
	 * UnitType is a String here, while GoodsInfo stores it as an int, so moving a value between
	 * the two needs a conversion.
	 */
	private String UnitType;
	private String Addtime;
	/**
	 * Latitude and Longitude are public and also have accessors, so a direct field write and a
	 * setter call change the same value.
	 */
	public double Latitude;
	public double Longitude;
	private int StartPlaceId;
	private int EndPlaceId;
	private String Phone;
	private int Id;
	private String GoodsName;
	private String StartPlace;
	private String EndPlace;
	private String GoodsUrl;
	private String TruckType;
	private String TruckLength;
	private String LoadLimit;
	/**
	 * PageIndex and PageSize start at 0 here, unlike the defaults of 1 and 20 in GoodsListPage.
	 */
	private int PageIndex;
	private int PageSize;
	private String ContactName;
	/**
	 * Shipmentfee is a double, while GoodMoneyGood and CarMoney are ints and hold whole numbers
	 * only.
	 */
	public double Shipmentfee;
	public int GoodMoneyGood;
	public int CarMoney;
	private String Classes;
	/**
	 * Volume and GoodsWeight are boxed Doubles, so they stay null until set. Their getters then
	 * return null, and unboxing that into a double throws NullPointerException.
	 */
	private Double Volume;
	private Double GoodsWeight;
	private String Note;
	private String DuringCitys;
	private String PadeMode;
	private boolean IsCompany;
	private boolean Competition;
	private String CompetitionRange;

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public boolean isIsCer() {
		return IsCer;
	}

	public void setIsCer(boolean isCer) {
		IsCer = isCer;
	}

	public boolean isIsAuth() {
		return IsAuth;
	}

	public void setIsAuth(boolean isAuth) {
		IsAuth = isAuth;
	}

	public boolean isIsDHStar() {
		return IsDHStar;
	}

	public void setIsDHStar(boolean isDHStar) {
		IsDHStar = isDHStar;
	}

	public int getActive() {
		return Active;
	}

	public void setActive(int active) {
		Active = active;
	}

	public String getUnitType() {
		return UnitType;
	}

	public void setUnitType(String unitType) {
		UnitType = unitType;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public String getAddtime() {
		return Addtime;
	}

	public void setAddtime(String addtime) {
		Addtime = addtime;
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

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getGoodsName() {
		return GoodsName;
	}

	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	public String getStartPlace() {
		return StartPlace;
	}

	public void setStartPlace(String startPlace) {
		StartPlace = startPlace;
	}

	public String getEndPlace() {
		return EndPlace;
	}

	public void setEndPlace(String endPlace) {
		EndPlace = endPlace;
	}

	public String getGoodsUrl() {
		return GoodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		GoodsUrl = goodsUrl;
	}

	public String getTruckType() {
		return TruckType;
	}

	public void setTruckType(String truckType) {
		TruckType = truckType;
	}

	public String getTruckLength() {
		return TruckLength;
	}

	public void setTruckLength(String truckLength) {
		TruckLength = truckLength;
	}

	public String getLoadLimit() {
		return LoadLimit;
	}

	public void setLoadLimit(String loadLimit) {
		LoadLimit = loadLimit;
	}

	/**
	 * The boolean IsCompany is read through getIsCompany, while the other flags use an "is"
	 * prefix, as in isIsCer.
	 */
	public boolean getIsCompany() {
		return IsCompany;
	}

	public void setIsCompany(boolean isCompany) {
		IsCompany = isCompany;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getClasses() {
		return Classes;
	}

	public void setClasses(String classes) {
		Classes = classes;
	}

	public Double getVolume() {
		return Volume;
	}

	public void setVolume(Double volume) {
		Volume = volume;
	}

	public Double getGoodsWeight() {
		return GoodsWeight;
	}

	public void setGoodsWeight(Double goodsWeight) {
		GoodsWeight = goodsWeight;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	public String getDuringCitys() {
		return DuringCitys;
	}

	public void setDuringCitys(String duringCitys) {
		DuringCitys = duringCitys;
	}

	/**
	 * Competition and CompetitionRange are stored independently, so a range set earlier is kept
	 * even when the flag is false.
	 */
	public boolean isCompetition() {
		return Competition;
	}

	public void setCompetition(boolean competition) {
		Competition = competition;
	}

	public String getCompetitionRange() {
		return CompetitionRange;
	}

	public void setCompetitionRange(String competitionRange) {
		CompetitionRange = competitionRange;
	}

	public String getPadeMode() {
		return PadeMode;
	}

	public void setPadeMode(String padeMode) {
		PadeMode = padeMode;
	}
}
