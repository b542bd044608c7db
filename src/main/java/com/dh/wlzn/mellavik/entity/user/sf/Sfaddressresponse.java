/*
 * Serializable page of Sfadd rows with page count, row count, page index and page size, all public
 * fields.
 */
package com.dh.wlzn.mellavik.entity.user.sf;

import java.io.Serializable;
import java.util.List;

public class Sfaddressresponse implements Serializable {

	public int PageCount;

	public List<Sfadd> ListData;

	public int RowCount;

	public int PageIndex;

	public int PageSize;

}
