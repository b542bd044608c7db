package com.dh.wlzn.mellavik.view.passwordview;

/**
 * 输入密码的类型
 *
 */
public enum PasswordType {
    /**
     * 数字
     */
    NUMBER,
    /**
     * 文本
     */
    TEXT,
    /**
     * 可见文本
     */
    TEXTVISIBLE,
    /**
     * 文本上网
     */
    TEXTWEB;
}
