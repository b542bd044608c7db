/*
 * Serializable record of a user's int id, thumb, phone and user name, all public fields with no
 * logic.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.io.Serializable;

public class ZhuanZhangUserInfo  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int UserId;
	public String Thumb;
	public String Phone;
	public String UserName;
	

}
