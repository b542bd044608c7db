/*
 * Paged reply wrapper with row and page counts, page 1 and size 20 by default, and a
 * ChildAccountInfo list that is null until filled.
 */
package com.dh.wlzn.mellavik.entity.user.child;

import java.io.Serializable;
import java.util.List;

public class ResponseChildInfo  implements Serializable{
  private static final long serialVersionUID = 1L;
  public int RowCount;
  public int PageCount;
  public int PageIndex = 1;
  public int PageSize = 20;
  public List<ChildAccountInfo> ListData;
}
