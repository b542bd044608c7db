/*
 * Abstract validator: each subclass decides, through doValidate with an Android Context, whether
 * the given text passes.
 */
package com.mellavik.common.utils.validation;

import android.content.Context;

public abstract class ValidationExecutor extends ValidationUtil {

    public abstract boolean doValidate(Context context, String text);
}
