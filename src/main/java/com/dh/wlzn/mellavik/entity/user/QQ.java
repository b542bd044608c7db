/*
 * Serializable wrapper for a single public Openid String, null until assigned.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

public class QQ implements Serializable {
	public String Openid;
}
