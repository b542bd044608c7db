/*
 * Serializable holder for a single public Openid string, with no accessors or defaults.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

public class WeChatNormal implements Serializable {
	public String Openid;// ID
}
