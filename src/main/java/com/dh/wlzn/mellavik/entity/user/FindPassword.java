package com.dh.wlzn.mellavik.entity.user;

import com.dh.wlzn.mellavik.entity.Base;

public class FindPassword extends Base
{
	/**
	 * The two new password fields are not compared with each other here.
	 */
	private String ConfirmNewpassword;
	
	private String Newpassword;
	
	private String UserName;
	
	/**
	 * VerifyCode is an int here, unlike RegisterUser's String, so a code with leading zeros loses
	 * them.
	 */
	private int VerifyCode;

	public String getConfirmNewpassword()
	{
		return ConfirmNewpassword;
	}

	public String getNewpassword()
	{
		return Newpassword;
	}

	public String getUserName()
	{
		return UserName;
	}

	public int getVerifyCode()
	{
		return VerifyCode;
	}

	public void setConfirmNewpassword(String confirmNewpassword)
	{
		ConfirmNewpassword = confirmNewpassword;
	}

	public void setNewpassword(String newpassword)
	{
		Newpassword = newpassword;
	}

	public void setUserName(String userName)
	{
		UserName = userName;
	}

	public void setVerifyCode(int verifyCode)
	{
		VerifyCode = verifyCode;
	}
	
}
