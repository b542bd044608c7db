package com.mellavik.entity.insurance.carSecure;

import java.util.List;

/**
 *
 * 状态返回码
 * Fail  -1表示 没有查到更多数据
 * OK 0 表示没有错误
 * LOGIN 1需要登录
 * VERSION  2需要升级版本
 * HAVECAR  3已经有车辆
 * TIMEOUT -2 支付密码过期
 * PWDWRONG -3 支付密码错误
 * PHONEWRONG -4手机号码错误
 * PHONE -5手机号码已经注册
 * AREACODE -6短信验证码错误
 *
 */
public class ResponseTruckSecureList {
    /**
     * Holds one of the status codes listed above as text, so compare it as a string, for example
     * "-1".
     */
    public String State; // 返回状态
    public String Msg; // 返回消息
    public List<ResponseTruckSecure> Data;
}
