/*
 * Integer codes for the four transport modes of insurance: highway, airline, waterway and rail.
 */
package com.dh.wlzn.mellavik.activity.insurance;

public class InsuranceTypeConst {
	public static final int HIGHWAY_INSURANCE = 1;// 公路
	public static final int AIRLINE_INSURANCE = 2; // 航空
	public static final int WATERWAY_INSURANCE = 3; // 水路
	public static final int RAIL_INSURANCE = 4;// 铁路
}
