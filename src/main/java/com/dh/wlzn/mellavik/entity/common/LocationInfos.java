package com.dh.wlzn.mellavik.entity.common;

/**
 * One reported position of a truck: the place and when it was reported.
 */
public class LocationInfos {
	public String Location;
	public String LocationTime;
}
