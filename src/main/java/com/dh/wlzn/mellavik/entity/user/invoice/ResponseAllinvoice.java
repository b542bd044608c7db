/*
 * Holds one page of invoice list results: paging counters plus that page's rows. Plain getters and
 * setters store each value unchanged, with no checks between the counters and the list size.
 */
package com.dh.wlzn.mellavik.entity.user.invoice;

import com.dh.wlzn.mellavik.entity.neworder.ListData;

import java.util.List;

public class ResponseAllinvoice {

	/**
	 * Public with no accessor and typed with the imported ListData class, while the private
	 * ListData field below holds InvoiceListData rows instead.
	 */
	public List<ListData> Datainfo;
	private int PageCount;
	private int PageIndex;
	private int PageSize;
	private int RowCount;
	private List<InvoiceListData> ListData;


	public List<InvoiceListData> getListData() {
		return ListData;
	}

	public void setListData(List<InvoiceListData> listData) {
		ListData = listData;
	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int PageCount) {
		this.PageCount = PageCount;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int PageIndex) {
		this.PageIndex = PageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}

	public int getRowCount() {
		return RowCount;
	}

	public void setRowCount(int RowCount) {
		this.RowCount = RowCount;
	}
}
