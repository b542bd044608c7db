package com.dh.wlzn.mellavik.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 隐藏软件盘
     * 参数:绑定方法焦点的editText,当前activity上下文
     */
    public static void closeKeybord(EditText edit, Context context) {
        // The edit must be attached to a window; otherwise its token is null and nothing is
        // hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * 打开软键盘
     */
    public static void openKeybord(EditText edit, Context context) {
        // SHOW_FORCED keeps the keyboard up until it is closed explicitly. toggleSoftInput flips
        // the current state, so it is only used when showSoftInput did not open it.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.showSoftInput(edit,InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
