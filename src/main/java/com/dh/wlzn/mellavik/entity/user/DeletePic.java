/*
 * Two public ints, index and imgType, both 0 until assigned.
 */
package com.dh.wlzn.mellavik.entity.user;

public class DeletePic {
	public int index;
	public int imgType;

}
