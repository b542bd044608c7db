/*
 * All-public vehicle detail with a fixed serialVersionUID. ListData is a single string here, not
 * the List<CarEntity> that CarEntity uses.
 */
package com.dh.wlzn.mellavik.entity.car;

import java.io.Serializable;

public class OnLineCarDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Addtime;

	public String AreaName;

	public String Classes;

	public String ContactName;

	public String CarNumber;

	/**
	 * The load limit is kept as a string and the volume as a double.
	 */
	public String LoadLimit;

	public String Note;

	public String Phone;

	public String TruckLength;

	public String TruckType;

	public String TruckUrl;

	public double Volume;

	public boolean IsDefault;

	public String ListData;

	public boolean IsAuth;

	public boolean IsCer;

	public boolean IsCompany;

	public boolean IsDHStar;
}
