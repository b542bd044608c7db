package com.dh.wlzn.mellavik.common.utils;

/**
 * 类名: 金额格式化工具
 * 用法: FormatPrice.formatPrice(double d);
 */
public class FormatPrice {
    /**
     * Rounds to two decimals in the default locale, e.g. 3.456 gives "3.46" and 12.5 gives
     * "12.50".
     */
    public static String formatPrice(double price){
        return String.format("%.2f",price);

    }
}
