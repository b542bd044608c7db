package com.dh.wlzn.mellavik.entity.user;

/**
 * 意见反馈
 */
public class Fankui {
	private String Content;// 反馈内容
	private String Phone;// 联系电话

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
