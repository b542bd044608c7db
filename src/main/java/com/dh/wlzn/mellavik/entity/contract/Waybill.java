package com.dh.wlzn.mellavik.entity.contract;

import java.io.Serializable;

/**
 * The order totals the waybill editor splits: goods quantity, goods fee and downline fee.
 */
public class Waybill implements Serializable {
	public double Goodsnum;
	public double Goodmoney;
	public double Downlinemoney;
}
