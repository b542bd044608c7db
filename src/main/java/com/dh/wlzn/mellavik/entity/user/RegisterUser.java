/*
 * Extends Base with registration input: UserName, Password, VerifyCode, Inviter and DeviceType.
 */
package com.dh.wlzn.mellavik.entity.user;

import com.dh.wlzn.mellavik.entity.Base;

public class RegisterUser extends Base
{
	private static final long serialVersionUID = 1L;
	
	private String UserName;
	
	private String Password;
	
	/**
	 * VerifyCode is a String here, so leading zeros survive.
	 */
	private String VerifyCode;
	
	/**
	 * DeviceType starts at 4 while every String field starts null, so a fresh instance reads 4
	 * unless setDeviceType changes it.
	 */
	private int DeviceType = 4;
	
	/**
	 * Inviter stays null when never set; nothing here substitutes an empty String, unlike User's
	 * constructor.
	 */
	private String Inviter;

	public int getDeviceType()
	{
		return DeviceType;
	}

	public String getInviter()
	{
		return Inviter;
	}

	public String getPassword()
	{
		return Password;
	}

	public String getUserName()
	{
		return UserName;
	}

	public String getVerifyCode()
	{
		return VerifyCode;
	}

	public void setDeviceType(int deviceType)
	{
		DeviceType = deviceType;
	}

	public void setInviter(String inviter)
	{
		Inviter = inviter;
	}

	public void setPassword(String password)
	{
		Password = password;
	}

	public void setUserName(String userName)
	{
		UserName = userName;
	}

	public void setVerifyCode(String verifyCode)
	{
		VerifyCode = verifyCode;
	}
	
	
}
