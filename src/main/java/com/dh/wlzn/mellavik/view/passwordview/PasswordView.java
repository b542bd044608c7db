/*
 * Package-private contract for a password input: set its listener, input type, text and
 * visibility, clear it, toggle visibility, and read the password.
 */
package com.dh.wlzn.mellavik.view.passwordview;

interface PasswordView {

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    void setPasswordType(PasswordType passwordType);

    void clearPassword();

    void setPassword(String password);

    void setPasswordVisibility(boolean visible);

    void togglePasswordVisibility();

    String getPassWord();
}
