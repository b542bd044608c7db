package com.mellavik.entity.contract;

import com.mellavik.entity.Base;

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
}
