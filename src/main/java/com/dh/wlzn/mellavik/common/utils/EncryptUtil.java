package com.dh.wlzn.mellavik.common.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class EncryptUtil {

    /** 32 lower-case hex digits of the UTF-8 text's MD5. */
    public static String md5(String text) {
        return DigestUtils.md5Hex(text);
    }
}
