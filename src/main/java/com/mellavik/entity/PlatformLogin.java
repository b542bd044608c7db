/*
 * Serializable login payload holding phone and password, a third-party OpenId and platform,
 * profile name and avatar, a device type defaulting to 4 and a device token.
 */
package com.mellavik.entity;

import java.io.Serializable;

/**
 * 用户登陆信息实体类
 */
public class PlatformLogin implements Serializable {

    /**
     * OpenId
     */
    public String OpenId;

    /**
     * 平台
     */
    public String Platform;

    /**
     * 登录名
     */
    public String Phone;

    /**
     * 密码
     */
    public String Password;

    /**
     * 设备类型
     */
    public int DeviceType = 4;

    /**
     * 设备Token
     */
    public String Token = "";

    /**
     * 用户昵称
     */
    public String NickName;

    /**
     * 用户头像Url
     */
    public String Avatar;

    /**
     * AppStore starts false like any boolean field; DeviceType and Token are the only fields given
     * explicit starting values.
     */
    public boolean AppStore = false;

}
