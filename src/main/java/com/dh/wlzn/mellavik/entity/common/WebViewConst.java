/*
 * Holds the key "viewType" and ten distinct int codes, 1 through 10, each naming one kind of page
 * to show. The codes are plain ints, so a new kind needs an unused number, and nothing here checks
 * values read under the key.
 */
package com.dh.wlzn.mellavik.entity.common;

/**
 * 查看类型
 * 
 */
public class WebViewConst {
	public static final String VIEWTYPE = "viewType";

	// 评分
	public static final int scoreView = 1;
	// 工单提问
	public static final int questionView = 2;
	// 工单评分
	public static final int starView = 3;
	// 工单协议
	public static final int orderAgreementView = 4;
	// 软件服务协议
	public static final int softServiceView = 5;
	// 陆运宝介绍
	public static final int introduceView = 6;
	// 合同
	public static final int contractView = 7;
	// 订阅全部信息
	public static final int insuranceAllView = 8;
	// 订阅简单信息
	public static final int insuranceShortView = 9;
	
	// 陆运宝新的政策通知
	public static final int newInsuranceNotice = 10;

}
