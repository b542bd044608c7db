/*
 * Declares the public class Alipay, which has no fields, constructors or methods.
 */
package com.dh.wlzn.mellavik.common.utils.pay;

public class Alipay {
}
