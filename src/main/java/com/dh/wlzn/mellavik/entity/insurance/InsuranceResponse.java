/*
 * Describes one insurance policy in a list: contract id and policy number, dates, route, goods,
 * holder and insured person, amounts, and the member it belongs to. Every value is stored exactly
 * as set. Money, rate and weight are kept as strings, and only Id and memberid are ints.
 * ResponseInsurance holds a page of these in its ListData.
 */
package com.dh.wlzn.mellavik.entity.insurance;

/**
 * 保险单实体类
 * 
 *
 */
public class InsuranceResponse {

	private String contractId; // 合同id
	private String contractNumber; // 保单号
	private String departureDate; // 出发日期
	private String effDate;// 起保日期
	private String EndPlace; // 终点
	private String GoodsTitle; // 商品名称
	private String goodsTypeNo;
	/**
	 * The field and its accessors keep the spelling goodsWieght, so callers must use
	 * getGoodsWieght and setGoodsWieght.
	 */
	private String goodsWieght; // 货物重量
	private String holderName; // 投保人名称
	/**
	 * Id and memberid read 0 when never set, while every String field reads null.
	 */
	private int Id;
	/**
	 * insuredAmount, premium and ratio are strings, so any arithmetic on them needs parsing first.
	 * A null or non-numeric value fails at that parse, not here.
	 */
	private String insuredAmount; // 保险金额
	private String mainGlauses; // 险种名称
	private String mainGlausesCode; // 险种代码
	private int memberid; // 用户编号（非保险编号）
	private String piccnum;
	private String premium;// 保费
	private String ratio; // 费率
	private String recognizeeName;// 被保险人姓名
	private String recognizeePhone;// 被保险人手机号码
	private String StartPlace;// 出发地

	/**
	 * Public with no getter or setter, so code reads and writes it directly rather than through
	 * the bean accessors.
	 */
	public String wsi_transitRoute;// 线路标识
	private String truckNumber;// 车牌以及车辆信息

	public String getContractId() {
		return contractId;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public String getEffDate() {
		return effDate;
	}

	public String getEndPlace() {
		return EndPlace;
	}

	public String getGoodsTitle() {
		return GoodsTitle;
	}

	public String getGoodsTypeNo() {
		return goodsTypeNo;
	}

	public String getGoodsWieght() {
		return goodsWieght;
	}

	public String getHolderName() {
		return holderName;
	}

	public int getId() {
		return Id;
	}

	public String getInsuredAmount() {
		return insuredAmount;
	}

	public String getMainGlauses() {
		return mainGlauses;
	}

	public String getMainGlausesCode() {
		return mainGlausesCode;
	}

	public int getMemberid() {
		return memberid;
	}

	public String getPiccnum() {
		return piccnum;
	}

	public String getPremium() {
		return premium;
	}

	public String getRatio() {
		return ratio;
	}

	public String getRecognizeeName() {
		return recognizeeName;
	}

	public String getRecognizeePhone() {
		return recognizeePhone;
	}

	/**
	 * StartPlace and EndPlace are text here, while Insurance takes int place ids. They therefore
	 * cannot go straight into setStartPlaceId or setEndPlaceId without conversion.
	 */
	public String getStartPlace() {
		return StartPlace;
	}

	public String getTruckNumber() {
		return truckNumber;
	}

	/**
	 * Insurance's ContractId defaults to "0", but this field has no default and reads null until
	 * set.
	 */
	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public void setEffDate(String effDate) {
		this.effDate = effDate;
	}

	public void setEndPlace(String endPlace) {
		EndPlace = endPlace;
	}

	public void setGoodsTitle(String goodsTitle) {
		GoodsTitle = goodsTitle;
	}

	public void setGoodsTypeNo(String goodsTypeNo) {
		this.goodsTypeNo = goodsTypeNo;
	}

	public void setGoodsWieght(String goodsWieght) {
		this.goodsWieght = goodsWieght;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setInsuredAmount(String insuredAmount) {
		this.insuredAmount = insuredAmount;
	}

	public void setMainGlauses(String mainGlauses) {
		this.mainGlauses = mainGlauses;
	}

	public void setMainGlausesCode(String mainGlausesCode) {
		this.mainGlausesCode = mainGlausesCode;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public void setPiccnum(String piccnum) {
		this.piccnum = piccnum;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public void setRecognizeeName(String recognizeeName) {
		this.recognizeeName = recognizeeName;
	}

	public void setRecognizeePhone(String recognizeePhone) {
		this.recognizeePhone = recognizeePhone;
	}

	public void setStartPlace(String startPlace) {
		StartPlace = startPlace;
	}

	public void setTruckNumber(String truckNumber) {
		this.truckNumber = truckNumber;
	}

}
