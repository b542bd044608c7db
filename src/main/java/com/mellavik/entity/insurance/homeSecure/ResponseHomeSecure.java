package com.mellavik.entity.insurance.homeSecure;

import java.io.Serializable;

public class ResponseHomeSecure implements Serializable {
    public int TruckSecureId = 0;
    public int Vehicle = 0; // 车辆损失保险金额
    public String Third; // 第三者责任保险金额
    public String Address; // 地址
    public String Telephone; // 联系方式
    public String Driver; // 司机
    public String Passenger; // 乘客
    /**
     * Pilfer and SpecialPilfer are flags, not amounts, unlike Vehicle and SpecialVehicle.
     */
    public int Pilfer; // 盗抢险  是否购买 0表示不购买 1表示购买
    public int SpecialVehicle; // 特殊车辆损失保险金额
    public int SpecialPilfer; // 特殊盗抢险 是否购买标记 0表示不购买  1表示购买
    public int SpecialPassenger; // 特殊乘客
    public String AdditionGglass;// 玻璃险
    public String AdditionScratch; // 车身刮痕
    public int AdditionEngine;// 变速箱损坏险
    public int AdditionRepair;
    public int AdditionFire;// 自燃险

    /**
     * Starts at 4, as in the request classes.
     */
    public int DeviceType = 4; // 设备类型
}
