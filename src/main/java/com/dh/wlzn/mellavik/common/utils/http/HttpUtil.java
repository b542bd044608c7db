/*
 * Declares the public class HttpUtil, which has no fields, constructors or methods.
 */
package com.dh.wlzn.mellavik.common.utils.http;

public class HttpUtil {
}
