/*
 * Public-field record whose sort index and creation time are strings, not numbers.
 */
package com.dh.wlzn.mellavik.entity;

public class ImageAdvertisement {

	public String DownLoadUrl;
	public String Remark;
	public String SortIndex;
	public String Jump2Url;
	public boolean IsDel;
	public String CreateTime;
}
