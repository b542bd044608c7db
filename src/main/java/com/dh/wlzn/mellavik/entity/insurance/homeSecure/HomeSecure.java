/*
 * Request form for car coverage amounts plus owner contact details; text fields start as empty
 * strings and int fields at 0, so an untouched instance carries no null strings.
 */
package com.dh.wlzn.mellavik.entity.insurance.homeSecure;

import java.io.Serializable;

public class HomeSecure implements Serializable {
    private static final long serialVersionUID = 1L;		//序列化版本,当服务器修改实体后,客户端相同的实体类需要重新序列化，否则客户端会接受不到数据
    public HomeSecure() {
    }
    public int Vehicle = 0; //车辆损失保险（不计免赔）保额（元）
    public String Third = "";//三者责任保险（不计免赔）保额（元）
    public String Driver = "";//司机责任保险（不计免赔）保额（元）
    public String Passenger = "";// 乘客责任保险（不计免赔）保额（元）
    /**
     * Pilfer and the other ints below have no initializer, yet they still start at 0 just like
     * Vehicle.
     */
    public int Pilfer ;//车辆全车盗抢保险（不计免赔）保额（元）
    public int SpecialVehicle;// 车辆损失保险（不计免赔）保额（元）
    public int SpecialPilfer;// 车辆全车盗抢保险（不计免赔）保额（元）
    public int SpecialPassenger;// 乘客责任保险 特殊（不计免赔）保额（元）
    public String Telephone = "";//    手机号
    public String Address = "";//     司机住址
    public int AdditionFire;// 自燃附加险保额（元）
    public String AdditionGglass  = "";//玻璃单独破碎附加险保额（元）
    public String  AdditionScratch = "";//       划痕险保额（元）
    public int AdditionEngine;// 不计免赔率险保额（元）
    public int AdditionRepair;// 无法找到第三方险保额（元）
    /**
     * Preset to 4, so callers need not set it before sending.
     */
    public int DeviceType= 4;//设备类型
    public int TruckSecureId= 0;// 保险ID
}
