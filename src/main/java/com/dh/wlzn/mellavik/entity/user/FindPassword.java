/*
 * Extends Base with four String fields: a user name, a verification code, and a new password with
 * its confirmation.
 */
package com.dh.wlzn.mellavik.entity.user;

import com.dh.wlzn.mellavik.entity.Base;

public class FindPassword extends Base
{
	/**
	 * Both password fields are stored exactly as given and nothing in this class compares them, so
	 * any match check happens outside it.
	 */
	private String ConfirmNewpassword;
	
	private String Newpassword;
	
	private String UserName;
	
	private String VerifyCode;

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

	public String getVerifyCode()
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

	public void setVerifyCode(String verifyCode)
	{
		VerifyCode = verifyCode;
	}
	
}
