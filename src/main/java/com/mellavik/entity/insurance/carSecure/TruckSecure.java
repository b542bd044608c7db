package com.mellavik.entity.insurance.carSecure;

import java.io.Serializable;

public class TruckSecure implements Serializable {

	/**
	 * Keep this value fixed so instances serialized earlier can still be read after fields change.
	 */
	private static final long serialVersionUID = 1L;
	public int Vehicle = 0; // 车损保险
	public int Pilfer = 0; // 盗抢保险
	public String Third = ""; // 三责保险
	public String Driver = ""; // 司机保险
	public String Passenger = ""; // 乘客保险
	public int SpecialVehicle = 0; // 特殊车辆造成损失
	public int SpecialPilfer = 0; // 特殊盗抢车辆造成损失
	public int SpecialPassenger = 0; // 车内乘客人员造成损失
	public String Telephone = ""; // 联系电话
	public String Address = ""; // 地址
	public int AdditionFire = 0;// 车上人员
	public String AdditionGglass = ""; // 玻璃险
	public String AdditionGoods = ""; // 货物险保额
	public String AdditionSpirit = ""; // 精神抚慰险保额
	public int AdditionCrane = 0;// 吊车吊机
	/**
	 * InsureType has no initializer, so it is 0 unless set.
	 */
	public int InsureType; // 保险种类
	/**
	 * Every new instance sends device type 4 unless this public field is overwritten.
	 */
	public int DeviceType = 4; // 设备类型
	public int TruckSecureId = 0;

}
