/*
 * WeChat payment order parameters, seven public String fields with no logic.
 */
package com.dh.wlzn.mellavik.entity.pay;

import java.io.Serializable;

/**
 * 微信支付参数
 *
 */
public class WXOrderParams implements Serializable {

    public String AppId;
    public String TimeStamp;
    public String NonceStr;
    public String Package;
    public String Sign;
    public String PrepayId;
    public String PartnerId;
}
