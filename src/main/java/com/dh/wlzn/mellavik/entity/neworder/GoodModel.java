/*
 * Cargo listing shown with an order: the route from start place to end place with their ids, the
 * cities passed, weight and unit, piece count, expected freight, shipment times and the publishing
 * party. Every field is private and reached only through a matching getter and setter, which store
 * or return it unchanged with no checks.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID declared, so the JVM computes one from the class layout,
 * and any field change alters it.
 */
public class GoodModel implements Serializable {
    private String Addtime;//发布时间
    private String DuringCitys;//途径城市
    private String EndPlace;//目的地
    private int EndPlaceId;// 目的地ID
    /**
     * Price, weight and quantity are kept as text, so they compare as strings, where "9" sorts
     * after "10", and summing them needs parsing.
     */
    private String ExpectationPrice;//期望运费（元）
    private String GoodsName;//货物名称
    private String GoodsUrl;//货物链接
    /**
     * Read this together with UnitType, because the number alone does not say which unit it is in.
     */
    private String GoodsWeight;//货物重量
    /**
     * An instance that is never set keeps 0 for Id, StartPlaceId and EndPlaceId.
     */
    private int Id;//货源ID
    private boolean IsCompany;//该货源是否企业发布
    private String Quantity;//货物件数
    private String ShipmentTime;//发货时间
    /**
     * This is a second shipment time string, separate from ShipmentTime; nothing here keeps the
     * two in step.
     */
    private String ShipmentTimes;//发货时间
    private String StartPlace;//始发地
    private int StartPlaceId;//始发地ID
    private String UnitType;//重量单位（公斤、吨、磅）
    private String ValueAddedService;//增值服务

    public String getAddtime() {
        return Addtime;
    }

    public String getDuringCitys() {
        return DuringCitys;
    }

    public String getEndPlace() {
        return EndPlace;
    }

    public int getEndPlaceId() {
        return EndPlaceId;
    }

    public String getExpectationPrice() {
        return ExpectationPrice;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public String getGoodsUrl() {
        return GoodsUrl;
    }

    public String getGoodsWeight() {
        return GoodsWeight;
    }

    public int getId() {
        return Id;
    }

    /**
     * Because it is named getIsCompany rather than isCompany, bean introspection reports the
     * property as isCompany.
     */
    public boolean getIsCompany() {
        return IsCompany;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getShipmentTime() {
        return ShipmentTime;
    }

    public String getShipmentTimes() {
        return ShipmentTimes;
    }

    public String getStartPlace() {
        return StartPlace;
    }

    public int getStartPlaceId() {
        return StartPlaceId;
    }

    public String getUnitType() {
        return UnitType;
    }

    public String getValueAddedService() {
        return ValueAddedService;
    }

    public void setAddtime(String addtime) {
        Addtime = addtime;
    }

    public void setDuringCitys(String duringCitys) {
        DuringCitys = duringCitys;
    }

    public void setEndPlace(String endPlace) {
        EndPlace = endPlace;
    }

    public void setEndPlaceId(int endPlaceId) {
        EndPlaceId = endPlaceId;
    }

    public void setExpectationPrice(String expectationPrice) {
        ExpectationPrice = expectationPrice;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public void setGoodsUrl(String goodsUrl) {
        GoodsUrl = goodsUrl;
    }

    public void setGoodsWeight(String goodsWeight) {
        GoodsWeight = goodsWeight;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsCompany(boolean isCompany) {
        IsCompany = isCompany;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public void setShipmentTime(String shipmentTime) {
        ShipmentTime = shipmentTime;
    }

    public void setShipmentTimes(String shipmentTimes) {
        ShipmentTimes = shipmentTimes;
    }

    public void setStartPlace(String startPlace) {
        StartPlace = startPlace;
    }

    public void setStartPlaceId(int startPlaceId) {
        StartPlaceId = startPlaceId;
    }

    public void setUnitType(String unitType) {
        UnitType = unitType;
    }

    public void setValueAddedService(String valueAddedService) {
        ValueAddedService = valueAddedService;
    }
}
