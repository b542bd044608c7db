/*
 * Holds one goods listing as a serializable bean extending Base, with route, truck, pricing,
 * contact, location and paging values side by side. Most fields are private with plain getters and
 * setters that copy values in and out without checks. A set of public fields has no accessors and
 * is read or written directly. A few public fields also have accessors, so both paths reach the
 * same value. No method depends on another or on call order.
 */
package com.dh.wlzn.mellavik.entity.goods;

import com.dh.wlzn.mellavik.entity.Base;

import java.io.Serializable;

/**
 * 货源实体
 */
public class GoodsEntity extends Base implements Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized earlier
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String Addtime; //添加时间
	
	private String Classes;  //收藏夹

	private boolean Competition;  //是否竞价 默认false
	
	private String CompetitionRange;  //竞价范围

	private String ContactName;  //联系人

	private String DuringCitys;  //途经城市

	private String EndPlace;  //目的地
	
	/**
	 * Left unset it stays 0, as do the other int ids here such as StartPlaceId, Id and goodsId.
	 */
	private int EndPlaceId;  //目的地Id

	private String GoodsName;  //商品名称
	
	/**
	 * ValueAddedService, TruckUser, ExpectationTruckLength, ExpectationTruckType, UnitTypeId,
	 * GoodsType, GoodsTypeId, CarMoney, GoodMoneyGood, Published, UserId and Shipmentfee are
	 * public with no getter or setter, so field access is the only way to read or change them.
	 */
	public String ValueAddedService; //增值服务

	/**
	 * Boxed Double, so it is null until set; unboxing the getter result into a double before a
	 * value is set throws NullPointerException. Volume behaves the same way.
	 */
	private Double GoodsWeight;  //商品重量
	
	/**
	 * Id and goodsId are separate fields. getId and setId touch only Id, and getGoodsId and
	 * setGoodsId touch only goodsId, so setting one leaves the other at 0.
	 */
	private int Id;  //ID

	private boolean IsCompany;  //是否公司 默认false
	
	/**
	 * Public yet also wrapped by getIsSpecial and setIsSpecial, so direct writes and setter calls
	 * change the same value. ExpectationPrice, Longitude and Latitude are public with accessors in
	 * the same way.
	 */
	public int IsSpecial;//是否重点
	
	private String LoadLimit;  //限制载荷
	
	public String ExpectationPrice;

	private String Note;  //详情

	private String ShipmentTime;  //发货时间
	
	public String TruckUser;//用车时间

	private String StartPlace;  //起始地

	private int StartPlaceId;  //起始地ID

	private String TruckLength;  //车长
	
	public String ExpectationTruckLength;//预计车长

	private String TruckType;  //车型
	
	public String ExpectationTruckType;//预计车型

	
	private String UnitType;  //单位类型
	
	/**
	 * UnitType holds the unit as text while UnitTypeId holds a separate int; nothing here keeps
	 * the two in step.
	 */
	public int UnitTypeId;
	
	public String GoodsType;
	public int GoodsTypeId;

	private String Phone;  //联系电话
	
	private String PadeMode;  //装卸方式
	
	private String GoodsUrl;  //货源图片
	
	public int CarMoney;//运货款
	
	public int GoodMoneyGood;//运费支付方式
	
	private boolean IsAuth;  //有无认证
	
	private boolean IsCer;
	
	private boolean IsDHStar;

	private int Active;
	
	/**
	 * Paging fields default to 0 here, unlike GoodsListPage, which starts at page 1 with 20 per
	 * page.
	 */
	private int PageIndex;//页码
	
	private int PageSize;//每页数量
	
	private int goodsId;
	
	public boolean Published;
	
	public int UserId;
	
	public double Shipmentfee;

	public double Longitude;
	public double Latitude;
	
	private Double Volume;
	
	public int getActive() {
		return Active;
	}


	public String getAddtime() {
		return Addtime;
	}


	public String getClasses() {
		return Classes;
	}


	public String getCompetitionRange() {
		return CompetitionRange;
	}


	public String getContactName() {
		return ContactName;
	}


	public String getDuringCitys() {
		return DuringCitys;
	}


	public String getEndPlace() {
		return EndPlace;
	}


	public int getEndPlaceId() {
		return EndPlaceId;
	}

	public String getExpectationPrice() {
		return ExpectationPrice;
	}


	public int getGoodsId() {
		return goodsId;
	}


	public String getGoodsName() {
		return GoodsName;
	}
	
	public String getGoodsUrl() {
		return GoodsUrl;
	}


	public Double getGoodsWeight() {
		return GoodsWeight;
	}


	public int getId() {
		return Id;
	}


	/**
	 * Uses the get prefix while IsAuth, IsCer and IsDHStar use is. Under JavaBeans naming this
	 * gives a property isCompany next to isAuth, isCer and isDHStar.
	 */
	public boolean getIsCompany() {
		return IsCompany;
	}

	public int getIsSpecial() {
		return IsSpecial;
	}
	
	public double getLatitude() {
		return Latitude;
	}


	public String getLoadLimit() {
		return LoadLimit;
	}


	public double getLongitude() {
		return Longitude;
	}


	public String getNote() {
		return Note;
	}


	public String getPadeMode() {
		return PadeMode;
	}


	public int getPageIndex() {
		return PageIndex;
	}


	public int getPageSize() {
		return PageSize;
	}


	public String getPhone() {
		return Phone;
	}


	public String getShipmentTime() {
		return ShipmentTime;
	}


	public String getStartPlace() {
		return StartPlace;
	}


	public int getStartPlaceId() {
		return StartPlaceId;
	}


	public String getTruckLength() {
		return TruckLength;
	}


	public String getTruckType() {
		return TruckType;
	}


	public String getUnitType() {
		return UnitType;
	}


	public Double getVolume() {
		return Volume;
	}


	public boolean isCompetition() {
		return Competition;
	}


	public boolean isIsAuth() {
		return IsAuth;
	}


	public boolean isIsCer() {
		return IsCer;
	}


	public boolean isIsDHStar() {
		return IsDHStar;
	}


	public void setActive(int active) {
		this.Active = active;
	}


	public void setAddtime(String addtime) {
		this.Addtime = addtime;
	}


	public void setClasses(String classes) {
		this.Classes = classes;
	}


	public void setCompetition(boolean competition) {
		this.Competition = competition;
	}


	public void setCompetitionRange(String competitionRange) {
		this.CompetitionRange = competitionRange;
	}


	public void setContactName(String contactName) {
		this.ContactName = contactName;
	}


	public void setDuringCitys(String duringCitys) {
		this.DuringCitys = duringCitys;
	}


	public void setEndPlace(String endPlace) {
		this.EndPlace = endPlace;
	}


	public void setEndPlaceId(int endPlaceId) {
		this.EndPlaceId = endPlaceId;
	}

	
	public void setExpectationPrice(String expectationPrice) {
		this.ExpectationPrice = expectationPrice;
	}


	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}


	public void setGoodsName(String goodsName) {
		this.GoodsName = goodsName;
	}


	public void setGoodsUrl(String goodsUrl) {
		this.GoodsUrl = goodsUrl;
	}


	public void setGoodsWeight(Double goodsWeight) {
		this.GoodsWeight = goodsWeight;
	}


	public void setId(int id) {
		this.Id = id;
	}


	public void setIsAuth(boolean isAuth) {
		this.IsAuth = isAuth;
	}


	public void setIsCer(boolean isCer) {
		this.IsCer = isCer;
	}


	public void setIsCompany(boolean isCompany) {
		this.IsCompany = isCompany;
	}


	public void setIsDHStar(boolean isDHStar) {
		this.IsDHStar = isDHStar;
	}


	/**
	 * Assigns without this because the parameter name differs from the field only by case.
	 */
	public void setIsSpecial(int isSpecial) {
		IsSpecial = isSpecial;
	}


	public void setLatitude(double latitude) {
		this.Latitude = latitude;
	}


	public void setLoadLimit(String loadLimit) {
		this.LoadLimit = loadLimit;
	}


	public void setLongitude(double longitude) {
		this.Longitude = longitude;
	}


	public void setNote(String note) {
		this.Note = note;
	}


	public void setPadeMode(String padeMode) {
		this.PadeMode = padeMode;
	}


	public void setPageIndex(int pageIndex) {
		this.PageIndex = pageIndex;
	}


	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}


	public void setPhone(String phone) {
		this.Phone = phone;
	}


	public void setShipmentTime(String shipmentTime) {
		this.ShipmentTime = shipmentTime;
	}


	public void setStartPlace(String startPlace) {
		this.StartPlace = startPlace;
	}


	public void setStartPlaceId(int startPlaceId) {
		this.StartPlaceId = startPlaceId;
	}


	public void setTruckLength(String truckLength) {
		this.TruckLength = truckLength;
	}


	public void setTruckType(String truckType) {
		this.TruckType = truckType;
	}


	public void setUnitType(String unitType) {
		this.UnitType = unitType;
	}


	/**
	 * Accepts null, which puts the volume back to unset.
	 */
	public void setVolume(Double volume) {
		this.Volume = volume;
	}

	
}
