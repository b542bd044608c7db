/*
 * Reply envelope with State, Msg and BackUrl, plus an unpaged ChildAccountInfo list.
 */
package com.dh.wlzn.mellavik.entity.user.child;

import java.io.Serializable;
import java.util.List;

public class Responsecaruser  implements Serializable{
  private static final long serialVersionUID = 1L;
  public int State;
  public String Msg;
  public String BackUrl;
  public List<ChildAccountInfo> ListData;
}
