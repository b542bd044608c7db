/*
 * QQ login callback result: an int ret code, a message, and the login tokens and ids kept as
 * Strings.
 */
package com.dh.wlzn.mellavik.entity.qqLogin;

import java.io.Serializable;

/**
 * QQ 登录 回调
 */
public class QQLoginResult implements Serializable {
    public int ret;
    public String msg;
    public String openid;
    public String access_token;
    public String pay_token;
    /**
     * Kept as a String, so callers must parse it before doing any time arithmetic.
     */
    public String expires_in;
    public String pf;
    public String pfkey;
    public String v;
}
