package com.dh.wlzn.mellavik.entity.insurance.carSecure;

import java.io.Serializable;

/**
 * Reply counterpart of TruckSecure with the same coverage fields but no DeviceType. Only Vehicle
 * and TruckSecureId have explicit defaults, so the String amounts stay null until the reply fills
 * them.
 */
public class ResponseTruckSecure  implements Serializable {
    private static final long serialVersionUID = 1L;		//序列化版本,当服务器修改实体后,客户端相同的实体类需要重新序列化，否则客户端会接受不到数据

    public ResponseTruckSecure() {
    }

    public int Vehicle=0; //车辆损失保险（不计免赔）保额（元）
    public int Pilfer ;//车辆全车盗抢保险（不计免赔）保额（元）
    public String Third;//三者责任保险（不计免赔）保额（元）
    public String Driver;//司机责任保险（不计免赔）保额（元）
    public String Passenger;// 乘客责任保险（不计免赔）保额（元）
    public int SpecialVehicle;// 车辆损失保险（不计免赔）保额（元）
    public int SpecialPilfer;// 车辆全车盗抢保险（不计免赔）保额（元）
    public int SpecialPassenger;// 乘客责任保险 特殊（不计免赔）保额（元）
    public String Telephone ;//    手机号
    public String Address;//     司机住址
    public int AdditionFire;// 自燃附加险保额（元）
    public String AdditionGglass ;//玻璃单独破碎附加险保额（元）
    public String AdditionGoods;//       货物损失附加险保额（元）
    public String AdditionSpirit ;//    精神损失抚慰金附加险保额（元）
    public int AdditionCrane;//吊车附加险保额（元）
    public int InsureType;// 保险类型  自定义（0）1号  2号两种
    public int TruckSecureId= 0;// 保险ID
}
