package com.dh.wlzn.mellavik.entity.user;

/**
 * Feedback form: the text and the phone to answer on.
 */
public class Fankui {
	private String Content;
	private String Phone;

	public void setContent(String content) {
		Content = content;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
