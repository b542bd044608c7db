/*
 * Holds one contract's values as public, mutable fields on top of Base, with no methods of its
 * own, so callers set and read each field directly.
 */
package com.dh.wlzn.mellavik.entity.contract;

import com.dh.wlzn.mellavik.entity.Base;

import org.json.JSONArray;
import org.json.JSONObject;

public class Contract extends Base {
	/**
	 * DeviceType starts at 4 on every new instance, as in GoodsInfo.
	 */
	public int DeviceType = 4;
	public int OrderId;
	public String Note;
	public String ShipmentFee;
	public boolean IsOnLine;
	public boolean IsBackShipmentPaper;
	public String ReceiveName;
	public String ReceivePhone;
	public String ReceiveAddress;
	public int TruckId;
	public String StartTransTime;
	public String CarNumber;
	public String OilCarNumber;
	/**
	 * OilRatio is a boxed Number, so it stays null until assigned; unboxing it unchecked would
	 * throw.
	 */
	public Number OilRatio;
	public double AllGoods;
	public String AddresseeName;
	public String AddresseePhone;
	public String AddresseeAddress;
	public String AddresseeAddressTwo;
	public int OilCardId;
	public int goodsID;
	public String DeliveryNumber;
	public String ValueOfGoods;
	public double Weight;
	/**
	 * Detail lines and secure info stay as raw org.json values, so their keys are not checked
	 * here.
	 */
	public JSONArray ShipmentDetailList;
	public JSONObject SecureInfo;
	public boolean IsParentPay;
	public String SpecificationModel;
	public double LineUnitPrice;
	public int InsuranceState;
	public int DistanceState;
	public int PayType;
	public String StartTime;
	public String EndTime;
	public String Quantity;
}
