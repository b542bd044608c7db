/*
 * One page of Extension records with index, size, page count and row count behind plain accessors.
 */
package com.dh.wlzn.mellavik.entity.response;

import com.dh.wlzn.mellavik.entity.user.Extension;

import java.io.Serializable;
import java.util.List;

public class ResponseExtension implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * With no defaults, PageIndex reads 0 until set, unlike the request pages that start at 1.
	 */
	private int PageIndex;
	private int PageSize;
	/**
	 * Stored as given; it is never derived from RowCount and PageSize, so 45 rows at size 20 give
	 * 3 only if the setter is called with 3.
	 */
	private int PageCount;
	private int RowCount;
	/**
	 * Null until setListData is called, so check it before iterating.
	 */
	private List<Extension> ListData;

	public List<Extension> getListData() {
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

	public void setListData(List<Extension> listData) {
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
