/*
 * Paging request for addresses under one guid, starting at page 1 with 20 rows per page.
 */
package com.dh.wlzn.mellavik.entity.user.sf;

import java.io.Serializable;

public class SfaddressPage implements Serializable {

	public SfaddressPage() {
		
	}

	  public String AdrsGuid;

		public int PageIndex=1;

		public int PageSize=20;

}
