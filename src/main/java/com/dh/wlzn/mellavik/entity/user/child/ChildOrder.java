/*
 * Serializable order row listed in ResponseChildorder.ListData; ItemId and OrderState are ints,
 * while OrderId, times, places, goods count and unit price stay strings.
 */
package com.dh.wlzn.mellavik.entity.user.child;

import java.io.Serializable;

public class ChildOrder implements Serializable {
	public String OrderId;
	public int ItemId;
	public int OrderState;
	public String StartTime;
	public String EndTime;
	public String StartPlace;
	public String EndPlace;
	public String GoodsName;
	public String GoodsNum;
	public String UnitPrice;
	public String ShipperUserName;
	public String TruckUserName;
	public String ConSigneeUserName;

}
