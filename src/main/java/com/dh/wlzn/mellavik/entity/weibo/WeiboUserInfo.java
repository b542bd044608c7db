package com.dh.wlzn.mellavik.entity.weibo;

/**
 * 微博用户资料 (users/show 接口返回)
 */
public class WeiboUserInfo {
	public String idstr;// 用户ID
	public String screen_name;// 昵称
	public String profile_image_url;// 头像
}
