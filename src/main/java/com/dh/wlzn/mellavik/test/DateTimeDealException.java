/*
 * Checked exception for failures in date and time handling, with an optional detail message.
 */
package com.dh.wlzn.mellavik.test;

/**
 * 日期时间处理相关异常
 */
public class DateTimeDealException extends Exception {

	private static final long serialVersionUID = 1L;

	public DateTimeDealException() {
		super();
	}

	public DateTimeDealException(String detailMessage) {
		super(detailMessage);
	}
}
