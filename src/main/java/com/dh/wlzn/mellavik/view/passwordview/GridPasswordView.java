/*
 * Lays out six equal-width boxes; only the first is an editable field, and the rest are TextViews
 * set from code. passwordArr and viewArr are indexed alike, and a null entry means an empty box.
 * Typed characters arrive in the first box, whose watcher keeps one there and moves any extras to
 * the next empty box. A delete clears the last filled box, and each change is reported through
 * notifyTextChanged.
 */
package com.dh.wlzn.mellavik.view.passwordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of six boxes, one character each, for a payment password. The first box takes the
 * keyboard input; each character typed goes to the next empty box, and backspace clears the
 * last filled one.
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    private static final int PASSWORD_LENGTH = 6;
    private final String[] passwordArr = new String[PASSWORD_LENGTH];
    private final TextView[] viewArr = new TextView[PASSWORD_LENGTH];
    private final ImeDelBugFixedEditText inputView;
    /**
     * Shared by all boxes while the password is hidden.
     */
    private final TransformationMethod transformation = new CustomPasswordTransformationMethod("●");
    private OnPasswordChangedListener listener;
    private boolean visible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputView = new ImeDelBugFixedEditText(context);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Index 0 reuses the editable field so it sits in the row as a box.
            TextView view = i == 0 ? inputView : new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(android.R.drawable.edit_text);
            view.setTransformationMethod(transformation);
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            viewArr[i] = view;
        }
        setPasswordType(PasswordType.NUMBER);
        inputView.setDelKeyEventListener(new ImeDelBugFixedEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick() {
                // Scans backwards and clears only the last filled box, so each delete removes the
                // newest character; with all boxes empty nothing is reported.
                for (int i = PASSWORD_LENGTH - 1; i >= 0; i--) {
                    if (passwordArr[i] != null) {
                        passwordArr[i] = null;
                        viewArr[i].setText(null);
                        notifyTextChanged();
                        break;
                    }
                }
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The equality check silences the re-entry caused by setText(passwordArr[0]) below
                // and by setPassword, since the box then holds the stored character.
                if (s.length() == 1 && !s.toString().equals(passwordArr[0])) {
                    passwordArr[0] = s.toString();
                    notifyTextChanged();
                } else if (s.length() > 1) {
                    // The first box keeps its one character; what was typed after it moves on.
                    String added = s.toString().substring(1);
                    // For example, with "1" in box one, typing "2" gives "12"; the box is reset to
                    // "1" and "2" goes to box two.
                    inputView.setText(passwordArr[0]);
                    // Puts the cursor after the kept character; otherwise the next key would land
                    // before it and substring(1) would take the old one.
                    inputView.setSelection(inputView.getText().length());
                    for (int i = 0; i < added.length(); i++) {
                        appendChar(String.valueOf(added.charAt(i)));
                    }
                }
            }
        });
        // Only the first box takes keys, so a tap anywhere focuses it and asks for the soft
        // keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Starts at index 1 because box 0 belongs to the watcher; when boxes 1–5 are full the
     * character is dropped silently.
     */
    private void appendChar(String c) {
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            if (passwordArr[i] == null) {
                passwordArr[i] = c;
                viewArr[i].setText(c);
                notifyTextChanged();
                return;
            }
        }
    }

    /**
     * onMaxLength follows onChanged only once all six boxes are filled.
     */
    private void notifyTextChanged() {
        if (listener == null) {
            return;
        }
        String password = getPassWord();
        listener.onChanged(password);
        if (password.length() == PASSWORD_LENGTH) {
            listener.onMaxLength(password);
        }
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        // Any type other than the three named falls back to plain text password input.
        int inputType = passwordType == PasswordType.NUMBER ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : passwordType == PasswordType.TEXTVISIBLE ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : passwordType == PasswordType.TEXTWEB ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        inputView.setInputType(inputType);
        // Re-applied because setInputType with a password variation installs the platform's own
        // password transformation.
        inputView.setTransformationMethod(visible ? null : transformation);
    }

    @Override
    public void clearPassword() {
        // Makes no listener call; box 0 re-enters the watcher with empty text, which it ignores.
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            passwordArr[i] = null;
            viewArr[i].setText(null);
        }
    }

    @Override
    public void setPassword(String password) {
        clearPassword();
        // Characters past the sixth are ignored, and nothing is reported, because box 0's watcher
        // sees the character already stored.
        for (int i = 0; i < password.length() && i < PASSWORD_LENGTH; i++) {
            passwordArr[i] = String.valueOf(password.charAt(i));
            viewArr[i].setText(passwordArr[i]);
        }
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        // Includes inputView as viewArr[0]; setPasswordType reads the same flag, so a later type
        // change keeps this state.
        for (TextView view : viewArr) {
            view.setTransformationMethod(visible ? null : transformation);
        }
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!visible);
    }

    @Override
    public String getPassWord() {
        StringBuilder sb = new StringBuilder();
        for (String c : passwordArr) {
            if (c != null) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
