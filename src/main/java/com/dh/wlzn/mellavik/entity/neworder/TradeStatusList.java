/*
 * Holds a public list of trade state codes; it starts null.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.util.List;

public class TradeStatusList {
	public List<Integer> tradeState;
}
