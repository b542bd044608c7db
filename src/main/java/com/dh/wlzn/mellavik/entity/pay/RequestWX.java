package com.dh.wlzn.mellavik.entity.pay;

/**
 * 微信支付请求
 *
 */
public class RequestWX {

    public double price;
    /**
     * 设备类型，1:IOS 2:Android 3:Windows 4:手机网站
     */
    public int deviceType = 4;

}
