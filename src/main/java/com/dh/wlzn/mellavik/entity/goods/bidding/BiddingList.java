/*
 * Holds one bid on a goods listing: the bidder's user id, contact name and phone, optional company
 * details, the truck and offer used, the bid price, and the bidder's status flags. Every member is
 * a plain field with a getter and setter, and no logic runs between them.
 */
package com.dh.wlzn.mellavik.entity.goods.bidding;

/**
 * 竞标列表
 *
 */
public class BiddingList {
    /**
     * 是否参与
     */
    private int Active;
    private int Classes;
    /**
     * 公司信息
     */
    private Companys CompanyModel;
    private String ContactName;
    /**
     * Kept as text; nothing here parses the time or checks its format.
     */
    private String CreatedTime;
    private int FromUserId;
    private int GoodsId;
    private int Id;
    /**
     * This field's getter is isAgree() and its setter is setAgree, so its bean property name is
     * "agree". The Is-prefixed flags below use isIsAuth and setIsAuth style instead.
     */
    private boolean isAgree;
    private boolean IsAuth;
    private boolean IsCer;
    private boolean IsCompany;
    private boolean IsDHStar;
    private int OfferId;
    private String Phone;
    /**
     * A boxed Double, so getPrice returns null for an entry whose price was never set, and
     * unboxing that into a double throws NullPointerException. The int ids read 0 instead.
     */
    private Double Price;
    private int TruckId;

    public int getActive() {
        return Active;
    }

    public int getClasses() {
        return Classes;
    }

    /**
     * Returns null until setCompanyModel is called, so check it before reading its Address,
     * CompanyName or ImgUrl.
     */
    public Companys getCompanyModel() {
        return CompanyModel;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public int getFromUserId() {
        return FromUserId;
    }

    public int getGoodsId() {
        return GoodsId;
    }

    public int getId() {
        return Id;
    }

    public int getOfferId() {
        return OfferId;
    }

    public String getPhone() {
        return Phone;
    }

    public Double getPrice() {
        return Price;
    }

    public int getTruckId() {
        return TruckId;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public boolean isIsAuth() {
        return IsAuth;
    }

    public boolean isIsCer() {
        return IsCer;
    }

    public boolean isIsCompany() {
        return IsCompany;
    }

    public boolean isIsDHStar() {
        return IsDHStar;
    }

    public void setActive(int active) {
        Active = active;
    }

    public void setAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public void setClasses(int classes) {
        Classes = classes;
    }

    public void setCompanyModel(Companys companyModel) {
        CompanyModel = companyModel;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public void setFromUserId(int fromUserId) {
        FromUserId = fromUserId;
    }

    public void setGoodsId(int goodsId) {
        GoodsId = goodsId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsAuth(boolean isAuth) {
        IsAuth = isAuth;
    }

    public void setIsCer(boolean isCer) {
        IsCer = isCer;
    }

    public void setIsCompany(boolean isCompany) {
        IsCompany = isCompany;
    }

    public void setIsDHStar(boolean isDHStar) {
        IsDHStar = isDHStar;
    }

    public void setOfferId(int offerId) {
        OfferId = offerId;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    public void setTruckId(int truckId) {
        TruckId = truckId;
    }

}
