/*
 * Describes one goods listing the user published for bidding: route, goods name and image link,
 * weight, volume, truck requirements and contact, plus whether bidding is still open and the
 * publisher's status flags. It extends BasePage, so each instance also carries whatever that class
 * holds. All of its own members are plain fields with getters and setters.
 */
package com.dh.wlzn.mellavik.entity.goods.bidding;

import com.dh.wlzn.mellavik.entity.page.BasePage;

/**
 * 我发布的竞标
 *
 */
public class MySelfRelease extends BasePage {
    /**
     * 是否竞标中。0已结束 1竞标中
     */
    private int Active;
    private int Classes;
    private String ContactName;
    private String EndPlace;
    private String GoodsName;
    private String GoodsUrl;
    /**
     * GoodsWeight, LoadLimit and Volume are boxed Doubles that stay null until set. Passing one of
     * their getters' results where a double is expected then throws NullPointerException.
     */
    private Double GoodsWeight;
    private int Id;
    private boolean IsAuth;
    private boolean IsCer;
    private boolean IsCompany;
    private boolean IsDHStar;
    private Double LoadLimit;
    /**
     * StartPlace and EndPlace are free text here, not numeric place ids as in the Insurance
     * request.
     */
    private String StartPlace;
    /**
     * TruckLength and TruckType are strings, so this class enforces no unit or allowed value.
     */
    private String TruckLength;
    private String TruckType;
    private Double Volume;

    /**
     * Returns the raw int. Any number other than the two in the field's comment passes through
     * unchanged, and an unset value reads 0.
     */
    public int getActive() {
        return Active;
    }

    public int getClasses() {
        return Classes;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getEndPlace() {
        return EndPlace;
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

    public Double getLoadLimit() {
        return LoadLimit;
    }

    public String getStartPlace() {
        return StartPlace;
    }

    public String getTruckLength() {
        return TruckLength;
    }

    public String getTruckType() {
        return TruckType;
    }

    public Double getVolume() {
        return Volume;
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

    public void setClasses(int classes) {
        Classes = classes;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setEndPlace(String endPlace) {
        EndPlace = endPlace;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public void setGoodsUrl(String goodsUrl) {
        GoodsUrl = goodsUrl;
    }

    public void setGoodsWeight(Double goodsWeight) {
        GoodsWeight = goodsWeight;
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

    public void setLoadLimit(Double loadLimit) {
        LoadLimit = loadLimit;
    }

    public void setStartPlace(String startPlace) {
        StartPlace = startPlace;
    }

    public void setTruckLength(String truckLength) {
        TruckLength = truckLength;
    }

    public void setTruckType(String truckType) {
        TruckType = truckType;
    }

    public void setVolume(Double volume) {
        Volume = volume;
    }

}
