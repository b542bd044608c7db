/*
 * Holds the QQ profile data returned after login in public fields; the VIP, level and figureurl
 * values are all Strings, so flags such as is_yellow_vip are compared as text, not as booleans.
 */
package com.mellavik.entity.qqLogin;

import java.io.Serializable;

/**
 * QQ登录之后返回的用户数据
 */
public class QQUserInfo implements Serializable {
    public int ret;
    public String msg;
    public String gender;// 性别

    public String nickname;// 昵称
    public String figureurl_1;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    public String yellow_vip_level;
    public String is_yellow_vip;
    public String figureurl;
    public String is_yellow_year_vip;
    public String vip;
    public String level;
    public String figureurl_2;

}
