/*
 * Serializable public-field login payload; device type defaults to 4, the token to an empty string
 * and the AppStore flag to false.
 */
package com.dh.wlzn.mellavik.entity;

import java.io.Serializable;

public class PlatformLogin implements Serializable {

    public String OpenId;
    public String Platform;
    public String NickName;
    public String Avatar;
    public int DeviceType = 4;
    public String Phone;
    public String Password;
    public String Token = "";
    public boolean AppStore = false;
}
