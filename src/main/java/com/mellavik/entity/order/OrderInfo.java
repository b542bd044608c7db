package com.mellavik.entity.order;

import java.io.Serializable;

/**
 * 订单实体
 *
 */
public class OrderInfo implements Serializable {

    public int Id; // 订单id
    public String StartPlace; // 开始点
    public String EndPlace; // 结束点
    public int StartPlaceId; // 起始点地区id
    public int EndPlaceId; // 结束点地区id
    public String GoodsName; // 货物名称
    public String GoodsWeight; // 货物重量
    public String ShipmentTime; // 装车时间
    public String Addtime; // 发布时间
    public String States; // 订单状态
    public String UnitType; // 单位
    public boolean IsCompany; // 是否为公司
    /**
     * The money fields start as "0.00" strings, so they read as zero until the response fills
     * them.
     */
    public String CarMoney = "0.00"; // 车主付款金额
    public String GoodMoney = "0.00"; // 货主获得金额
    public String Shipmentfee = "0.00"; // 底价
    public String GoodsUrl; // 货物照片
    public String ContactName; // 联系人
    public String Phone; // 电话
    public String CarNumber; // 车牌号
    public String TruckType; // 车型
    public String TruckLength; // 车长
    public int Classes; // 中转标记
    public boolean IsCer; // 页面标记位
    public boolean IsAuth; // 页面标记位
    public boolean IsDHStar; // 页面标记位
}
