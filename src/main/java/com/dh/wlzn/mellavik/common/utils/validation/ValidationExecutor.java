/*
 * One validation rule; a false doValidate result makes EditTextValidator.validate fail.
 */
package com.dh.wlzn.mellavik.common.utils.validation;

import android.content.Context;

public abstract class ValidationExecutor extends ValidationUtil{

    public abstract boolean doValidate(Context context, String text);
}
