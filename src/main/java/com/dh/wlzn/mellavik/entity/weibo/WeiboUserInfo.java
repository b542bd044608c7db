package com.dh.wlzn.mellavik.entity.weibo;

/**
 * The fields read from the Weibo users/show reply.
 */
public class WeiboUserInfo {
	public String idstr;
	public String screen_name;
	public String profile_image_url;
}
