/*
 * Contract for fetching order list entries: getWholeOrder takes a request object and returns a
 * list of ListData entries.
 */
package com.dh.wlzn.mellavik.model;

import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;

import java.util.List;

public interface IWholeModel {
	/**
	 * @Title: getWholeOrder
	 * @param request
	 * @return List<ListData>
	 */
	public List<ListData> getWholeOrder(RequestWholeOrder request);

}
