package com.dh.wlzn.mellavik.common.utils;

import java.text.DecimalFormat;

public class DecimalUtil {

    /** A number's text with two decimals, e.g. "12.5" gives "12.50". */
    public static String parseData(String number) {
        return new DecimalFormat("0.00").format(Double.parseDouble(number));
    }
}
