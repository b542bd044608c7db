/*
 * Extends BaseModel's name, phone and address with truck details, start and end places and a user
 * id.
 */
package com.dh.wlzn.mellavik.entity.contract;

public class TruckModel extends BaseModel {
	public String TruckUrl;
	public String TruckLength;
	public String TruckType;
	public String CarNumber;
	public String StartPlace;
	public String EndPlace;
	public String LoadLimit;
	public int UserId;
}
