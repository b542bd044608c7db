/*
 * Holds one bid on a goods shipment as a mutable bean: who bid and in what role, the offer and
 * truck, the price, contact details, several status flags and an attached Companys record. Every
 * method is a plain getter or setter, so unset ints read 0, booleans false and references null.
 */
package com.mellavik.entity.goods.bidding;

public class BiddingList {
	/**
	 * Any int is accepted; nothing here checks it against the two listed roles.
	 */
	private int Classes;//竞标方的身份(1.司机  2.车主)
	private String ContactName;
	private int	Id;			//竞标ID
	
	private int GoodsId;	//货运Id
	private int OfferId;    //报价编号
	private int FromUserId; //竞标方ID
	
	/**
	 * The field keeps the is prefix, so its accessors are isAgree and setAgree, and a bean
	 * introspector sees the property as agree.
	 */
	private boolean isAgree; //是否同意竞标
	private String CreatedTime; //创建时间
	private int Active;	    //运单的委托下单状态(0.未操作  1.已处理,选择已找到司机)
	private String Phone;   //联系电话
	
	private int TruckId; 	  //车Id
	/**
	 * This is a boxed Double, unlike the int fields, so getPrice returns null until a price is
	 * set.
	 */
	private Double Price;	  //报价
	private boolean IsCer; //是否为诚信货主
	private boolean IsDHStar;//是否是达好之星
	private boolean IsCompany;
	/**
	 * The setter stores the reference passed in, so later changes to that Companys show through
	 * this bid.
	 */
	private Companys CompanyModel;	//竞标用户的公司信息
	private boolean IsAuth; //是否实名认证


	public int getActive() {
		return Active;
	}
	public void setActive(int active) {
		Active = active;
	}
	

	public Companys getCompanyModel() {
		return CompanyModel;
	}
	public void setCompanyModel(Companys companyModel) {
		CompanyModel = companyModel;
	}
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public int getTruckId() {
		return TruckId;
	}
	public void setTruckId(int truckId) {
		TruckId = truckId;
	}
	public int getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(int goodsId) {
		GoodsId = goodsId;
	}
	public int getFromUserId() {
		return FromUserId;
	}
	public void setFromUserId(int fromUserId) {
		FromUserId = fromUserId;
	}
	
	public int getOfferId() {
		return OfferId;
	}
	public void setOfferId(int offerId) {
		OfferId = offerId;
	}
	public Double getPrice() {
		return Price;
	}
	public void setPrice(Double price) {
		Price = price;
	}
	
	public boolean isAgree() {
		return isAgree;
	}
	public void setAgree(boolean isAgree) {
		this.isAgree = isAgree;
	}
	public String getCreatedTime() {
		return CreatedTime;
	}
	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public int getClasses() {
		return Classes;
	}
	public void setClasses(int classes) {
		Classes = classes;
	}
	/**
	 * Accessors named isIsX map to bean properties such as isCer, which match the field names here
	 * rather than dropping the prefix.
	 */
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
	public boolean isIsCompany() {
		return IsCompany;
	}
	public void setIsCompany(boolean isCompany) {
		IsCompany = isCompany;
	}

}
