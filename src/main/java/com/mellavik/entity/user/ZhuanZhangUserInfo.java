/*
 * Holds a user's id, name, thumbnail and phone in public fields. The class is Serializable with a
 * fixed version of 1, so stored forms stay readable as long as the class changes compatibly.
 */
package com.mellavik.entity.user;

import java.io.Serializable;

public class ZhuanZhangUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int UserId;
	public String UserName;
	public String Thumb;
	public String Phone;
}
