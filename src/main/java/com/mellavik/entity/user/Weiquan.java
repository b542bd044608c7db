/*
 * Carries an order id, a text content and an image count for one submission, all in public fields.
 */
package com.mellavik.entity.user;

/**
 * 消除维权警告
 */
public class Weiquan {
	public int OrderId;
	public String Content;
	public int ImgCount;
}
