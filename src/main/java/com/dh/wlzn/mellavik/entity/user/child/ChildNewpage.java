/*
 * Same paging shape as ChildBasepage plus a UserId; defaults are page 1, size 20, State 0.
 */
package com.dh.wlzn.mellavik.entity.user.child;

import java.io.Serializable;

public class ChildNewpage  implements Serializable{
  private static final long serialVersionUID = 1L;
  public int PageIndex = 1;
  public int UserId;
  public int PageSize = 20;
  public int State;
}
