/*
 * Holds regex patterns for validating user input, plus a phone-number check that reports either
 * "1" or an error message.
 */
package com.dh.wlzn.mellavik.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegUtils {

    /**
     * The first and last characters must be CJK ideographs, with up to 15 ideographs, dots or
     * middle dots between them. Whitespace at either end is allowed.
     */
    public static final String USERREALNAME = "^\\s*[\\u4e00-\\u9fa5]{1,}[\\u4e00-\\u9fa5.\u00b7]{0,15}[\\u4e00-\\u9fa5]{1,}\\s*$";  //用户名称：汉字，可含.和·，不能少于2位
    public static final String IDCARD = "^\\d{15}|\\d{17}([0-9]|x|X)$";//身份证号：@数字不能少于15位，最多18位
    /**
     * An 11-digit number: 13, 14, 15, 17, 18 or 19 followed by nine digits, for example
     * 13812345678.
     */
    public static final String PHONE = "^(((13[0-9]{1})|(14[0-9]{1})|(15[0-9]{1})|(17[0-9]{1})|(18[0-9]{1})|(19[0-9]{1}))\\d{8})$"; //手机号码：11位数字
    /**
     * Length is counted over any characters outside the CJK range, so symbols and spaces count
     * toward the 6 to 18.
     */
    public static final String PASSWORD = "^[^\u4e00-\u9fa5]{6,18}$";  //密码：不能少于6位，最多18位，不能有汉字
    public static final String VERIFICATIONCODE = "^\\d{6}$";        //验证码：6位数字
    /**
     * No anchors, so the whole-string or partial check depends on whether matches() or find() is
     * used.
     */
    public static final String EMAIL = "(\\w+)@(\\w+)\\.(\\w{2,7})";     //电子邮箱：邮箱格式
    public static final String BANKCARD = "^\\d{19}|\\d{16}$";     //银行卡：@数字！=16位||=19位
    public static final String BUSINESSLICENSENUMBER = "^\\d{15}$";       //营业执照号：15位数字
    /**
     * One of a fixed set of leading characters, each followed by its own allowed letters, then
     * exactly five word characters.
     */
    public static final String CAR_NUMBER = "((\u4eac{1})([A-C]|[E-H]|[P]|[Y])|(\u6d25{1})([A-H]|[J-N]|[P-R])|(\u6caa{1})([A-H]|[J-N])|(\u6e1d{1})([A-C]|[F-H])|(\u5180{1})([A-H]|[J]|[R]|[T])|(\u8c6b{1})([A-H]|[J-N]|[P-S]|[U])|(\u4e91{1})([A]|[C-H]|[J-N]|[P-S])|(\u8fbd{1})([A-H]|[J-N]|[O-P])|(\u9ed1{1})([A-H]|[J-N]|[P]|[R])|(\u6e58{1})([A-H]|[J-N]|[U])|(\u7696{1})([A-H]|[J-N]|[P]|[R-S])|(\u9c81{1})([A-H]|[J-N]|[P-S]|[U-W]|[Y])|(\u82cf{1})([A-H]|[J-N])|(\u6d59{1})([A-H]|[J-L])|(\u7ca4{1})([A-H]|[J-N]|[P-Z])|(\u9102{1})([A-H]|[J-N]|[P-S])|(\u6842{1})([A-H]|[J-N]|[P]|[R])|(\u7518{1})([A-H]|[J-N]|[P])|(\u664b{1})([A-F]|[H]|[J-M])|(\u8499{1})([A-H]|[J-M])|(\u9655{1})([A-H]|[J-K]|[V])|(\u5409{1})([A-H]|[J-K])|(\u95fd{1})([A-H]|[J-K])|(\u8d35{1})([A-H]|[J])|(\u9752{1})([A-H])|(\u85cf{1})([A-H]|[J])|(\u5ddd{1})([A-F]|[H]|[J-M]|[O-Z])|(\u5b81{1})([A-E])|(\u65b0{1})([A-H]|[J-N]|[P-R])|(\u743c{1})([A-F]))(\\w{5})";      	//车牌号


    /**
     * matches() needs the whole string to fit PHONE, so leading or trailing spaces fail.
     */
    public static String checkReg(String phone) {
        Pattern p = Pattern.compile(PHONE);
        Matcher m = p.matcher(phone);
        return m.matches() ? "1" : "用户名输入错误";
    }

    /**
     * Whole digits with an optional one or two decimal places: "12" and "12.5" match, while
     * "12.345" fails under matches().
     */
    public static final String  PRICE="(\\d+)(\\.\\d{1,2})?";
}
