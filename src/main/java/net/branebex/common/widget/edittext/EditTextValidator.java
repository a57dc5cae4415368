/*
 * Enables or disables one button based on the state of a list of input views, and checks their
 * text against rules. Models are added first. execute then attaches text watchers to text fields
 * and a click toggle to image views. Each change rechecks every model through setEnabled, which
 * also runs once at the end of execute. validate is separate and runs each model's rule on its
 * field's text on demand.
 */
package net.branebex.common.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class EditTextValidator {
    private Context context;
    private ArrayList<ValidationModel> validationModels;
    private View button;

    public EditTextValidator(Context context) {
        init(context, null);
    }

    public EditTextValidator(Context context, View button) {
        init(context, button);
    }

    private void init(Context context, View button) {
        this.context = context;
        this.button = button;
        validationModels = new ArrayList<>();
    }

    public EditTextValidator setButton(View button) {
        this.button = button;
        return this;
    }

    public EditTextValidator add(final ValidationModel validationModel) {
        validationModels.add(validationModel);
        return this;
    }

    public EditTextValidator remove(final ValidationModel validationModel) {
        validationModels.remove(validationModel);
        return this;
    }

    /**
     * Each call attaches new text watchers, so calling it again makes every change trigger the
     * recheck more than once.
     */
    public EditTextValidator execute() {
        for (final ValidationModel validationModel : validationModels) {
            // A model without a view gets no listener; the models after it are still registered.
            if (validationModel.getT() == null) {
                continue;
            }
            if (validationModel.getT() instanceof EditText) {
                ((EditText) validationModel.getT()).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        setBtnType(validationModel);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            // An EditText is also a TextView, so it passes this check too and gets a second
            // watcher; both run the same recheck.
            if (validationModel.getT() instanceof TextView) {
                ((TextView) validationModel.getT()).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        setBtnType(validationModel);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
            if (validationModel.getT() instanceof ImageView) {
                ((ImageView) validationModel.getT()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ImageView) validationModel.getT()).setSelected(!((ImageView) validationModel.getT()).isSelected());
                        // The selection flips before the recheck, so isTextEmpty sees the new
                        // state, and deselecting the image disables the button.
                        setBtnType(validationModel);
                    }
                });
            }
        }

        setEnabled();
        return this;
    }

    /**
     * The model passed in is not used; any change rechecks all models.
     */
    private void setBtnType(ValidationModel validationModel) {
        setEnabled();
    }

    /**
     * Stops at the first empty model after disabling the button; otherwise each filled model
     * enables it. With a filled model then an empty one, the first pass enables and the second
     * disables, so the button ends disabled. With no models or no button, nothing changes.
     */
    private void setEnabled() {
        for (final ValidationModel validationModel : validationModels) {
            if (button == null) {
                continue;
            }
            if (validationModel.isTextEmpty()) {
                button.setEnabled(false);
                return;
            } else if (!button.isEnabled()) {
                button.setEnabled(true);
            }
        }
    }

    public boolean validate() {
        for (final ValidationModel validationModel : validationModels) {
            // Only EditText views that have a rule are checked. The first failing rule returns
            // false, and later rules are not run. With no models, the result is true.
            if (validationModel.getValidationExecutor() != null && validationModel.getT() instanceof EditText) {
                if (!validationModel.getValidationExecutor().doValidate(context, ((EditText) validationModel.getT()).getText().toString())) {
                    return false;
                }
            }
        }
        return true;
    }

    public View getButton() {
        return button;
    }
}
