package com.dh.wlzn.mellavik.entity.insurance.homeSecure;

import java.io.Serializable;

/**
 * Reply counterpart of HomeSecure, without String defaults. Third, Driver,
 * Passenger, Telephone, Address, AdditionScratch and AdditionGglass stay null unless the reply
 * fills them.
 */
public class ResponseHomeSecure implements Serializable {
    public ResponseHomeSecure() {
    }
    public int Vehicle=0; //车辆损失险（不计免赔）保额（元）//号0号是车辆损失
    public  String Third;//三者责任险（不计免赔）保额（元）//号1号是三者责任
    public  String Driver ;//车上人员 -司机（不计免赔）保额（元）//号2号是车上人员 -司机
    public  String Passenger;// 车上人员  -乘客（不计免赔）保额（元）//号3号是车上人员  -乘客
    public  int Pilfer;// 全车盗抢险（不计免赔）保额（元）// 号4号是全车盗抢
    public  int SpecialVehicle;// 外地车车辆损失险（不计免赔）保额（元）// 号7号是外地车车辆损失
    public  int SpecialPilfer;// 外地车全车盗抢险（不计免赔）保额（元）//号8号是外地车全车盗抢
    public  int SpecialPassenger;// 外地车车上人员 -乘客（不计免赔）保额（元）//号9号是外地车车上人员 -乘客
    public   String Telephone;//    手机号
    public   String Address;//     司机住址
    public   int AdditionFire;// 自燃附加险保额（元）//号14是自燃附加险
    public   String AdditionScratch;//       划痕险保额（元）//号11划痕险
    public  int AdditionRepair;// 不计免赔率险保额（元）//号12不计免赔率险保额
    public  int AdditionEngine;//发动机涉水险保额（元）数据库32号 网上没说明
    public   String AdditionGglass;//无法找到第三方险保额（元）//号13无法找到第三方险保额
    public int DeviceType= 4;//设备类型
    public int TruckSecureId= 0;// 保险ID
}
