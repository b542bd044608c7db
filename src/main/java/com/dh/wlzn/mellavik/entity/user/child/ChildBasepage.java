/*
 * Serializable paging request with page 1, 20 rows per page and an int State of 0 by default;
 * Invoiceservice turns it into a request map.
 */
package com.dh.wlzn.mellavik.entity.user.child;

import java.io.Serializable;

public class ChildBasepage  implements Serializable{
  private static final long serialVersionUID = 1L;
  public int PageIndex = 1;
  public int PageSize = 20;
  public int State;
}
