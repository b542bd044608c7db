/*
 * Holds one user's profile as plain string properties, each exposed through a getter and setter
 * pair that stores or returns the value unchanged. Every field is a String, including the money
 * amounts such as balance, referral income and deposit, so this class does no numeric parsing,
 * rounding or validation. There is no constructor logic and no default value, so every property is
 * null until its setter runs. Each accessor touches only its own field, so the accessors share no
 * state and can be called in any order.
 */
package com.dh.wlzn.mellavik.entity.user;

/**
 * 用户信息实体类
 *
 */
public class UserInfo {
	private String Id;// 用户ID
	private String TrueName;// 真实名字
	private String CompanyName;// 公司名
	/**
	 * Company address has no note; like the other fields it is free text and stays null until
	 * setCompanyAddress runs.
	 */
	private String CompanyAddress;
	private String Type;// 角色类型(物主，司机等)
	private String GroupId;// 分组类型（个人用户or公司用户）
	private String CityName;// 所在城市
	private String Phone;// 手机
	private String Tel;// 电话
	private String IdentityCard;// 身份证
	private String QQ;// QQ
	private String Wechat;// 微信号
	/**
	 * Balance, ExtensionIncome and GuaranteeAmount hold money as text, so any arithmetic on them
	 * first needs the text parsed; a null or unparsable value is not caught here.
	 */
	private String Balance;// 账户余额
	private String Thumbnail;// 用户头像大图
	private String Thumb1;// 用户头像中图
	private String Thumb2;// 用户头像小图
	/**
	 * Thumb4 has no size note, unlike the three image fields above, but it is stored and returned
	 * the same way.
	 */
	private String Thumb4;
	private String TruckNumber;// 车牌号
	private String Businessnum;// 营业执照号
	/**
	 * Kept as text; the note marks "1" as VIP, and this class interprets no value itself.
	 */
	private String Vip;// VIPID（1代表vip用户）
	private String ExtensionIncome;// 推荐费金额
	private String GuaranteeAmount;// 保证金金额

	public String getBalance() {
		return Balance;
	}

	public String getBusinessnum() {
		return Businessnum;
	}

	public String getCityName() {
		return CityName;
	}

	public String getCompanyAddress() {
		return CompanyAddress;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public String getExtensionIncome() {
		return ExtensionIncome;
	}

	public String getGroupId() {
		return GroupId;
	}

	public String getGuaranteeAmount() {
		return GuaranteeAmount;
	}

	public String getId() {
		return Id;
	}

	public String getIdentityCard() {
		return IdentityCard;
	}

	public String getPhone() {
		return Phone;
	}

	public String getQQ() {
		return QQ;
	}

	public String getTel() {
		return Tel;
	}

	public String getThumb1() {
		return Thumb1;
	}

	public String getThumb2() {
		return Thumb2;
	}

	public String getThumb4() {
		return Thumb4;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public String getTruckNumber() {
		return TruckNumber;
	}

	public String getTrueName() {
		return TrueName;
	}

	public String getType() {
		return Type;
	}

	public String getVip() {
		return Vip;
	}

	public String getWechat() {
		return Wechat;
	}

	/**
	 * Each setter overwrites its field with the argument exactly as given, null or empty included,
	 * with no trimming or check.
	 */
	public void setBalance(String balance) {
		Balance = balance;
	}

	public void setBusinessnum(String businessnum) {
		Businessnum = businessnum;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public void setCompanyAddress(String companyAddress) {
		CompanyAddress = companyAddress;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setExtensionIncome(String extensionIncome) {
		ExtensionIncome = extensionIncome;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public void setGuaranteeAmount(String guaranteeAmount) {
		GuaranteeAmount = guaranteeAmount;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIdentityCard(String identityCard) {
		IdentityCard = identityCard;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public void setThumb1(String thumb1) {
		Thumb1 = thumb1;
	}

	public void setThumb2(String thumb2) {
		Thumb2 = thumb2;
	}

	public void setThumb4(String thumb4) {
		Thumb4 = thumb4;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public void setTruckNumber(String truckNumber) {
		TruckNumber = truckNumber;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setVip(String vip) {
		Vip = vip;
	}

	public void setWechat(String wechat) {
		Wechat = wechat;
	}

}
