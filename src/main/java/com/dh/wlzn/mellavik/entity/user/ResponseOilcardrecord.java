/*
 * One page of OilcardRechargerecord rows plus PageCount, PageIndex, PageSize and RowCount; all
 * counters read 0 and the list null until set.
 */
package com.dh.wlzn.mellavik.entity.user;

import java.util.List;

public class ResponseOilcardrecord {
	private int PageCount;
	private int PageIndex;

	private int PageSize;

	private int RowCount;

	/**
	 * ListData is kept by reference, so altering the list returned by getListData alters this
	 * page's contents.
	 */
	private List<OilcardRechargerecord> ListData;

	public List<OilcardRechargerecord> getListData() {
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

	public void setListData(List<OilcardRechargerecord> listData) {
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
