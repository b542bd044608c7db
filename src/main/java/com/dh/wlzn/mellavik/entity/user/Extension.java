/*
 * Public fields for one entry: Userthum, UserName, Phone and CreateTime as Strings and Money as a
 * double.
 */
package com.dh.wlzn.mellavik.entity.user;

/*
 * 推广
 */
public class Extension {

	public String Userthum;
	public double Money;
	public String UserName;
	public String Phone;
	public String CreateTime;
}
