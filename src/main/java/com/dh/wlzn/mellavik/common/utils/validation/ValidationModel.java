/*
 * Binds one EditText to the ValidationExecutor that judges its text; both are fixed at
 * construction and only read afterwards.
 */
package com.dh.wlzn.mellavik.common.utils.validation;

import android.widget.EditText;

/** An EditText and the check its text must pass. */
public class ValidationModel {

    private final EditText editText;
    private final ValidationExecutor validationExecutor;

    public ValidationModel(EditText editText, ValidationExecutor validationExecutor) {
        this.editText = editText;
        this.validationExecutor = validationExecutor;
    }

    public EditText getEditText() {
        return editText;
    }

    public ValidationExecutor getValidationExecutor() {
        return validationExecutor;
    }

    public boolean isTextEmpty() {
        // Only a zero-length text counts as empty; a single space does not.
        return editText.getText().toString().equals("");
    }
}
