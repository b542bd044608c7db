package com.mellavik.entity.insurance.homeSecure;

import java.io.Serializable;

public class HomeSecure implements Serializable {

    /**
     * Keep this value fixed so instances serialized earlier can still be read after fields change.
     */
    private static final long serialVersionUID = 1L;

    public int Vehicle = 0; // 车损保险
    /**
     * int fields without an initializer, like this one, default to 0, the same as the explicit
     * zeros.
     */
    public int Pilfer; // 盗抢保险
    public String Third = ""; // 三责保险
    public String Driver = ""; // 司机保险
    public String Passenger = ""; // 乘客保险
    public int SpecialVehicle; // 特殊车辆造成损失
    public int SpecialPilfer; // 特殊盗抢车辆造成损失
    public int SpecialPassenger;// 车内乘客人员造成损失
    public int AdditionRepair; // 发动机车身涉水险
    public String AdditionScratch = ""; // 车身划痕险
    public String AdditionGglass = ""; // 玻璃险
    public int AdditionFire; // 自燃险
    public String Telephone = ""; // 联系电话
    public String Address = ""; // 地址
    public int AdditionEngine; // 变速箱损坏险
    public int TruckSecureId = 0;
    /**
     * Every new instance sends device type 4 unless this public field is overwritten.
     */
    public int DeviceType = 4; // 设备类型
}
