/*
 * Checks a phone field against RegUtils.PHONE and, on a mismatch, shows a short toast before
 * returning false, so callers need not report the error themselves.
 */
package com.dh.wlzn.mellavik.validation;

import android.content.Context;

import com.dh.wlzn.mellavik.common.utils.RegUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.common.utils.validation.ValidationExecutor;

/** An 11-digit mobile number (RegUtils.PHONE); otherwise tells the user so. */
public class PhoneValidation extends ValidationExecutor {

    @Override
    public boolean doValidate(Context context, String text) {
        if (text.matches(RegUtils.PHONE)) {
            return true;
        }
        // 0 is the value of Toast.LENGTH_SHORT.
        T.show(context, "请输入正确的手机号码", 0);
        return false;
    }
}
