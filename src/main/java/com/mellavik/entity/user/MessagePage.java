/*
 * A paging request for messages, filtered by a module id. A fresh object asks for page 1 with 20
 * items per page.
 */
package com.mellavik.entity.user;

import com.mellavik.entity.page.BasePage;

public class MessagePage extends BasePage{
	private static final long serialVersionUID = 1L;
	private int moduleId;
	/**
	 * The overridden accessors below read and write only these two fields, not whatever paging
	 * state BasePage keeps, which is why the defaults of 1 and 20 are the ones that take effect.
	 */
	private int PageIndex=1;
	private int PageSize=20;
	public int getModuleId() {
		return moduleId;
	}
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}
	@Override
	public int getPageIndex() {
		return PageIndex;
	}
	@Override
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	@Override
	public int getPageSize() {
		return PageSize;
	}
	@Override
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	
}
