/*
 * Masks displayed password text. The transformation wraps the source in a CharSequence that
 * reports the source's length but returns the first character of the given mask string at every
 * index, so each typed character shows as that mask.
 */
package com.dh.wlzn.mellavik.view.passwordview;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class CustomPasswordTransformationMethod extends PasswordTransformationMethod {
    /**
     * 自定义*号
     */
    String maskChar;

    /**
     * maskChar needs at least one character, since charAt reads its index 0 for every position.
     */
    public CustomPasswordTransformationMethod(String maskChar){
        this.maskChar = maskChar;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {

        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;
        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        public char charAt(int index) {
            return maskChar.charAt(0);
        }

        public int length() {
            return mSource.length(); // Return default
        }

        public CharSequence subSequence(int start, int end) {
            return new PasswordCharSequence(mSource.subSequence(start, end)); // Return masked sub-range
        }
    }
}
