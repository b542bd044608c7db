/*
 * Owner or shipper profile attached to an order: address, member class, activation and
 * certification flags, name, phone and user id. Profile fields are private behind getters and
 * setters, while AllowNoOilCard is public without accessors.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

public class GooderModel implements Serializable {
    private String Address;//地址
    //0:个体  1：代表企业
    private int Classes;//会员类型（1：企业2：陪驾3个体）
    /**
     * There are four independent booleans, and a new instance has all of them false.
     */
    private boolean IsAuth;//是否激活状态
    private boolean IsCer;//是否认证
    private boolean IsCompany;//是否认证企业
    private boolean IsDHStar;//是否属于DH星会员
    private String Name;//姓名
    private String Phone;//联系人电话
    private int UserId;//用户ID

    /**
     * An unset instance holds 0, which by the rule beside it reads as allowed.
     */
    public int AllowNoOilCard;//【车/货主】是否允许使用非石化油白卡支付尾款 0:允许  1：不允许
    public String getAddress() {
        return Address;
    }

    public int getClasses() {
        return Classes;
    }

    public boolean getIsAuth() {
        return IsAuth;
    }

    public boolean getIsCer() {
        return IsCer;
    }

    public boolean getIsCompany() {
        return IsCompany;
    }

    public boolean getIsDHStar() {
        return IsDHStar;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public int getUserId() {
        return UserId;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setClasses(int classes) {
        Classes = classes;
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

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
