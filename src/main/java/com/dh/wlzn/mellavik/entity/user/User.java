/*
 * Extends Base with a member id, phone, password and device type.
 */
package com.dh.wlzn.mellavik.entity.user;

import com.dh.wlzn.mellavik.entity.Base;

public class User extends Base
{
	private static final long serialVersionUID = 1L;

	private String memberid;
	
	private String Phone;
	
	private int DeviceType;
	
	private String Password;
	
	/**
	 * Replaces the null defaults with empty Strings and sets DeviceType to 4, so a fresh User
	 * returns no null from its getters until a setter is given null.
	 */
	public User()
	{
		memberid = "";
		
		Phone = "";
		
		DeviceType = 4;
		
		Password = "";
	}

	public int getDeviceType()
	{
		return DeviceType;
	}

	public String getMemberid()
	{
		return memberid;
	}

	public String getPassword()
	{
		return Password;
	}

	public String getPhone()
	{
		return Phone;
	}

	public void setDeviceType(int deviceType)
	{
		DeviceType = deviceType;
	}

	public void setMemberid(String memberid)
	{
		this.memberid = memberid;
	}

	public void setPassword(String password)
	{
		Password = password;
	}

	public void setPhone(String phone)
	{
		Phone = phone;
	}
	
	
}
