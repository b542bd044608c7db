package com.dh.wlzn.mellavik.entity.insurance;

import java.io.Serializable;

/**
 * 货运险申请实体类
 * 
 *
 */
public class Insurance implements Serializable {

	/**
	 * Stays 4 unless setDeviceType changes it. This matches the default in ParticipantBid.
	 */
	private int DeviceType = 4;// 设备类型
	private String BuyerName;// 收货人
	private String CarLicence;// 车牌以及车辆信息
	private int EndPlaceId;// 目的地编码
	private String GoodsName;// 物品名称
	/**
	 * Kept as text even though the getter documents tons, so parse it before any arithmetic.
	 */
	private String GoodsWeight;// 货物重量
	private String Payword;
	private String ShipmentId;// (外部车货运单明细编码)
	/**
	 * StartTime is text; no date parsing or ordering happens here.
	 */
	private String StartTime;// 出发时间
	/**
	 * StartPlaceId and EndPlaceId are int codes that read as 0 until set.
	 */
	private int StartPlaceId;// 出发地编码
	private String SecureName;// 保险代码名称

	/**
	 * SecureAmount, SecureFee and SecureRate are independent primitive doubles that read as 0.0
	 * until set. Setting one never updates another: amount 10000 with rate 0.003 still leaves the
	 * fee at 0.0 until setSecureFee is called.
	 */
	private double SecureAmount;// 保险金额

	private String SecureCode;// 保险代码
	/**
	 * TransitRouteId is public with no accessors, unlike the private fields around it, and it
	 * defaults to 0.
	 */
	public int TransitRouteId;// 线路编码
	private String SecureTypeCode;// 保险种类代码
	private String SecureTypeName;// 保险种类名称

	private double SecureFee;// 保费
	private double SecureRate;// 费率

	/**
	 * Defaults to 1, the same value InsurancePage uses for secureInsuranceKind.
	 */
	private int SecureInsuranceKind = 1;// 险别种类

	/**
	 * Defaults to the text "0", not null, so getContractId() returns "0" until set.
	 */
	private String ContractId = "0";// 用户合同id

	/**
	 * FavoreeName and FavoreePhone start as empty strings, so their getters return non-null values
	 * unless a setter stores null.
	 */
	private String FavoreeName = "";// 受益人姓名

	private String FavoreePhone = "";// 受益人电话号码

	/**
	 * 获取被保人姓名
	 * @return
	 */
	public String getBuyerName() {
		return BuyerName;
	}

	/**
	 * 获取车辆信息
	 * @return
	 */
	public String getCarLicence() {
		return CarLicence;
	}

	/**
	 * 用户合同id
	 * @return
	 */
	public String getContractId() {
		return ContractId;
	}

	/**
	 * 设备类型
	 * @return
	 */
	public int getDeviceType() {
		return DeviceType;
	}

	/**
	 * 获取目的地编码
	 * @return
	 */
	public int getEndPlaceId() {
		return EndPlaceId;
	}

	/**
	 * 受益人姓名
	 * @return
	 */
	public String getFavoreeName() {
		return FavoreeName;
	}

	/**
	 * 受益人电话号码
	 * @return
	 */
	public String getFavoreePhone() {
		return FavoreePhone;
	}

	/**
	 * 物品名称
	 * @return
	 */
	public String getGoodsName() {
		return GoodsName;
	}

	/**
	 * 货物重量 单位吨
	 * @return
	 */
	public String getGoodsWeight() {
		return GoodsWeight;
	}

	/**
	 * 获取密码
	 * 
	 * @return
	 */
	public String getPayword() {
		return Payword;
	}

	/**
	 * 保额
	 * 
	 * @return
	 */
	public double getSecureAmount() {
		return SecureAmount;
	}

	/**
	 * 保险代码
	 * 
	 * @return
	 */
	public String getSecureCode() {
		return SecureCode;
	}

	/**
	 * 保费
	 * 
	 * @return
	 */
	public double getSecureFee() {
		return SecureFee;
	}

	public int getSecureInsuranceKind() {
		return SecureInsuranceKind;
	}

	/**
	 * 保险代码名称 货运险名称
	 * 
	 * @return
	 */
	public String getSecureName() {
		return SecureName;
	}

	/**
	 * 费率
	 * 
	 * @return
	 */
	public double getSecureRate() {
		return SecureRate;
	}

	/**
	 * 获取保险种类代码
	 * 
	 * @return
	 */
	public String getSecureTypeCode() {
		return SecureTypeCode;
	}

	/**
	 * 获取到的保险种类名称
	 * 
	 * @return
	 */
	public String getSecureTypeName() {
		return SecureTypeName;
	}

	/**
	 * 获取外部车货运单明细编码
	 * 
	 * @return
	 */
	public String getShipmentId() {
		return ShipmentId;
	}

	/**
	 * 获取出发地编码
	 * 
	 * @return
	 */
	public int getStartPlaceId() {
		return StartPlaceId;
	}

	/**
	 * 获取出发时间
	 * 
	 * @return
	 */
	public String getStartTime() {
		return StartTime;
	}

	/**
	 * 被保险人姓名
	 * 
	 * @param buyerName
	 */
	public void setBuyerName(String buyerName) {
		BuyerName = buyerName;
	}

	/**
	 * 车辆信息
	 * 
	 * @param carLicence
	 */
	public void setCarLicence(String carLicence) {
		CarLicence = carLicence;
	}

	/**
	 * 用户合同id
	 * 
	 * @param contractId
	 */
	public void setContractId(String contractId) {
		ContractId = contractId;
	}

	/**
	 * 设备类型
	 * 
	 * @param deviceType
	 */
	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}

	/**
	 * 目的地地点
	 * 
	 * @param endPlaceId
	 */
	public void setEndPlaceId(int endPlaceId) {
		EndPlaceId = endPlaceId;
	}

	/**
	 * 受益人姓名
	 * 
	 * @param favoreeName
	 */
	public void setFavoreeName(String favoreeName) {
		FavoreeName = favoreeName;
	}

	/**
	 * 受益人电话号码
	 * 
	 * @param favoreePhone
	 */
	public void setFavoreePhone(String favoreePhone) {
		FavoreePhone = favoreePhone;
	}

	/**
	 * 货物名称
	 * 
	 * @param goodsName
	 */
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}

	/**
	 * 货物重量
	 * 
	 * @param goodsWeight
	 */
	public void setGoodsWeight(String goodsWeight) {
		GoodsWeight = goodsWeight;
	}

	/**
	 * 密码
	 * 
	 * @param payword
	 */
	public void setPayword(String payword) {
		Payword = payword;
	}

	/**
	 * Stores the amount as given, with no check for zero or negative values.
	 */
	public void setSecureAmount(double secureAmount) {
		SecureAmount = secureAmount;
	}

	/**
	 * 保险代码
	 * 
	 * @param secureCode
	 */
	public void setSecureCode(String secureCode) {
		SecureCode = secureCode;
	}

	public void setSecureFee(double secureFee) {
		SecureFee = secureFee;
	}

	/**
	 * 险别种类
	 * 
	 * @param secureInsuranceKind
	 */
	public void setSecureInsuranceKind(int secureInsuranceKind) {
		SecureInsuranceKind = secureInsuranceKind;
	}

	/**
	 * 设置保险名称
	 * 
	 * @param secureName
	 */
	public void setSecureName(String secureName) {
		SecureName = secureName;
	}

	/**
	 * 费率
	 * 
	 * @param secureRate
	 */
	public void setSecureRate(double secureRate) {
		SecureRate = secureRate;
	}

	/**
	 * 保险种类代码
	 * 
	 * @param secureTypeCode
	 */
	public void setSecureTypeCode(String secureTypeCode) {
		SecureTypeCode = secureTypeCode;
	}

	public void setSecureTypeName(String secureTypeName) {
		SecureTypeName = secureTypeName;
	}

	public void setShipmentId(String shipmentId) {
		ShipmentId = shipmentId;
	}

	public void setStartPlaceId(int startPlaceId) {
		StartPlaceId = startPlaceId;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
}
