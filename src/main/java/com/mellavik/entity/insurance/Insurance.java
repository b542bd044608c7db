/*
 * Collects the inputs for buying cargo insurance on a shipment: coverage names and codes, rate,
 * fee and insured amount, route codes, goods details, beneficiary, plate number and a payment
 * password. It is a plain serializable bean whose accessors read and write fields with no checks
 * or derived values, so callers must fill every required field before passing it on.
 */
package com.mellavik.entity.insurance;

import java.io.Serializable;

/**
 * 保险信息
 * @ClassName: Insurance
 */ 
public class Insurance implements Serializable{

	/**
	 * Starts at 4 rather than 0, so a new instance reports that device type unless the setter is
	 * called. The class declares no serialVersionUID, so serialization uses one computed from the
	 * class shape.
	 */
	private int DeviceType=4;//设备类型
	private String SecureName;//险别名称
	/**
	 * Defaults to the string "0", so getContractId returns "0" rather than null on a fresh
	 * instance.
	 */
	private String ContractId="0";//保单编号
	private String ShipmentId;//运单Id
	private String StartTime;//货物起运时间
	/**
	 * Rate, fee and amount are stored independently; nothing here computes the fee from the amount
	 * and rate, so keep them consistent when setting.
	 */
	private double SecureRate;//投保比例
	private String BuyerName;//陆险必填:被保险人
	private double SecureFee;//投保费
	private double SecureAmount;//投保金额
	/**
	 * The place codes are ints, so an unset start or end reads 0.
	 */
	private int StartPlaceId;//起始地 代码
	private int EndPlaceId;//目的地 代码
	private String SecureTypeName;//保险名字 陆运险,陆运一切险等..
	private String SecureTypeCode;//保险代码
	private String GoodsName;//货物名称
	private String SecureCode;//险别代码
	/**
	 * Kept as text, not a number; no unit conversion or parsing happens here.
	 */
	private String GoodsWeight;//货重kg
	private String FavoreeName;//受益人
	private String FavoreePhone;//受益人号码
	private String CarLicence;//车牌号码
	private String Payword;//交易密码
	
	public String getSecureName() {
		return SecureName;
	}
	public void setSecureName(String secureName) {
		SecureName = secureName;
	}
	public int getDeviceType() {
		return DeviceType;
	}
	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}
	public String getShipmentId() {
		return ShipmentId;
	}
	public void setShipmentId(String shipmentId) {
		ShipmentId = shipmentId;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public double getSecureRate() {
		return SecureRate;
	}
	public void setSecureRate(double secureRate) {
		SecureRate = secureRate;
	}
	public String getBuyerName() {
		return BuyerName;
	}
	public void setBuyerName(String buyerName) {
		BuyerName = buyerName;
	}
	public double getSecureFee() {
		return SecureFee;
	}
	public void setSecureFee(double secureFee) {
		SecureFee = secureFee;
	}
	public double getSecureAmount() {
		return SecureAmount;
	}
	public void setSecureAmount(double secureAmount) {
		SecureAmount = secureAmount;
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
	public String getSecureTypeName() {
		return SecureTypeName;
	}
	public void setSecureTypeName(String secureTypeName) {
		SecureTypeName = secureTypeName;
	}
	public String getSecureTypeCode() {
		return SecureTypeCode;
	}
	public void setSecureTypeCode(String secureTypeCode) {
		SecureTypeCode = secureTypeCode;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getSecureCode() {
		return SecureCode;
	}
	public void setSecureCode(String secureCode) {
		SecureCode = secureCode;
	}
	public String getGoodsWeight() {
		return GoodsWeight;
	}
	public void setGoodsWeight(String goodsWeight) {
		GoodsWeight = goodsWeight;
	}
	public String getFavoreeName() {
		return FavoreeName;
	}
	public void setFavoreeName(String favoreeName) {
		FavoreeName = favoreeName;
	}
	public String getFavoreePhone() {
		return FavoreePhone;
	}
	public void setFavoreePhone(String favoreePhone) {
		FavoreePhone = favoreePhone;
	}
	public String getCarLicence() {
		return CarLicence;
	}
	public void setCarLicence(String carLicence) {
		CarLicence = carLicence;
	}
	public String getPayword() {
		return Payword;
	}
	public void setPayword(String payword) {
		Payword = payword;
	}
	public String getContractId() {
		return ContractId;
	}
	public void setContractId(String contractId) {
		ContractId = contractId;
	}

}
