/*
 * Holds one issued insurance record as returned for display: record id, the member it belongs to,
 * contract and policy numbers, coverage name and code, goods, route, dates, truck plate, amounts
 * and the people involved. Apart from the two int ids, every value is kept as a String, and each
 * accessor only reads or writes its field. Unlike Insurance, it is not Serializable.
 */
package com.mellavik.entity.insurance;

public class InsuranceResponse {
	/**
	 * Id and memberid default to 0 when unset; every other field defaults to null.
	 */
	private int Id;
	/**
	 * contractId and contractNumber are separate fields with separate accessors; setting one
	 * leaves the other unchanged.
	 */
	private String contractId;//保险编号
	private String contractNumber;//保单编号
	private int memberid;//当前登录人的Id
	private String mainGlauses;//保险名称
	private String mainGlausesCode;//保险代码
	/**
	 * Fields starting with a capital letter (GoodsTitle, StartPlace, EndPlace) still get
	 * getGoodsTitle-style accessors, so bean tools see them as goodsTitle, startPlace and
	 * endPlace.
	 */
	private String GoodsTitle;//货物名称
	private String goodsTypeNo;//货物类型
	/**
	 * The accessors use the same spelling, getGoodsWieght and setGoodsWieght, so a rename must
	 * change all three together to keep the property name.
	 */
	private String goodsWieght;//货运重量
	private String StartPlace;
	private String EndPlace;
	/**
	 * Dates are plain strings, with no parsing or format check here.
	 */
	private String departureDate;//货物开始日期
	private String effDate;//截止日期
	private String truckNumber;//车牌号码
	/**
	 * Amount, ratio and premium are strings, so callers must parse them before any arithmetic;
	 * Insurance holds the matching values as doubles.
	 */
	private String insuredAmount;//投保金额
	private String ratio;//投保比率
	private String premium;//保费
	private String holderName; //投保人
	private String recognizeeName;//被保人
	private String recognizeePhone;//被保人电话
	private String piccnum;//运费险单号
	public String getGoodsTitle() {
		return GoodsTitle;
	}
	public void setGoodsTitle(String goodsTitle) {
		GoodsTitle = goodsTitle;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}

	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	public String getMainGlauses() {
		return mainGlauses;
	}
	public void setMainGlauses(String mainGlauses) {
		this.mainGlauses = mainGlauses;
	}
	public String getMainGlausesCode() {
		return mainGlausesCode;
	}
	public void setMainGlausesCode(String mainGlausesCode) {
		this.mainGlausesCode = mainGlausesCode;
	}
	public String getGoodsTypeNo() {
		return goodsTypeNo;
	}
	public void setGoodsTypeNo(String goodsTypeNo) {
		this.goodsTypeNo = goodsTypeNo;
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
	public String getDepartureDate() {
		return departureDate;
	}
	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}
	public String getEffDate() {
		return effDate;
	}
	public void setEffDate(String effDate) {
		this.effDate = effDate;
	}
	public String getInsuredAmount() {
		return insuredAmount;
	}
	public void setInsuredAmount(String insuredAmount) {
		this.insuredAmount = insuredAmount;
	}
	public String getRatio() {
		return ratio;
	}
	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
	public String getPremium() {
		return premium;
	}
	public void setPremium(String premium) {
		this.premium = premium;
	}
	public String getHolderName() {
		return holderName;
	}
	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}
	public String getRecognizeeName() {
		return recognizeeName;
	}
	public void setRecognizeeName(String recognizeeName) {
		this.recognizeeName = recognizeeName;
	}
	public String getRecognizeePhone() {
		return recognizeePhone;
	}
	public void setRecognizeePhone(String recognizeePhone) {
		this.recognizeePhone = recognizeePhone;
	}
	public String getPiccnum() {
		return piccnum;
	}
	public void setPiccnum(String piccnum) {
		this.piccnum = piccnum;
	}
	public String getGoodsWieght() {
		return goodsWieght;
	}
	public void setGoodsWieght(String goodsWieght) {
		this.goodsWieght = goodsWieght;
	}
	public String getTruckNumber() {
		return truckNumber;
	}
	public void setTruckNumber(String truckNumber) {
		this.truckNumber = truckNumber;
	}
	public String getContractNumber() {
		return contractNumber;
	}
	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}
	public String getContractId() {
		return contractId;
	}
	public void setContractId(String contractId) {
		this.contractId = contractId;
	}
	
}
