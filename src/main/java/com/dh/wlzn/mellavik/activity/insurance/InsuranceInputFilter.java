package com.dh.wlzn.mellavik.activity.insurance;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for prices: digits and at most one '.', no leading '.', at most two decimal places.
 */
public class InsuranceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.matches("([0-9]+(\\.[0-9]{0,2})?)?")) {
            return null;
        }
        return "";
    }
}
