/*
 * Company profile record as listed in ResponseEnterprise: user id, company name, Classes as an
 * int, image URL, address, business, introduction and three boolean flags. Every field except
 * Phone is private behind plain getters and setters that neither check nor copy values.
 */
package com.dh.wlzn.mellavik.entity.enterprise;

import java.io.Serializable;

public class Enterprise implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults are 0 for UserId and Classes, null for the strings and false for the flags until a
     * setter runs.
     */
    private int UserId;
    private String Company;
    private int Classes;
    private String ImgUrl;
    private String Address;
    private String Business;
    /**
     * Unlike the rest, Phone is public with no getter or setter, so it is read and written
     * directly.
     */
    public String Phone;
    private boolean IsDHStar;
    private boolean IsAuth;
    private boolean IsCer;
    private String Introduce;

    public Enterprise() {
        super();
    }

    public String getAddress() {
        return Address;
    }

    public String getBusiness() {
        return Business;
    }

    public int getClasses() {
        return Classes;
    }

    public String getCompany() {
        return Company;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public int getUserId() {
        return UserId;
    }

    /**
     * The boolean getters keep the field name after "is", giving isIsAuth, isIsCer and isIsDHStar,
     * paired with setIsAuth, setIsCer and setIsDHStar.
     */
    public boolean isIsAuth() {
        return IsAuth;
    }

    public boolean isIsCer() {
        return IsCer;
    }

    public boolean isIsDHStar() {
        return IsDHStar;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBusiness(String business) {
        Business = business;
    }

    public void setClasses(int classes) {
        Classes = classes;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setIntroduce(String introduce) {
        Introduce = introduce;
    }

    public void setIsAuth(boolean isAuth) {
        IsAuth = isAuth;
    }

    public void setIsCer(boolean isCer) {
        IsCer = isCer;
    }

    public void setIsDHStar(boolean isDHStar) {
        IsDHStar = isDHStar;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

}
