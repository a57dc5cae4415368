/*
 * Pairs one view with an optional validation rule. isTextEmpty decides whether the view counts as
 * unfilled, which EditTextValidator uses to enable its button, while the rule is read only by
 * EditTextValidator.validate.
 */
package net.branebex.common.widget.edittext;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ValidationModel<T> {
    private T t;
    private ValidationExecutor validationExecutor;

    public ValidationModel(T t, ValidationExecutor validationExecutor) {
        this.t = t;
        this.validationExecutor = validationExecutor;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public ValidationExecutor getValidationExecutor() {
        return validationExecutor;
    }

    public ValidationModel setValidationExecutor(ValidationExecutor validationExecutor) {
        this.validationExecutor = validationExecutor;
        return this;
    }

    /**
     * An ImageView counts as empty unless it is both selected and enabled, while a null view or
     * any other type counts as filled. EditText is tested first, though as a TextView it would
     * give the same result.
     */
    public boolean isTextEmpty() {
        if (t instanceof EditText) {
            if (TextUtils.isEmpty(((EditText) t).getText())) {
                return true;
            }
        } else if (t instanceof TextView) {
            if (TextUtils.isEmpty(((TextView) t).getText())) {
                return true;
            }
        } else if (t instanceof ImageView) {
            if (!((ImageView) t).isSelected() || !((ImageView) t).isEnabled()) {
                return true;
            }
        }
        return false;
    }
}
