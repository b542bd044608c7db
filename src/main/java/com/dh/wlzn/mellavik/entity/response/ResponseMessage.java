/*
 * One page of Message items with index, size, page count and row count, read and written only
 * through accessors.
 */
package com.dh.wlzn.mellavik.entity.response;

import com.dh.wlzn.mellavik.entity.user.Message;

import java.io.Serializable;
import java.util.List;

public class ResponseMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Paging numbers start at 0 because no defaults are given.
	 */
	private int PageIndex;
	private int PageSize;
	private int PageCount;
	private int RowCount;
	/**
	 * Stays null until setListData is called; the getter returns the stored list itself.
	 */
	private List<Message> ListData;

	public List<Message> getListData() {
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

	public void setListData(List<Message> listData) {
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
