/*
 * Keeps a button disabled while any registered EditText is empty, and on request runs each field's
 * ValidationExecutor. Models are registered with add; execute then attaches text watchers and sets
 * the initial button state. validate is called separately and does not touch the button.
 */
package com.dh.wlzn.mellavik.common.utils.validation;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

public class EditTextValidator {

    private Context context;
    private View button;
    private ArrayList<ValidationModel> validationModels;

    public EditTextValidator(Context context) {
        init(context, null);
    }

    public EditTextValidator(Context context, View button) {
        init(context, button);
    }

    private void init(Context context, View button) {
        this.context = context;
        this.button = button;
        this.validationModels = new ArrayList<>();
    }

    /**
     * Walks the models in order, enabling the button for each filled field until it meets an empty
     * one, where it disables the button and stops. With fields [filled, empty], the button is
     * enabled and then disabled. With no button or no models, nothing changes.
     */
    private void setEnabled() {
        for (ValidationModel validationModel : validationModels) {
            if (button == null) continue;
            if (validationModel.isTextEmpty()) {
                button.setEnabled(false);
                break;
            } else {
                if (!button.isEnabled()) {
                    button.setEnabled(true);
                }
            }
        }
    }

    public EditTextValidator add(ValidationModel validationModel) {
        this.validationModels.add(validationModel);
        return this;
    }

    /**
     * Must follow all add calls, since only models present now get a watcher; calling it again
     * attaches a second watcher to each field.
     */
    public EditTextValidator execute() {
        for (ValidationModel validationModel : validationModels) {
            // A model without an EditText ends the loop early, so later models get no watcher and
            // the initial setEnabled is skipped.
            if (validationModel.getEditText() == null) return this;
            validationModel.getEditText().addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Rechecks every field, not just the one that changed.
                            setEnabled();
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
        }
        setEnabled();
        return this;
    }

    public View getButton() {
        return button;
    }

    public EditTextValidator setButton(View button) {
        this.button = button;
        return this;
    }

    public boolean validate() {
        // Checks run in add order and stop at the first failure. A model lacking an executor or
        // EditText is skipped.
        for (ValidationModel validationModel : validationModels) {
            if (validationModel.getValidationExecutor() == null
                    || validationModel.getEditText() == null) continue;
            if (!validationModel.getValidationExecutor().doValidate(context,
                    validationModel.getEditText().getText().toString())) return false;
        }
        return true;
    }
}
