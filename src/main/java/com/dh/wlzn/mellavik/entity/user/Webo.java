/*
 * Serializable holder of one public Openid string, with an explicit empty no-argument constructor.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

public class Webo implements Serializable {
	public String Openid;
	public Webo(){}
}
