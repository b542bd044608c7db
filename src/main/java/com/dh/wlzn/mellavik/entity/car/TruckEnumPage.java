/*
 * A public paging triple: truckEnum starts at 2, with page 1 and 20 per page.
 */
package com.dh.wlzn.mellavik.entity.car;

import java.io.Serializable;

public class TruckEnumPage implements Serializable {
	/**
	 * 两种类型 1 在线车源  2 历史车源
	 */
	public int truckEnum = 2;
	
	public int pageIndex = 1;
	
	public int pageSize = 20;
}
