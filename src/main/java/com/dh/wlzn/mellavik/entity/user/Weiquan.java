package com.dh.wlzn.mellavik.entity.user;

/**
 * This class is not Serializable. Both int fields default to 0 when unset.
 */
public class Weiquan {
	public int OrderId;// 订单ID
	public String Content;// 微圈用户说明
	public int ImgCount;// 图片数量
}
