/*
 * Serializable registration form for a child account; its four string fields start null and are
 * read and written through plain accessors that do no validation.
 */
package com.dh.wlzn.mellavik.entity.user.child;

import java.io.Serializable;

public class ChildAccountRegist  implements Serializable{
  private static final long serialVersionUID = 1L;
  private String UserName;
  private String Password;
  private String TrueName;
  private String VerifyCode;
  /**
   * Defaults to 4, the same value Commitinvoice uses, and stays 4 unless setDeviceType replaces
   * it.
   */
  private int DeviceType = 4;

  public int getDeviceType() {
    return DeviceType;
  }

  public String getPassword() {
    return Password;
  }

  public String getTrueName() {
    return TrueName;
  }

  public String getUserName() {
    return UserName;
  }

  public String getVerifyCode() {
    return VerifyCode;
  }

  public void setDeviceType(int deviceType) {
    DeviceType = deviceType;
  }

  public void setPassword(String password) {
    Password = password;
  }

  public void setTrueName(String trueName) {
    TrueName = trueName;
  }

  public void setUserName(String userName) {
    UserName = userName;
  }

  public void setVerifyCode(String verifyCode) {
    VerifyCode = verifyCode;
  }

}
