/*
 * Serializable child-account row with public fields; Balance starts as the text "0" rather than
 * null, and ParentOn starts at 0.
 */
package com.dh.wlzn.mellavik.entity.user.child;

import java.io.Serializable;

public class ChildAccountInfo  implements Serializable{
  private static final long serialVersionUID = 1L;
  public int UserId;
  public String Thumb;
  public String Phone;
  public String UserName;
  public String OpenId;
  public String Balance="0";
  public int ParentOn;
}
