/*
 * One page of Transactionrecords with index, size, page count and row count behind plain getters
 * and setters.
 */
package com.dh.wlzn.mellavik.entity.response;

import com.dh.wlzn.mellavik.entity.wallet.Transactionrecords;

import java.io.Serializable;
import java.util.List;

public class ResponseRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	private int PageIndex;
	private int PageSize;
	/**
	 * Not computed from RowCount and PageSize; for example, 41 rows at size 20 read as 3 pages
	 * only after setPageCount(3).
	 */
	private int PageCount;
	private int RowCount;
	/**
	 * Null until setListData runs, so a page that was never filled has no list to iterate.
	 */
	private List<Transactionrecords> ListData;

	public List<Transactionrecords> getListData() {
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

	public void setListData(List<Transactionrecords> listData) {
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
