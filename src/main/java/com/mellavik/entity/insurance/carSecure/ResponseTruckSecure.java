package com.mellavik.entity.insurance.carSecure;

import java.io.Serializable;

/**
 * 平台保险实体返回实体
 *
 */
public class ResponseTruckSecure implements Serializable {

    /**
     * Keep this value fixed so instances serialized earlier can still be read after fields change.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stays 0 unless the response sets it.
     */
    public int TruckSecureId = 0;
    public int Vehicle = 0; // 车辆损失保险金额
    public String Third; // 第三者责任保险金额
    public String Address; // 地址
    public String Telephone; // 联系方式
    public String Driver; // 司机
    public String Passenger; // 乘客
    public int Pilfer; // 盗抢险  是否购买 0表示不购买 1表示购买
    public int InsureType; // 保险种类 0 表示单车险  1表示组合险
    public int SpecialVehicle; // 特殊车辆损失保险金额
    public int SpecialPilfer; // 特殊盗抢险 是否购买标记 0表示不购买  1表示购买
    public int SpecialPassenger; // 特殊乘客
    public String AdditionGglass;// 玻璃险
    public String AdditionGoods; // 货物险保额
    public String AdditionSpirit; // 精神抚慰险保额
    public int AdditionCrane;// 吊车吊机
    public int AdditionFire;// 车上人员
}
