/*
 * Base for a rule that says whether a field's text passes.
 */
package net.branebex.common.widget.edittext;

import android.content.Context;

public abstract class ValidationExecutor<T> extends ValidationUtil {
    public abstract boolean doValidate(Context context, String value);
}
