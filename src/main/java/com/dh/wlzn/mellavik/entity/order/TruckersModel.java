/*
 * Public fields describing one party to an order: name, class, badge flags, address, phone and
 * user id.
 */
package com.dh.wlzn.mellavik.entity.order;

import java.io.Serializable;

public class TruckersModel implements Serializable {

	public String Name;
	public int Classes;
	public boolean IsCompany;
	public boolean IsCer;
	public boolean IsAuth;
	public boolean IsDHStar;
	public String Address;
	public String Phone;
	public int UserId;
}
