/*
 * Order summary with publish time, insured values, contact, special-line flag, freight and oil
 * card number. Private fields sit behind plain getters and setters, while OilCarNumber is public
 * with no accessors.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape, and adding
 * a field changes it.
 */
public class OrderInfo implements Serializable {
    private String Addtime;//业务单发布时间
    /**
     * CarMoney and GoodMoney are whole yuan held in ints, while Shipmentfee is text, so combining
     * them means parsing the fee first.
     */
    private int CarMoney;//车辆保价金额（元）
    private String ContactName;//联系人
    private int GoodMoney;//货源金额（元）
    /**
     * Stays 0 on an instance that is never given an id.
     */
    private int Id;
    /**
     * Only 2 marks a special-line order (the order detail shows it in LineOrderFragment). The int default 0 reads as not special-line.
     */
    private int IsSpecialLine;//是否为专线订单（0：否。2：是）
    private String Phone;//联系人电话
    private String Shipmentfee;//运费,此处填写物流配载单那边车主看到的货单运费（元）


    //物流跟踪界面新增字段
    public String OilCarNumber;//油卡卡号

    public String getAddtime() {
        return Addtime;
    }

    public int getCarMoney() {
        return CarMoney;
    }

    public String getContactName() {
        return ContactName;
    }

    public int getGoodMoney() {
        return GoodMoney;
    }

    public int getId() {
        return Id;
    }

    public int getIsSpecialLine() {
        return IsSpecialLine;
    }

    public String getPhone() {
        return Phone;
    }

    public String getShipmentfee() {
        return Shipmentfee;
    }

    public void setAddtime(String addtime) {
        Addtime = addtime;
    }

    public void setCarMoney(int carMoney) {
        CarMoney = carMoney;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setGoodMoney(int goodMoney) {
        GoodMoney = goodMoney;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsSpecialLine(int isSpecialLine) {
        IsSpecialLine = isSpecialLine;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setShipmentfee(String shipmentfee) {
        Shipmentfee = shipmentfee;
    }
}
