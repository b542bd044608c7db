package com.dh.wlzn.mellavik.entity.insurance.carSecure;

import java.io.Serializable;

/**
 * Request-side truck insurance form. Every String defaults to "" and every int to 0, so an
 * unfilled field holds an empty value rather than null. DeviceType starts at 4.
 */
public class TruckSecure implements Serializable {
    private static final long serialVersionUID = 1L;		//序列化版本,当服务器修改实体后,客户端相同的实体类需要重新序列化，否则客户端会接受不到数据
    public TruckSecure() {
    }
    public int Vehicle=0; //车辆损失保险（不计免赔）保额（元）
    public int Pilfer =0;//车辆全车盗抢保险（不计免赔）保额（元）
    public String Third ="";//三者责任保险（不计免赔）保额（元）
    public String Driver ="";//司机责任保险（不计免赔）保额（元）
    public String Passenger ="";// 乘客责任保险（不计免赔）保额（元）
    public int SpecialVehicle=0;// 车辆损失保险（不计免赔）保额（元）
    public int SpecialPilfer=0;// 车辆全车盗抢保险（不计免赔）保额（元）
    public int SpecialPassenger=0;// 乘客责任保险 特殊（不计免赔）保额（元）
    public String Telephone ="";//    手机号
    public String Address ="";//     司机住址
    public int  AdditionFire=0;// 自燃附加险保额（元）
    public String AdditionGglass ="";//玻璃单独破碎附加险保额（元）
    public String AdditionGoods="";//       货物损失附加险保额（元）
    public String AdditionSpirit ="";//    精神损失抚慰金附加险保额（元）
    public int AdditionCrane=0;//吊车附加险保额（元）
    public int DeviceType= 4;//设备类型
    public int InsureType;// 保险类型  自定义（0）1号  2号两种
    public int TruckSecureId= 0;// 保险ID
}
