/*
 * Holds one entry made of a user name, a creation time kept as text, and a money amount stored as
 * a double.
 */
package com.mellavik.entity.user;

/**
 * 推广
 */
public class Extension {
	public String UserName;
	public String CreateTime;
	public double Money;
}
