/*
 * Paging request with public fields starting at page 1, 20 rows per page, and OilId 0.
 */
package com.dh.wlzn.mellavik.entity.user;

public class Oilcardpage {
	public int PageIndex = 1;
	public int PageSize = 20;
	public int OilId;

}
