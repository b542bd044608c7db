/*
 * Carries an order's summary, covering its places and their ids, goods and truck data, contact,
 * state text and the poster's badges, as public fields with no logic.
 */
package com.dh.wlzn.mellavik.entity.order;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int Id;
	public String Addtime;
	public String States;
	public String Phone;
	public String ContactName;
	public String StartPlace;
	public int StartPlaceId;
	public String EndPlace;
	public int EndPlaceId;
	public String GoodsName;
	public String CarNumber;
	public String GoodsWeight;
	public String TruckLength;
	public String TruckType;
	public int Classes;
	/**
	 * The three money fields start as "0.00", so a fresh instance shows zero amounts instead of
	 * null until they are filled in.
	 */
	public String CarMoney = "0.00";
	public String GoodMoney = "0.00";
	public String Shipmentfee = "0.00";
	public String ShipmentTime;
	public String GoodsUrl;
    public boolean IsCompany;
    public boolean IsCer;
    public boolean IsAuth;
    public boolean IsDHStar;
    public String UnitType; //车辆单位
}
