/*
 * Paging request for messages: extends BasePage, adds a moduleId, and overrides the page accessors
 * so they read and write this class's own fields, which start at page 1 with 20 per page.
 */
package com.dh.wlzn.mellavik.entity.user;

import com.dh.wlzn.mellavik.entity.page.BasePage;

public class MessagePage extends BasePage{

	private static final long serialVersionUID = 1L;

	private int moduleId;
	
	private int PageIndex = 1;
	
	private int PageSize = 20;

	public int getModuleId() {
		return moduleId;
	}

	@Override
	public int getPageIndex() {
		return PageIndex;
	}

	@Override
	public int getPageSize() {
		return PageSize;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	@Override
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	@Override
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	
}
