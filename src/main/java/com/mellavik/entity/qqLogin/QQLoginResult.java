/*
 * Holds the values returned after QQ login in public, directly assigned fields; being
 * Serializable, it can be passed or stored with Java serialization.
 */
package com.mellavik.entity.qqLogin;

import java.io.Serializable;

/**
 * 关于QQ登录之后获取到的信息
 */
public class QQLoginResult implements Serializable {
    public int ret;
    public String msg;
    public String pf;
    public String pfkey;
    public String access_token;
    public String openid;
    public String pay_token;
    public String expires_in;
    public String v;


}
