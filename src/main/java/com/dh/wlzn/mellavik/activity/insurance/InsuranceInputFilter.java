/*
 * Checks each edit against the full text it would produce, and returns an empty replacement to
 * reject the insertion or null to keep it as typed.
 */
package com.dh.wlzn.mellavik.activity.insurance;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入：只能输入数字和一个小数点，首位不能是小数点，小数最多两位
 */
public class InsuranceInputFilter implements InputFilter {

    private static final Pattern AMOUNT = Pattern.compile("[0-9]*(\\.[0-9]{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Splices the new characters between the untouched head and tail of dest. For example,
        // "12.3" plus "4" at the end gives "12.34", which matches, while a further "5" gives
        // "12.345" and is rejected.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.startsWith(".") || !AMOUNT.matcher(result).matches()) {
            return "";
        }
        return null;
    }
}
