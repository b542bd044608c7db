/*
 * One page of OilCardInfo rows together with its paging counters.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.util.List;

public class ResponseOilcard {
	/**
	 * The counters are stored as set and never derived from each other; RowCount 45 with PageSize
	 * 20 leaves PageCount at whatever setPageCount received, not a computed 3.
	 */
	private int PageCount;
	private int PageIndex;

	private int PageSize;

	private int RowCount;

	private List<OilCardInfo> ListData;

	public List<OilCardInfo> getListData() {
		return ListData;
	}

	public int getPageCount() {
		return PageCount;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public int getRowCount() {
		return RowCount;
	}

	public void setListData(List<OilCardInfo> listData) {
		ListData = listData;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public void setRowCount(int rowCount) {
		RowCount = rowCount;
	}

}
